/*
 * Pager title inflated from a layout with a text view and a line view. Selecting or deselecting
 * the tab switches the text between the two stored colors and between fake-bold and plain weight.
 * The line is not tied to selection; showLine alone controls it. Both colors are 0 until their
 * setters are called.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabGroupPagerTitleView extends CommonPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    View tabView;
    TextView tabTv;
    View lineV;

    public TabGroupPagerTitleView(Context context) {
        super(context);

        tabView = View.inflate(context, R.layout.item_tab_group, null);
        tabTv = (TextView) tabView.findViewById(R.id.tabTv);
        lineV = (View) tabView.findViewById(R.id.lineV);
        addView(tabView);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (tabTv != null) {
            tabTv.setTextColor(mSelectedColor);
            tabTv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (tabTv != null) {
            tabTv.setTextColor(mNormalColor);
            tabTv.getPaint().setFakeBoldText(false);
        }
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    public void setText(String txt) {
        if (tabTv != null) {
            tabTv.setText(txt);
        }
    }

    public void showLine(boolean show) {
        if (lineV != null) {
            // GONE rather than INVISIBLE, so a hidden line takes up no space.
            lineV.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }
}
