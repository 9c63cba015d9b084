/*
 * Signing pad with a header row. Finger strokes are built as a path, and when the finger lifts
 * they are stamped into a white off-screen bitmap that onDraw paints under the live path. The
 * outer layout only builds the header and forwards work to the inner PadView. The 清除, 放大 and 完成
 * buttons go through clear() and buildBitmap(). A signature set before the pad has a size is held
 * as pending, and is drawn once onSizeChanged creates the cache or a snapshot forces one. The
 * drawn flag tells callers whether there is anything to return.
 */
package com.app.tuotuorepair.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Signing pad with a header (title, 清除 / 放大 / 完成). Strokes are drawn with the finger onto a
 * white bitmap; buildBitmap returns that bitmap, setSignData puts an earlier signature back on the
 * pad.
 */
public class SignatureView extends LinearLayout {

    /**
     * Receives the header's 放大 and 完成 taps. Both get a new bitmap from buildBitmap, or null when
     * isDraw is false.
     */
    public interface OnSignCallback {
        /** 放大: the current drawing (null when nothing drawn) for a full-screen pad. */
        void enlarge(Bitmap bitmap);

        /** 完成: the drawing (null when nothing drawn). */
        void onFinish(Bitmap bitmap);
    }

    TextView titleTv;
    PadView padView;
    /**
     * While null, the 放大 and 完成 taps do nothing, but 清除 still clears the pad.
     */
    OnSignCallback onSignCallback;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        header.setPadding(pad, pad, pad, pad);
        titleTv = new TextView(context);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 lets the title take the space left of the three buttons.
        header.addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(headerButton(context, "清除", v -> clear()));
        header.addView(headerButton(context, "放大", v -> {
            if (onSignCallback != null) onSignCallback.enlarge(isDraw() ? buildBitmap() : null);
        }));
        header.addView(headerButton(context, "完成", v -> {
            if (onSignCallback != null) onSignCallback.onFinish(isDraw() ? buildBitmap() : null);
        }));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        padView = new PadView(context);
        // Weight 1 gives the pad the height left under the header, and 160dp is its suggested
        // minimum when the parent measures it loosely.
        padView.setMinimumHeight(dp(160));
        addView(padView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    TextView headerButton(Context context, String text, OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#1F7CF3"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(8), 0, dp(8), 0);
        tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * Converts dip to pixels for the current display, truncating any fraction.
     */
    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the title, with a red "*" in front when signing is required.
     */
    public void showTitle(String title, boolean isMust) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (isMust) {
            sb.append("*");
            // The span covers only index 0, the star, so the title appended after it keeps the
            // normal text colour.
            sb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null title shows only the star, or nothing when signing isn't required.
        sb.append(title == null ? "" : title);
        titleTv.setText(sb);
    }

    /**
     * Puts a signature on the pad (scaled to it); null empties the pad.
     */
    public void setSignData(Bitmap bitmap) {
        padView.setSign(bitmap);
    }

    /**
     * True once something is on the pad (drawn, or put there by setSignData).
     */
    public boolean isDraw() {
        // A single tap also counts, because lifting the finger sets drawn.
        return padView.drawn;
    }

    /**
     * The pad's content as a new bitmap (white background).
     */
    public Bitmap buildBitmap() {
        // snapshot also commits any unfinished stroke and pending signature into the cache, so
        // this call changes the pad as well as reading it.
        return padView.snapshot();
    }

    public void clear() {
        // Passing null sets drawn to false and whitens the cache, or clears pending before layout.
        padView.setSign(null);
    }

    public void setOnSignCallback(OnSignCallback onSignCallback) {
        this.onSignCallback = onSignCallback;
    }

    /**
     * Drawing surface. cache holds committed strokes and restored signatures, path holds the
     * stroke in progress, and pending holds a signature set before the cache exists.
     */
    static class PadView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        Bitmap cache;
        Canvas cacheCanvas;
        Bitmap pending;
        boolean drawn;
        /**
         * Last touch point, used as the control point of the next quadratic segment.
         */
        float lastX, lastY;

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A zero size can't back a bitmap, so the previous cache stays until a real size
            // arrives.
            if (w <= 0 || h <= 0) return;
            Bitmap old = cache;
            // Each real size change builds a new cache at the view's exact size, so onDraw can
            // paint it at the origin without scaling.
            cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cache);
            cacheCanvas.drawColor(Color.WHITE);
            // A pending signature takes priority over the old content. Otherwise earlier drawing
            // is carried over by stretching the old bitmap, for example a 600x300 drawing filling
            // a 1200x400 cache.
            if (pending != null) {
                drawSign(pending);
                pending = null;
            } else if (old != null && drawn) {
                drawSign(old);
            }
        }

        void ensureCache() {
            if (cache == null) {
                // Falls back to 600x300 when the view has no size yet, such as a snapshot before
                // layout. onSizeChanged later replaces this cache and scales its content over if
                // drawn.
                int w = getWidth() > 0 ? getWidth() : 600;
                int h = getHeight() > 0 ? getHeight() : 300;
                cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cache);
                cacheCanvas.drawColor(Color.WHITE);
            }
        }

        void drawSign(Bitmap bitmap) {
            // A null source rect means the whole bitmap, which is stretched to fill the cache, so
            // its aspect ratio is not kept.
            cacheCanvas.drawBitmap(bitmap, null, new Rect(0, 0, cache.getWidth(), cache.getHeight()), null);
        }

        void setSign(Bitmap bitmap) {
            // Drops any stroke in progress so it isn't painted over the new content.
            path.reset();
            drawn = bitmap != null;
            // Without a cache the bitmap waits in pending. With one, the cache is whitened first,
            // so null simply empties it.
            if (cache == null) {
                pending = bitmap;
            } else {
                cacheCanvas.drawColor(Color.WHITE);
                if (bitmap != null) drawSign(bitmap);
            }
            invalidate();
        }

        Bitmap snapshot() {
            ensureCache();
            // pending can still be set here when ensureCache has just built the cache instead of
            // onSizeChanged.
            if (pending != null) {
                drawSign(pending);
                pending = null;
            }
            // Commits the current path into the cache, so a stroke still in progress becomes part
            // of the pad from now on.
            cacheCanvas.drawPath(path, paint);
            // Returns an immutable copy, so later drawing on the pad doesn't alter the bitmap
            // handed out.
            return cache.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (cache != null) canvas.drawBitmap(cache, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps a scrolling parent from taking the gesture while the finger is down.
                    // It is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.reset();
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Curves to the midpoint between the last and current points, using the last
                    // point as control, which smooths the line. For example, last (10,10) and now
                    // (20,30) curve to (15,20).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    drawn = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ends the stroke at the lift point, then stamps it into the cache so the path
                    // can be reset for the next stroke.
                    path.lineTo(x, y);
                    ensureCache();
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    drawn = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            invalidate();
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // view.
            return true;
        }
    }
}
