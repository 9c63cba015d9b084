// Stand-in for citypicker's ArrayWheelAdapter: a wheel adapter over a list, each item shown by toString().
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        T item = items.get(index);
        return item == null ? null : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}
