/*
 * Draws a flat horizontal bar whose filled length is currentCount divided by maxCount, times the
 * measured width. onMeasure stores the width and height that onDraw later reads, so drawing
 * depends on a prior measure pass. setCurrentCount clamps the value and triggers the redraw. Small
 * progress is painted in a solid color and larger progress with a two-stop gradient.
 */
package com.app.tuotuorepair.base.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.app.tuotuorepair.R;

public class SpringProgressView extends View {
    private Context mContext;
    /**
     * Static, so it is shared by every instance and rewritten on each onDraw call.
     */
    private static final int[] SECTION_COLORS = new int[2];
    private Paint mPaint;
    /**
     * Written only in onMeasure; it is 0 when the width spec is UNSPECIFIED, and then nothing
     * visible is drawn.
     */
    private int mWidth; //总宽度
    private int mHeight;//总高度

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    /**
     * The default of 100 matches web page progress values from 0 to 100.
     */
    private float maxCount = 100.00f;//最大值
    private float currentCount; //当前进度值


    public SpringProgressView(Context context) {
        super(context);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();  //定义画笔
        mPaint.setAntiAlias(true); //抗锯齿


        /*
         * 给颜色数组初始化, 两个颜色分布在整个进度条上
         * */
        SECTION_COLORS[0] = mContext.getResources().getColor(R.color.text_green_color);
        // Both stops use the same color resource, so the gradient appears as one uniform color.
        SECTION_COLORS[1] = mContext.getResources().getColor(R.color.text_green_color);

        // Example: currentCount 40 with maxCount 100 gives 0.4.
        float drawWidth = currentCount / maxCount; //计算当前进度的比例, 要依据最大值和当前的count


        // With mWidth 600 and a ratio of 0.4, the rectangle spans 0 to 240 px across the full
        // height.
        RectF rectF = new RectF(0, 0, mWidth * drawWidth, mHeight); //给矩形设置一个空的位置,我们通过设置矩形的长度来改变进度的长度


        //  进度较小时用纯色, 否则给画笔设置一个渐变类型的颜色
        if (drawWidth <= 0.33333334F) {
            // A ratio of 0 paints transparent so an empty bar shows nothing; for example 20/100 =
            // 0.2 paints solid color.
            if (drawWidth != 0.0F) {
                mPaint.setColor(SECTION_COLORS[0]);
            } else {
                mPaint.setColor(Color.TRANSPARENT);
            }
        } else {
            int[] colors = new int[SECTION_COLORS.length];

            System.arraycopy(SECTION_COLORS, 0, colors, 0, colors.length);


            // The gradient runs from (3,3) to the scaled end point; MIRROR reflects it beyond that
            // range.
            LinearGradient shader = new LinearGradient(3, 3, (mWidth - 3) * drawWidth, mHeight - 3, colors, null, Shader.TileMode.MIRROR);

            mPaint.setShader(shader);
        }
        // Both corner radii are 0, so the bar has square corners.
        canvas.drawRoundRect(rectF, 0, 0, mPaint);     //给进度画样式
    }

    /*
     *dp转化为px的函数
     * */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        float mScale = density;
        // The 0.5 is added away from zero before truncating: 15dp at density 1.5 gives 22.5 + 0.5
        // = 23 px, and at density 2.0 gives 30 px.
        return (int) ((dip * mScale) + (0.5f * ((dip >= 0) ? 1 : -1)));
    }

    /*
     * 设置最大值
     * */
    public void setMaxCount(float maxCount) {
        // This does not redraw or re-clamp the current value; the new maximum takes effect on the
        // next setCurrentCount or draw.
        this.maxCount = maxCount;
    }

    /**
     * 设置当前的进度,再进入页面和进度发生改变时重绘
     */

    public void setCurrentCount(float currentCount) {
        // 传递过来的当前进度值大于最大值时取最大值
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        // Requests a redraw so onDraw recomputes the fill from the clamped value.
        invalidate();
    }

    /**
     * 进度条的宽高，在测量确定
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        //宽度模式为EXACTLY或AT_MOST时
        if (modeWidth == MeasureSpec.EXACTLY || modeWidth == MeasureSpec.AT_MOST) {
            // In both EXACTLY and AT_MOST modes the bar takes all the width it is offered.
            mWidth = sizeWidth;
        } else {
            mWidth = 0;
        }

        //高度模式是AT_MOST或UNSPECIFIED时，默认高度为15dp
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            // wrap_content (AT_MOST) and unconstrained heights fall back to a fixed 15dp, and only
            // an exact height is honored.
            mHeight = dipToPx(15);
        } else {
            mHeight = sizeHeight;
        }

        //设置View的宽高
        setMeasuredDimension(mWidth, mHeight);
    }


}
