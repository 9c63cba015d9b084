/*
 * Color-transition pager title that also bolds its text when selected and removes the bold when
 * deselected. Fake bold on the paint is used, so the typeface stays the same.
 */
package com.app.tuotuorepair.views;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 颜色过渡 + 选中加粗
 */

public class TextPagerTitleView extends ColorTransitionPagerTitleView {


    public TextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Runs after super, so the bold is added on top of what the base class applies on
        // selection.
        getPaint().setFakeBoldText(true);

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
    }
}
