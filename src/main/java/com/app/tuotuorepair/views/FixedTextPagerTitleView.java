/*
 * Pager title built from an inflated layout that holds the tab text and a badge anchor. A
 * QBadgeView is bound to that anchor to show a red count at its vertical-center start. Colors come
 * from setSelectedColor and setNormalColor and are read only when the selection changes, so set
 * them before the navigator first selects or deselects the tab; until then both are 0. The
 * selected tab gets fake-bold text and the others plain text, all at 14sp.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FixedTextPagerTitleView extends CommonPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    View tabView;
    View badgeTarget;
    TextView tabTv;
    Badge badgeView;

    public FixedTextPagerTitleView(Context context) {
        super(context);


        tabView = View.inflate(context, R.layout.item_tab_fixed_title, null);
        badgeTarget = tabView.findViewById(R.id.badgeTarget);
        tabTv = tabView.findViewById(R.id.tabTv);
        // Exact mode shows the count as given instead of capping large numbers.
        badgeView = (new QBadgeView(getContext()).bindTarget(badgeTarget)
                .setExactMode(true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red)));
        addView(tabView);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (tabTv != null) {
            // Both states use 14sp, so selection changes only color and weight.
            tabTv.setTextSize(14);
            tabTv.setTextColor(mSelectedColor);
            // Fake bold thickens the paint's strokes without changing the typeface.
            tabTv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (tabTv != null) {
            tabTv.setTextSize(14);
            tabTv.setTextColor(mNormalColor);
            tabTv.getPaint().setFakeBoldText(false);
        }
    }

    public void showMsg(String badgeCount) {
        if (badgeView != null) {
            badgeView.setBadgeText(badgeCount);
        }
    }

    public void hideMsg() {
        if (badgeView != null) {
            // The true argument animates the badge as it hides.
            badgeView.hide(true);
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
}
