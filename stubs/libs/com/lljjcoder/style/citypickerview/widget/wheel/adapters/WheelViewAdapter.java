// Stand-in for citypicker's WheelViewAdapter: what a wheel asks of its items.
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item at index, reusing convertView when given. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** A blank row for the wheel's empty ends. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
