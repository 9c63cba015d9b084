/*
 * Displays a comma-separated string as a wrapping list of tags and hides itself when there are
 * none. onCreate binds recyclerView through ButterKnife, then attaches a FlexboxLayoutManager and
 * a CustomTagListAdapter built on mList. setData refills mList in place and notifies that adapter.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.CustomTagListAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签View
 */

public class CustomTagsView extends BaseView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    CustomTagListAdapter mAdapter;
    List<String> mList;

    public CustomTagsView(Context context) {
        super(context);
    }

    public CustomTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This must run before recyclerView is used below, because the binding is what assigns it.
        ButterKnife.bind(this, getRootView());

        mList = new ArrayList<>();
        mAdapter = new CustomTagListAdapter(mList);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Splits on commas and drops trailing empty pieces: "a,b," gives a and b, while ",", null or
     * "" give no tags, which makes the view GONE. Inner empty pieces are kept, so "a,,b" gives
     * three entries.
     */
    public CustomTagsView setData(String str) {
        // Clearing first means each call replaces the tags rather than appending to them.
        mList.clear();
        if (!TextUtils.isEmpty(str)) {
            String[] strings = str.split(",");
            if (strings != null && strings.length != 0) {
                List<String> temps = Arrays.asList(strings);
                if (temps != null && temps.size() != 0) {
                    mList.addAll(temps);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(mList.isEmpty() ? GONE : VISIBLE);

        return this;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_custom_tags;
    }

}
