// Stand-in for citypicker's AbstractWheelTextAdapter: inflates the item layout (or a plain TextView) and puts the item's text in its text view.
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected final Context context;
    private int itemResourceId;
    private int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newView(parent);
        TextView text = textView(view);
        if (text != null) {
            CharSequence value = getItemText(index);
            text.setText(value == null ? "" : value);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent);
        TextView text = textView(view);
        if (text != null) {
            text.setText("");
        }
        return view;
    }

    private View newView(ViewGroup parent) {
        if (itemResourceId != 0) {
            return LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // This stub's default row only centres one line with padding; the library's default text
        // view also sets its own text colour and size.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLines(1);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private TextView textView(View view) {
        if (itemTextResourceId != 0) {
            View found = view.findViewById(itemTextResourceId);
            if (found instanceof TextView) {
                return (TextView) found;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
