/*
 * Plain text pager title for a MagicIndicator navigator: centered, single-line, ellipsized at the
 * end, 16sp, with 12dp padding on each side. It swaps between a selected and a normal background
 * shape as the tab is selected or deselected. Each measure pass sets a 12dp right margin that
 * spaces the tabs apart.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * tab选中点击
 */

public class EasyPagerTitleView extends SimplePagerTitleView {

    private static final int SPACE_WIDTH = 12;

    public EasyPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, SPACE_WIDTH);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams != null) {
            // The cast needs LinearLayout params; a parent that gives any other type would throw
            // ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMargins(0, 0, UIUtil.dip2px(getContext(), SPACE_WIDTH), 0);
            // setLayoutParams asks for a new layout pass, which is when the margin takes effect.
            setLayoutParams(params);
        }

    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackgroundResource(R.drawable.shape_order_state_selected);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackgroundResource(R.drawable.shape_order_state_nor);
    }
}
