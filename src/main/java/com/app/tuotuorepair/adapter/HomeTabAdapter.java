/*
 * Supplies icon-and-text tabs to a MagicIndicator CommonNavigator from a list of HomeTab
 * descriptions and provides no indicator. Tab taps are not wired to a pager. They go to the
 * optional OnTabClickListener along with the whole tab list. Created title views are kept in
 * titleViewList so message badges can be shown or hidden later. An index past the end of that list
 * is clamped to the last view.
 */
package com.app.tuotuorepair.adapter;

import android.content.Context;

import com.app.tuotuorepair.views.TabPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeTabAdapter extends CommonNavigatorAdapter {

    /**
     * Held by reference, so getCount follows changes the caller makes to the list.
     */
    List<HomeTab> tabList;
    OnTabClickListener onTabClickListener;
    /**
     * Grows by one on each getTitleView call and is never cleared. Badge calls use this creation
     * order.
     */
    List<TabPagerTitleView> titleViewList;

    public HomeTabAdapter(List<HomeTab> tabs, OnTabClickListener onTabClickListener) {
        tabList = tabs;
        this.onTabClickListener = onTabClickListener;
        titleViewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Each HomeTab field holds a resource id, so the colours go through getColor and the icons
        // go through the icon setters.
        HomeTab tab = tabList.get(index);
        TabPagerTitleView simplePagerTitleView = new TabPagerTitleView(context);
        simplePagerTitleView.setNormalColor(context.getResources().getColor(tab.getUnTextColor()));
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(tab.getTextColor()));
        simplePagerTitleView.setNormalIconRes(tab.getUnResId());
        simplePagerTitleView.setSelectedIconRes(tab.getResId());
        simplePagerTitleView.setText(tab.getTitle());
        simplePagerTitleView.setOnClickListener(v -> {
            // A null listener makes taps do nothing, which is allowed.
            if (onTabClickListener != null) {
                onTabClickListener.onTab(tabList, index);
            }
        });
        titleViewList.add(simplePagerTitleView);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /**
     * Does nothing before any title view exists. With three views, an index of 5 is clamped to 2,
     * so the badge lands on the last tab.
     */
    public void showMsg(int index, String msg) {
        if (titleViewList != null && titleViewList.size() != 0) {
            if (index >= titleViewList.size()){
                index = titleViewList.size() - 1;
            }
            titleViewList.get(index).showMsg(msg);
        }
    }

    /**
     * Clamps the index the same way as showMsg. An empty list is a no-op.
     */
    public void hideMsg(int index) {
        if (titleViewList != null && titleViewList.size() != 0) {
            if (index >= titleViewList.size()){
                index = titleViewList.size() - 1;
            }
            titleViewList.get(index).hideMsg();
        }
    }

    @Data
    public static class HomeTab {
        String title;
        int resId;
        int unResId;
        int textColor;
        int unTextColor;
    }

    /**
     * Receives the full tab list and the tapped index, so the host decides what happens on each
     * tap.
     */
    public interface OnTabClickListener {
        void onTab(List<HomeTab> tabList, int index);
    }

}
