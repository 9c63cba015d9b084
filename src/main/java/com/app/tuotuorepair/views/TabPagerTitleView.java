/*
 * Pager title with text, an icon and a badge drawn from a custom drawable at the top start of its
 * anchor view. Selection swaps both the text color and the icon between paired selected and normal
 * values. Set these through the setters before the navigator calls onSelected or onDeselected;
 * until then the colors and icon ids are 0. showMsg and hideMsg control the badge.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class TabPagerTitleView extends CommonPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mSelectedIconRes;
    protected int mNormalIconRes;

    View tabView;
    View badgeTarget;
    TextView tabTv;
    ImageView tabIv;
    Badge badgeView;

    public TabPagerTitleView(Context context) {
        super(context);
        tabView = View.inflate(context, R.layout.item_tab, null);
        badgeTarget = tabView.findViewById(R.id.badgeTarget);
        tabTv = (TextView) tabView.findViewById(R.id.tabTv);
        tabIv = (ImageView) tabView.findViewById(R.id.tabIv);
        addView(tabView);

        // Bound after the tab view is added, with a shadow and a drawable background instead of
        // the flat color the fixed text tab uses.
        badgeView = (new QBadgeView(getContext()).bindTarget(badgeTarget)
                .setExactMode(true)
                .setShowShadow(true)
                .setBadgeGravity(Gravity.START | Gravity.TOP)
                .setBadgeBackground(getResources().getDrawable(R.drawable.tab_red_point_bg)));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (tabTv != null) {
            tabTv.setTextColor(mSelectedColor);
        }
        if (tabIv != null) {
            // The icon is set as the background, not the image, so it stretches to the ImageView's
            // bounds; an id of 0 just removes the background.
            tabIv.setBackgroundResource(mSelectedIconRes);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (tabTv != null) {
            tabTv.setTextColor(mNormalColor);
        }
        if (tabIv != null) {
            tabIv.setBackgroundResource(mNormalIconRes);
        }
    }

    public void showMsg(String badgeCount) {
        if (badgeView != null) {
            badgeView.setBadgeText(badgeCount);
        }
    }

    public void hideMsg() {
        if (badgeView != null) {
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

    public void setNormalIconRes(int mNormalIconRes) {
        this.mNormalIconRes = mNormalIconRes;
    }

    public void setSelectedIconRes(int mSelectedIconRes) {
        this.mSelectedIconRes = mSelectedIconRes;
    }
}
