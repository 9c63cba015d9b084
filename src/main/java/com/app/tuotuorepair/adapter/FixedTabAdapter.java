/*
 * Supplies tab titles and a line indicator to a MagicIndicator CommonNavigator tied to a
 * ViewPager. Each title view switches the pager to its own index when tapped. Every created title
 * view is also kept in mList, so showMsg and hideMsg can show or hide a message badge on a tab
 * later. Those two look views up by creation order, so they match tab indexes only after the
 * navigator has created each title once, in tab order, and only for indexes below the number
 * created.
 */
package com.app.tuotuorepair.adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.views.FixedTextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FixedTabAdapter extends CommonNavigatorAdapter {

    private String[] mTabs;
    ViewPager mViewPager;
    /**
     * Appended to by getTitleView and never cleared. It exists only so badges can be shown or
     * hidden after the titles are built.
     */
    private List<FixedTextPagerTitleView> mList;

    public FixedTabAdapter(ViewPager viewPager, String[] tabs) {
        mViewPager = viewPager;
        mTabs = tabs;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mTabs.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Unselected tabs use cancel_text and the selected tab uses text_color.
        FixedTextPagerTitleView simplePagerTitleView = new FixedTextPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.cancel_text));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.text_color));
        simplePagerTitleView.setText(mTabs[index]);
        // index is captured as final, so each title keeps its own target page.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        mList.add(simplePagerTitleView);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the fixed width set next, 16dp converted to pixels, instead
        // of the tab width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setColors(context.getResources().getColor(R.color.ttwb_base));
        return indicator;
    }

    /**
     * Calling this before the title views exist, or with an index at or above mList's size, throws
     * IndexOutOfBoundsException.
     */
    public void showMsg(int index, String msg) {
        mList.get(index).showMsg(msg);
    }

    public void hideMsg(int index) {
        mList.get(index).hideMsg();
    }

}
