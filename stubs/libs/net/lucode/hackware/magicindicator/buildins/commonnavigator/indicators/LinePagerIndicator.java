// Stand-in for MagicIndicator's LinePagerIndicator: a line drawn at the bottom under the selected title, sliding with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is as wide as the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set with setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> mPositions = new ArrayList<>();
    private int mPosition;
    private float mOffset;
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mRoundRadius = mLineHeight / 2;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mPositions = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    private float[] span(int index) {
        Rect r = mPositions.get(Math.max(0, Math.min(index, mPositions.size() - 1)));
        float left = r.left;
        float right = r.right;
        if (mMode == MODE_EXACTLY) {
            float center = (r.left + r.right) / 2f;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        } else if (mMode == MODE_WRAP_CONTENT) {
            // Unlike the library, which uses the title's measured text bounds in this mode, this
            // stub trims a quarter of the title width from each side. A 120 px title gets a 60 px
            // line.
            float inset = r.width() / 4f;
            left += inset;
            right -= inset;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty() || mPosition < 0 || mPosition >= mPositions.size()) {
            return;
        }
        float[] current = span(mPosition);
        float[] next = span(mPosition + 1);
        float left = current[0] + (next[0] - current[0]) * mOffset;
        float right = current[1] + (next[1] - current[1]) * mOffset;
        // The library blends the current and next colours by the scroll offset. Here the line
        // takes the current page's colour outright, so it changes in one step.
        int color = mColors.isEmpty() ? 0xFF000000 : mColors.get(mPosition % mColors.size());
        mPaint.setColor(color);
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
