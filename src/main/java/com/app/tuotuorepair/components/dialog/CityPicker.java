/*
 * Shows a three-level cascading wheel picker over the City tree from CityManager and reports the
 * chosen path as one string. The three index fields hold each wheel's position. The second and
 * third wheels' lists are recomputed from these indexes through getChild, so when an upper wheel
 * moves, onChanged resets the lower indexes to zero and rebuilds the lower adapters from the top
 * down. On OK the selected names are joined with "/", leaving out "-1" placeholder entries, and
 * the popup then closes.
 */
package com.app.tuotuorepair.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.OnWheelChangedListener;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.components.data.City;
import com.app.tuotuorepair.components.util.CityManager;
import com.app.tuotuorepair.util.HideUtil;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends BottomPopupView implements View.OnClickListener, OnWheelChangedListener {

    TextView titleTv;
    WheelView options1, options2, options3;
    List<City> list;
    /**
     * Selected position in each wheel; getTwoChildList and getThreeChildList read these, so they
     * must be updated before the lower adapters are rebuilt.
     */
    int curIndex1 = 0;
    int curIndex2 = 0;
    int curIndex3 = 0;
    /**
     * When false, each non-empty child level gets a "全部" placeholder with id "-1" at index 0,
     * which onClick leaves out of the result.
     */
    boolean isMust;

    OnCitySelectListener onCitySelectListener;

    public CityPicker(@NonNull Context context, boolean isMust, OnCitySelectListener onCitySelectListener) {
        super(context);
        this.isMust = isMust;
        this.onCitySelectListener = onCitySelectListener;
        // The context is cast to Activity here, so it must be one.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comp_tree_picker_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewByIds();
        titleTv.setText("选择区域");
        list = CityManager.getInstance().with(getContext()).getList();
        // Adapters are set top-down because the third list is derived from curIndex2 within the
        // second list, which itself depends on curIndex1.
        setAdapter(options1, list, curIndex1);
        setAdapter(options2, getTwoChildList(), curIndex2);
        setAdapter(options3, getThreeChildList(), curIndex3);
        options1.addChangingListener(this);
        options2.addChangingListener(this);
        options3.addChangingListener(this);
    }

    void findViewByIds() {
        titleTv = findViewById(R.id.titleTv);
        options1 = findViewById(R.id.options1);
        options2 = findViewById(R.id.options2);
        options3 = findViewById(R.id.options3);
        findViewById(R.id.cancelLl).setOnClickListener(this);
        findViewById(R.id.okLl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel skips this block and only dismisses. Example with isMust false: level one "A"
        // with level two on "全部" gives "A"; picking "B" and then "C" below gives "A/B/C".
        if (v.getId() == R.id.okLl && onCitySelectListener != null) {
            StringBuilder sb = new StringBuilder();
            if (list != null && list.size() != 0) {
                sb.append(list.get(curIndex1).getName());
            }

            List<City> childList2 = getTwoChildList();
            if (childList2 != null && childList2.size() != 0) {
                if (!"-1".equalsIgnoreCase(childList2.get(curIndex2).getId())) {
                    sb.append("/").append(childList2.get(curIndex2).getName());
                }
            }

            List<City> childList3 = getThreeChildList();
            if (childList3 != null && childList3.size() != 0) {
                if (!"-1".equalsIgnoreCase(childList3.get(curIndex3).getId())) {
                    sb.append("/").append(childList3.get(curIndex3).getName());
                }
            }

            onCitySelectListener.onItemClick(sb.toString());
        }
        dismiss();
    }

    void setAdapter(WheelView views, List<City> sList, int seletedIndex) {
        ArrayWheelAdapter<City> adapter = new ArrayWheelAdapter<>(getContext(), sList);
        adapter.setItemResource(R.layout.item_wheel_view);
        adapter.setItemTextResource(R.id.itemTv);
        views.setViewAdapter(adapter);
        views.setVisibleItems(5);
        views.setCurrentItem(seletedIndex);
        views.setDrawShadows(true);
    }

    public List<City> getTwoChildList() {
        return getChild(list, curIndex1);
    }

    public List<City> getThreeChildList() {
        return getChild(getTwoChildList(), curIndex2);
    }

    /**
     * Returns a new list with the children of the entry at sIndex, with the placeholder first when
     * isMust is false. An entry with no children, or an index outside the list, yields an empty
     * list, so the lower wheel goes blank. For example, children [X, Y] at sIndex 2 with isMust
     * false give [全部, X, Y].
     */
    List<City> getChild(List<City> sList, int sIndex) {
        List<City> result = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            if (i == sIndex) {
                List<City> childList1 = sList.get(i).getList();
                if (childList1 == null || childList1.size() == 0) {
                    break;
                }
                if (!isMust) {
                    result.add(getDefaultCity());
                }
                result.addAll(childList1);
                break;
            }
        }
        return result;
    }

    City getDefaultCity() {
        City city = new City();
        city.setId("-1");
        city.setName("全部");
        // The empty child list makes the placeholder a leaf, so choosing it at level two leaves
        // level three empty.
        city.setList(new ArrayList<City>());
        return city;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == options1) {
            curIndex1 = newValue;
            curIndex2 = 0;
            curIndex3 = 0;
            setAdapter(options1, list, curIndex1);
            setAdapter(options2, getTwoChildList(), curIndex2);
            setAdapter(options3, getThreeChildList(), curIndex3);
        } else if (wheel == options2) {
            curIndex2 = newValue;
            curIndex3 = 0;
            setAdapter(options2, getTwoChildList(), curIndex2);
            setAdapter(options3, getThreeChildList(), curIndex3);
        } else if (wheel == options3) {
            curIndex3 = newValue;
        }
    }

    public interface OnCitySelectListener {
        void onItemClick(String city);
    }
}
