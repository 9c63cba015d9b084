/*
 * Drives a tabbed screen. onCreate asks the subclass for tabs, wires them into a MagicIndicator
 * through HomeTabAdapter and removes fragments restored into containerFl. It then creates one
 * fragment per tab and shows the first. Tab clicks and setCurrentTab both update the indicator and
 * swap fragments, hiding the others and showing or adding the chosen one.
 */
package com.app.tuotuorepair.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.HomeTabAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public abstract class BaseTabActivity extends BaseBindActivity implements HomeTabAdapter.OnTabClickListener {

    protected abstract MagicIndicator getMagicIndicator();


    List<Fragment> mFragments = new ArrayList<Fragment>();

    List<HomeTabAdapter.HomeTab> tabList;
    HomeTabAdapter homeTabAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first so the layout is set and the views are bound before getMagicIndicator is
        // used.
        super.onCreate(savedInstanceState);


        tabList = initTabs();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        homeTabAdapter = new HomeTabAdapter(tabList, this);
        commonNavigator.setAdapter(homeTabAdapter);
        getMagicIndicator().setNavigator(commonNavigator);
        // After recreation, the fragment manager restores the old tab fragments into containerFl.
        // Removing them with commitNow before initFragments keeps them from sitting under the new
        // set.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment restored : fm.getFragments()) {
                if (restored.getId() == R.id.containerFl) {
                    transaction.remove(restored);
                }
            }
            transaction.commitNow();
        }
        initFragments();
    }

    int currentTab;

    void initFragments() {
        for (int i = 0; i < tabList.size(); i++) {
            // Index i in mFragments matches tab i, so any position passed to switchPages must be
            // within the tab list.
            mFragments.add(initFragment(i));
        }
        switchPages(0);
    }

    private void switchPages(int position) {
        currentTab = position;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i != position) {
                Fragment fragment = mFragments.get(i);
                // Fragments are added only when first chosen. For example, with three tabs and tab
                // 2 picked first, tab 0 is hidden, tab 1 is skipped because it is not added, and
                // tab 2 is added.
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = mFragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.containerFl, fragment);
        }
        // Allows the switch after the activity state is saved instead of throwing, though the
        // change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTab(List<HomeTabAdapter.HomeTab> homeTabs, int position) {
        // The indicator is told about the selection directly, so its highlight follows the
        // fragment that is shown.
        getMagicIndicator().onPageSelected(position);
        switchPages(position);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        getMagicIndicator().onPageSelected(position);
        switchPages(position);
    }

    protected abstract List<HomeTabAdapter.HomeTab> initTabs();

    protected abstract Fragment initFragment(int position);


    public void showMsg(int position, String num) {
        // Badge updates made before onCreate sets the adapter are ignored.
        if (homeTabAdapter != null) {
            homeTabAdapter.showMsg(position, num);
        }
    }

    public void hideMsg(int position) {
        if (homeTabAdapter != null) {
            homeTabAdapter.hideMsg(position);
        }
    }
}
