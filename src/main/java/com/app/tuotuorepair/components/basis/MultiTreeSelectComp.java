/*
 * Multiple choice from a tree picker, shown as a removable list. onCreate parses the stored comma
 * string into mList, which the adapter displays directly. Picking an entry moves it to the front
 * without duplicates. Tapping an item's child view removes it. After every change the list's
 * visibility is updated, the config value is rebuilt by joining mList with commas, and a draft is
 * triggered.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.MultiTreeListAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.dialog.TreePicker;
import com.lxj.xpopup.XPopup;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * tree 类型多选
 */
public class MultiTreeSelectComp extends AbsComp {


     TextView titleTv, contentTv, mustTv;
     RecyclerView recyclerV;
     MultiTreeListAdapter mAdapter;
     /**
      * Current picks with the newest first; it is the adapter's own data, so each change must be
      * followed by notifyDataSetChanged.
      */
     LinkedList<String> mList;

    public MultiTreeSelectComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_multi_tree_select;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mList = new LinkedList<>();
        mustTv = findViewById(R.id.mustTv);
        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
        findViewById(R.id.selectRoot).setOnClickListener(v -> showPicker());
        recyclerV = findViewById(R.id.recyclerV);
        recyclerV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mList itself, not a copy, so adding or removing from mList changes
        // what the list shows.
        mAdapter = new MultiTreeListAdapter(mList);
        recyclerV.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes mList directly, because the adapter displays that same list.
            mList.remove(position);
            mAdapter.notifyDataSetChanged();
            recyclerV.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
            formatValue();
            triggerDraft();
        });
        setMust(mustTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        contentTv.setHint(formatText(compConf.getPresentation().getTip()));
        initList();
    }

    /**
     * Turns full-width commas into "," and splits, so "a，b" gives [a, b]. Arrays.asList has a
     * fixed size, so its items are copied into mList rather than used as the list.
     */
    void initList() {
        String value = formatText(getValue(String.class));
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("，", ",");
            String[] array = value.split(",");
            if (array != null && array.length != 0) {
                List<String> list = Arrays.asList(array);
                if (list != null && list.size() != 0) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Writes the formatted, comma-normalised text back even when it is empty, so the config
        // matches what the list shows.
        compConf.setValue(value);
        recyclerV.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Joins mList with "," and no trailing comma: [b, a] gives "b,a", and an empty list gives an
     * empty string.
     */
    void formatValue() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i));
            if (i != mList.size() - 1) {
                sb.append(",");
            }
        }
        compConf.setValue(sb.toString());
    }

    void showPicker() {
        if (checkCompConf()){
            return;
        }
        new XPopup.Builder(context).enableDrag(false)
                .asCustom(new TreePicker(context, "选择" + formatText(compConf.getPresentation().getTitle()), compConf.getPresentation().getOption(), s -> {
                    // A repeated pick is removed before it is added again, so picking y from [x,
                    // y] gives [y, x], not [y, x, y].
                    if (mList.indexOf(s) != -1) {
                        mList.remove(s);
                    }
                    mList.addFirst(s);
                    mAdapter.notifyDataSetChanged();
                    recyclerV.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
                    formatValue();
                    triggerDraft();
                })).show();
    }


    @Override
    public boolean checkSelf() {
        // Returns true only when the component is configured, required and the stored value is
        // empty.
        return isConfig() && isMust() && TextUtils.isEmpty((CharSequence) compConf.getValue());
    }

    @Override
    public boolean checkValue() {
        // Returns true when the component is not configured or when the stored value is empty.
        return !isConfig() || TextUtils.isEmpty((CharSequence) compConf.getValue());
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isNeedDraft() {
        // A draft is needed only when the stored value is non-empty.
        return !TextUtils.isEmpty((CharSequence) compConf.getValue());
    }

    @Override
    public String getKey() {
        return "MULTI_TREE_SELECT";
    }


}
