/*
 * Pages through a caller-supplied list of fragments, letting FragmentStatePagerAdapter resume only
 * the current page. setFragments replaces the whole set: it removes the old fragments from the
 * manager and runs that removal at once, then swaps in the new list and notifies the pager.
 * Because getItemPosition always answers POSITION_NONE, every notify makes the pager drop its
 * pages and ask getItem again.
 */
package com.app.tuotuorepair.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class WorkEventFragmentAdapter extends FragmentStatePagerAdapter {
    List<Fragment> mFragmentList;

    /**
     * Only the list constructor sets fm and mFragmentList, which setFragments, getItem and
     * getCount all read.
     */
    public WorkEventFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    FragmentManager fm;

    public WorkEventFragmentAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fm = fm;
        this.mFragmentList = mFragmentList;
    }

    public void setFragments(List<Fragment> fragments) {
        FragmentTransaction transaction = fm.beginTransaction();
        for(Fragment fragment:mFragmentList){
            transaction.remove(fragment);
        }
        transaction.commit();
        // Forces the removal to finish before the list is swapped, so the rebuild that follows
        // notifyDataSetChanged does not find the old fragments still attached.
        fm.executePendingTransactions();

        mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone is what makes notifyDataSetChanged recreate all pages from
        // the new list.
        return POSITION_NONE;
    }
}
