/*
 * Side drawer that shows options in a three-column grid and lets the user pick one. The picked
 * index is held in current, which is shared by the item click listener, reset and the done button.
 * Tapping a cell updates both current and the adapter's highlight, and reset sets both back to
 * index 0. Done passes filterList.get(current) to the callback and closes the drawer. The starting
 * index given to the constructor is also handed to the adapter when onCreate builds it.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.FilterDrawerAdapter;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

public class FilterDrawerPopup<T> extends DrawerPopupView implements View.OnClickListener {
    List<T> filterList;
    FilterDrawerAdapter<T> filterAdapter;
    RecyclerView filterRecycler;
    int current = 0;
    String filterTitle;
    TextView filterTitleTv;
    private OnFilterCallback onFilterCallback;

    public FilterDrawerPopup(@NonNull Context context, List<T> list, int current, String title, OnFilterCallback onFilterCallback) {
        super(context);
        this.onFilterCallback = onFilterCallback;
        // A null list becomes an empty list, so filterList is never null.
        filterList = list == null ? new ArrayList<>() : list;
        // The title can be null or empty, and onCreate then shows an empty string.
        setFilterTitle(title);
        this.current = current;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        filterRecycler = findViewById(R.id.filterRecycler);
        filterTitleTv = findViewById(R.id.filterTitleTv);
        findViewById(R.id.resetBtn).setOnClickListener(this);
        findViewById(R.id.doneBtn).setOnClickListener(this);
        filterTitleTv.setText(TextUtils.isEmpty(filterTitle) ? "" : filterTitle);
        filterAdapter = new FilterDrawerAdapter<>(filterList, current);
        filterRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        filterRecycler.setAdapter(filterAdapter);
        // current and the adapter's selection change together, so the value sent on done matches
        // the highlighted cell.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            current = position;
            filterAdapter.setSelect(position);
        });
    }

    public FilterDrawerPopup setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_drawer_filter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetBtn:
                reset();
                break;
            case R.id.doneBtn:
                // current must be a valid index into filterList. For example, with 3 options only
                // 0, 1 and 2 work, and any other index makes get throw IndexOutOfBoundsException.
                // Without a callback, done only dismisses the drawer.
                if (onFilterCallback != null) {
                    onFilterCallback.onSuccess(filterList.get(current));
                }
                dismiss();
                break;
        }
    }

    /**
     * Call this only after onCreate, because filterAdapter is created there.
     */
    public void reset() {
        current = 0;
        filterAdapter.setSelect(current);
    }

    public interface OnFilterCallback<T> {
        void onSuccess(T model);
    }

}
