/*
 * Builds the region picker dialog in code. showCityPicker lays out a header and three WheelViews,
 * fills them from the config's tree starting at index 0, and wires the province and city wheels to
 * onChanged so the lower wheels follow. setCustomConfig must come before showCityPicker; the
 * listener is optional. The wheel fields hold the most recently shown dialog's wheels, and both
 * the ok handler and onChanged read them.
 */
package com.app.tuotuorepair.base.timepicker.city;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker over the config's CustomCityData tree: three wheels in a
 * bottom dialog, each lower wheel showing the children of the item picked above it; 确定 reports
 * the three picks (null where a level has no items), 取消 reports a cancel.
 */
public class CustomCityPicker implements OnWheelChangedListener {

    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;
    private WheelView provinceV, cityV, districtV;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (config == null) return;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        header.setPadding(pad, pad, pad, pad);
        TextView cancelTv = text("取消", "#999999");
        TextView titleTv = text(config.getTitle(), "#333333");
        titleTv.setGravity(Gravity.CENTER);
        TextView okTv = text("确定", "#1F7CF3");
        header.addView(cancelTv);
        header.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okTv);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(context);
        provinceV = wheel(wheels);
        cityV = wheel(wheels);
        districtV = wheel(wheels);
        root.addView(wheels);

        // Each wheel starts at index 0, showing the districts of the first city of the first
        // province; where a level is missing, children gives an empty list and the wheel is empty.
        setAdapter(provinceV, config.getCityDataList(), 0);
        setAdapter(cityV, children(config.getCityDataList(), 0), 0);
        setAdapter(districtV, children(children(config.getCityDataList(), 0), 0), 0);
        // Listeners are added after the initial setAdapter calls, so those setCurrentItem(0) calls
        // cannot trigger onChanged. The district wheel needs no listener because no wheel depends
        // on it.
        provinceV.addChangingListener(this);
        cityV.addChangingListener(this);

        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel();
        });
        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener == null) return;
            // The lists are rebuilt from the wheels' current indexes so the picks match what is
            // shown; item gives null for an index outside its list, e.g. an empty district wheel
            // at index 0 gives a null district.
            List<CustomCityData> provinces = config.getCityDataList();
            List<CustomCityData> cities = children(provinces, provinceV.getCurrentItem());
            List<CustomCityData> districts = children(cities, cityV.getCurrentItem());
            listener.onSelected(item(provinces, provinceV.getCurrentItem()),
                    item(cities, cityV.getCurrentItem()),
                    item(districts, districtV.getCurrentItem()));
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change first resets the city wheel to the new province's cities at index 0.
        // The districts are then rebuilt from cityV's current item. The reset's setCurrentItem(0)
        // can itself trigger onChanged for cityV, so the district wheel may be rebuilt twice with
        // the same list.
        List<CustomCityData> cities = children(config.getCityDataList(), provinceV.getCurrentItem());
        if (wheel == provinceV) {
            setAdapter(cityV, cities, 0);
        }
        setAdapter(districtV, children(cities, cityV.getCurrentItem()), 0);
    }

    WheelView wheel(LinearLayout parent) {
        WheelView wheelView = new WheelView(context);
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /**
     * The adapter is replaced first, so WheelView clamps its old index to the new list before
     * setCurrentItem moves it; a null list becomes an empty adapter.
     */
    void setAdapter(WheelView wheelView, List<CustomCityData> list, int current) {
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, list == null ? new ArrayList<>() : list));
        wheelView.setVisibleItems(config.getVisibleItems());
        wheelView.setDrawShadows(config.isDrawShadows());
        wheelView.setCurrentItem(current);
    }

    /**
     * Gives the children of the item at index, or a new empty list when the index is out of range
     * or the item has no children; the result is never null.
     */
    static List<CustomCityData> children(List<CustomCityData> list, int index) {
        CustomCityData parent = item(list, index);
        return parent == null || parent.getList() == null ? new ArrayList<>() : parent.getList();
    }

    static CustomCityData item(List<CustomCityData> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    TextView text(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text == null ? "" : text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 12 dp at density 2.0 gives 24 px.
     */
    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
