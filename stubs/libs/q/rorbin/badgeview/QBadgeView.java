// Stand-in for QBadgeView: a view laid over its target (both wrapped in a FrameLayout) that draws a text or dot badge at the chosen gravity.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private boolean mExact;
    private boolean mShowShadow = true;
    private int mGravity = Gravity.END | Gravity.TOP;
    private int mBackgroundColor = 0xFFE84E40;
    private Drawable mBackgroundDrawable;
    private String mText;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private final float mDensity;

    public QBadgeView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Wraps the target in a FrameLayout that takes its place and draws this badge over it. */
    public Badge bindTarget(View target) {
        ViewParent parent = target.getParent();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The library throws an IllegalStateException when the target has no parent. This stub
        // instead waits until the target is attached and binds it then.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setClipChildren(false);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, lp);
        } else {
            // Not in a layout yet: wrap it once it has been attached.
            target.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.post(() -> bindTarget(v));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        mExact = isExact;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        mBackgroundDrawable = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        mText = text;
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored in this stub. In the library, hiding with animation
        // plays a dismiss effect, while this stub just clears the text and stops drawing.
        mText = null;
        invalidate();
    }

    /** The text drawn: numbers over 99 become "99+" unless exact mode is on; "" draws a dot. */
    String getShownText() {
        if (mText == null) {
            return null;
        }
        // In the library, only setBadgeNumber turns counts over 99 into "99+", and setBadgeText
        // shows its text as given. This stub also caps numeric text passed to setBadgeText, so
        // "150" is drawn as "99+".
        if (!mExact) {
            try {
                if (Integer.parseInt(mText.trim()) > 99) {
                    return "99+";
                }
            } catch (NumberFormatException ignored) {
                // not a number: shown as given
            }
        }
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getShownText();
        if (text == null) {
            return;
        }
        float height;
        float width;
        if (TextUtils.isEmpty(text)) {
            height = width = 8 * mDensity;
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            height = (fm.descent - fm.ascent) + 2 * mDensity;
            width = Math.max(height, mTextPaint.measureText(text) + 8 * mDensity);
        }
        float offset = 1 * mDensity;
        float left;
        float top;
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            left = offset;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (getWidth() - width) / 2f;
        } else {
            left = getWidth() - width - offset;
        }
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height - offset;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - height) / 2f;
        } else {
            top = offset;
        }
        mBadgeRect.set(left, top, left + width, top + height);

        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.setBounds(new Rect((int) mBadgeRect.left, (int) mBadgeRect.top,
                    (int) mBadgeRect.right, (int) mBadgeRect.bottom));
            mBackgroundDrawable.draw(canvas);
        } else {
            mBadgePaint.setColor(mBackgroundColor);
            if (mShowShadow) {
                mBadgePaint.setShadowLayer(mDensity, 0, mDensity, 0x33000000);
            } else {
                mBadgePaint.clearShadowLayer();
            }
            canvas.drawRoundRect(mBadgeRect, height / 2f, height / 2f, mBadgePaint);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
        }
    }
}
