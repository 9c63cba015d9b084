/*
 * Creates one WorkMessageListFragment per tab title, passing the page index and title as the
 * "position" and "title" arguments. FragmentPagerAdapter calls getItem only when the manager holds
 * no fragment for that position, so a new instance on each call is expected. The page count is the
 * length of the tab array.
 */
package com.app.tuotuorepair.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.tuotuorepair.fragments.WorkMessageListFragment;

public class WorkMessageFragmentAdapter extends FragmentPagerAdapter {
    private String[] tabs;

    /**
     * Only the array constructor sets tabs, which getItem and getCount both read.
     */
    public WorkMessageFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public WorkMessageFragmentAdapter(FragmentManager fm, String[] tabs) {
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {

        WorkMessageListFragment workOrderListFragment = new WorkMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // A position at or past tabs.length throws, so the pager's count must match the array.
        bundle.putString("title", tabs[position]);
        workOrderListFragment.setArguments(bundle);

        return workOrderListFragment;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }
}
