/*
 * Shows a bottom popup with one wheel over a list, starting at a given position, and reports the
 * item under the wheel when OK is pressed. The wheel gets an adapter only for a non-empty list.
 * Both buttons dismiss the popup before anything is reported.
 */
package com.app.tuotuorepair.components.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.timepicker.city.WheelView;
import com.app.tuotuorepair.util.HideUtil;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class SinglePicker<T> extends BottomPopupView implements View.OnClickListener {
    OnPickerChangeListener<T> onPickerChangeListener;

    TextView titleTv;
    WheelView wheelView;

    Context context;
    List<T> list;
    /**
     * Initial wheel position only; it is not updated as the wheel moves.
     */
    int current = 0;
    String title;

    public SinglePicker(@NonNull Context context) {
        super(context);
        this.context = context;
        // The context is cast to Activity, so it must be one.
        HideUtil.hideSoftKeyboard((Activity) context);
    }

    public SinglePicker(@NonNull Context context, List<T> list, int current, String title, OnPickerChangeListener<T> onPickerChangeListener) {
        this(context);
        this.list = list;
        this.current = current;
        this.title = title;
        this.onPickerChangeListener = onPickerChangeListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comp_single_picker_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        wheelView = findViewById(R.id.wheelView);
        findViewById(R.id.cancelLl).setOnClickListener(this);
        findViewById(R.id.okLl).setOnClickListener(this);

        titleTv.setText(title);

        // With a null or empty list the wheel stays without an adapter, and onClick then reports
        // nothing.
        if (list != null && list.size() != 0) {
            ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<>(context, list);
            adapter.setItemResource(R.layout.item_wheel_view);
            adapter.setItemTextResource(R.id.itemTv);
            wheelView.setViewAdapter(adapter);
            wheelView.setVisibleItems(5);
            wheelView.setCurrentItem(current);
            wheelView.setDrawShadows(true);
        }

    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.okLl && onPickerChangeListener != null && list != null && !list.isEmpty()) {
            // Both the item and the index come from the wheel's current position rather than from
            // current.
            onPickerChangeListener.onItemClick(list.get(wheelView.getCurrentItem()), wheelView.getCurrentItem());
        }
    }

    public interface OnPickerChangeListener<T> {
        void onItemClick(T item, int index);
    }
}
