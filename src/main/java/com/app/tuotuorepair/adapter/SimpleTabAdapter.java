/*
 * Supplies tab titles and one underline indicator to a MagicIndicator CommonNavigator, with one
 * title view per list element. Each title view is built on demand with colors resolved from the
 * stored color resource ids, text taken from its element, and a click that reports its index to
 * the listener. Only the tab at showLineIndex turns on its own line. The color setters affect only
 * title views built after they are called.
 */
package com.app.tuotuorepair.adapter;

import android.content.Context;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.views.TabGroupPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SimpleTabAdapter<T> extends CommonNavigatorAdapter {
    List<T> list;
    /**
     * normalColor and selectedColor hold color resource ids, not ARGB values; each is resolved
     * through getResources().getColor whenever a title view is built.
     */
    int normalColor = R.color.cancel_text;
    int selectedColor = R.color.text_color;
    OnTabClickListener onTabClickListener;
    /**
     * Index of the single tab whose own line is shown; the two-argument constructor sets it to 0,
     * and an index outside the list turns the line off on every tab.
     */
    int showLineIndex;

    public SimpleTabAdapter(List<T> list, OnTabClickListener onTabClickListener) {
        this(list, onTabClickListener, 0);
    }

    public SimpleTabAdapter(List<T> list, OnTabClickListener onTabClickListener, int showLineIndex) {
        this.list = list;
        this.onTabClickListener = onTabClickListener;
        this.showLineIndex = showLineIndex;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TabGroupPagerTitleView colorTransitionPagerTitleView = new TabGroupPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(normalColor));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(selectedColor));
        // The lambda captures this tab's index, so a click on the third title calls onTab(2); with
        // a null listener the click does nothing.
        colorTransitionPagerTitleView.setOnClickListener(v -> {
            if (onTabClickListener != null)
                onTabClickListener.onTab(index);
        });
        colorTransitionPagerTitleView.setText(getText(list.get(index)));

        // The line is on or off per title view at creation, independent of which page is currently
        // selected.
        colorTransitionPagerTitleView.showLine(index == showLineIndex);
        return colorTransitionPagerTitleView;
    }

    /**
     * Strings are used as they are and any other element goes through toString, so elements must
     * be non-null.
     */
    String getText(T item) {
        if (item instanceof String) return (String) item;
        else return item.toString();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the indicator at the fixed width set below rather than the title's
        // width; dip2px turns 24dp into pixels, for example 48px at a density of 2.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setColors(context.getResources().getColor(R.color.ttwb_base));
        return indicator;
    }

    /**
     * Takes a color resource id; title views that already exist keep the color they were built
     * with.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public interface OnTabClickListener {
        void onTab(int index);
    }
}
