/*
 * Bottom popup that shows a tree of Option entries as up to three linked wheels and reports the
 * chosen path. The three cur indexes are the only selection state, and the lists for the second
 * and third wheels are recomputed from them on each call to getTwoSub and getThreeSub. onCreate
 * picks starting rows from options flagged as current. onChanged resets the deeper levels when a
 * higher wheel moves, and onClick joins the selected values with slashes for the listener.
 */
package com.app.tuotuorepair.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.OnWheelChangedListener;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.components.data.Option;
import com.app.tuotuorepair.util.HideUtil;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义树控件
 */
public class TreePicker extends BottomPopupView implements View.OnClickListener, OnWheelChangedListener {
    String title;
    WheelView options1;
    WheelView options2;
    WheelView options3;
    /**
     * Selected row in each wheel; curIndex2 and curIndex3 index into lists derived from the levels
     * above, so they must be reset whenever a higher index changes.
     */
    int curIndex1;
    int curIndex2;
    int curIndex3;
    TextView titleTv;
    List<Option> list;

    OnTreeSelectListener onTreeSelectListener;

    public TreePicker(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, since it is cast to one to hide the soft keyboard before
     * the popup shows.
     */
    public TreePicker(Context context, String title, List<Option> list, OnTreeSelectListener onTreeSelectListener) {
        this(context);

        this.title = title;
        this.list = list;
        this.onTreeSelectListener = onTreeSelectListener;
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comp_tree_picker_dialog;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.cancelLl).setOnClickListener(this);
        findViewById(R.id.okLl).setOnClickListener(this);
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);

        options1 = findViewById(R.id.options1);
        options2 = findViewById(R.id.options2);
        options3 = findViewById(R.id.options3);

        // Indexes are set level by level because getTwoSub reads curIndex1 and getThreeSub reads
        // curIndex2.
        curIndex1 = getDefaultCurrent(list);
        curIndex2 = getDefaultCurrent(getTwoSub());
        curIndex3 = getDefaultCurrent(getThreeSub());

        setAdapter(options1, list, curIndex1);
        setAdapter(options2, getTwoSub(), curIndex2);
        setAdapter(options3, getThreeSub(), curIndex3);

        options1.addChangingListener(this);
        options2.addChangingListener(this);
        options3.addChangingListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okLl) {
            if (onTreeSelectListener != null) {
                StringBuilder sb = new StringBuilder();
                // Levels with a null or empty list are skipped, so a two-level tree gives a path
                // such as A/B with no trailing slash.
                if (list != null && list.size() != 0) {
                    sb.append(list.get(curIndex1).getValue());
                }

                List<Option> twoSub = getTwoSub();
                if (twoSub != null && twoSub.size() != 0) {
                    sb.append("/");
                    sb.append(twoSub.get(curIndex2).getValue());
                }

                List<Option> threeSub = getThreeSub();
                if (threeSub != null && threeSub.size() != 0) {
                    sb.append("/");
                    sb.append(threeSub.get(curIndex3).getValue());
                }

                onTreeSelectListener.onItemClick(sb.toString());
            }
        }

        // Both cancel and confirm close the popup; only confirm reaches the listener.
        dismiss();
    }

    void setAdapter(WheelView wheelView, List<Option> list, int index) {
        ArrayWheelAdapter<Option> adapter = new ArrayWheelAdapter<>(getContext(), list);
        adapter.setItemResource(R.layout.item_wheel_view);
        adapter.setItemTextResource(R.id.itemTv);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(index);
        wheelView.setDrawShadows(true);
    }

    /**
     * Returns the first position whose current flag is TRUE in any letter case, or 0 when none is
     * flagged or the list is null or empty; for example, flags [null, true, TRUE] give 1.
     */
    int getDefaultCurrent(List<Option> list) {
        if (list == null || list.size() == 0) return 0;

        for (int i = 0; i < list.size(); i++) {
            Option option = list.get(i);
            if ("TRUE".equalsIgnoreCase(option.getCurrent())) return i;
        }

        return 0;
    }

    /**
     * Returns the children of the option at curIndex1, or a new empty list when curIndex1 is past
     * the end; the children list itself may be null.
     */
    public List<Option> getTwoSub() {
        for (int i = 0; i < list.size(); i++) {
            if (i == curIndex1) {
                return list.get(i).getSub();
            }
        }

        return new ArrayList<>();
    }

    public List<Option> getThreeSub() {
        List<Option> twoList = getTwoSub();
        for (int i = 0; twoList != null && i < twoList.size(); i++) {
            if (i == curIndex2) {
                return twoList.get(i).getSub();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Moving the first wheel resets the two lower wheels to their default rows and rebuilds all
     * three adapters; moving the second rebuilds only the second and third; the third needs only
     * its index stored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == options1) {
            curIndex1 = newValue;
            curIndex2 = getDefaultCurrent(getTwoSub());
            curIndex3 = getDefaultCurrent(getThreeSub());
            setAdapter(options1, list, curIndex1);
            setAdapter(options2, getTwoSub(), curIndex2);
            setAdapter(options3, getThreeSub(), curIndex3);
        } else if (wheel == options2) {
            curIndex2 = newValue;
            curIndex3 = getDefaultCurrent(getThreeSub());
            setAdapter(options2, getTwoSub(), curIndex2);
            setAdapter(options3, getThreeSub(), curIndex3);
        } else if (wheel == options3) {
            curIndex3 = newValue;
        }
    }

    public interface OnTreeSelectListener {
        void onItemClick(String path);
    }
}
