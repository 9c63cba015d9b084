/*
 * A three-option single-choice control. Each option shows an image whose selected state marks the
 * choice, and value holds the chosen index 0, 1 or 2, or -1 for none. Tapping an option selects
 * it, or clears the choice if it is already chosen, then reports the new value to the
 * OnSingleCheckBoxCallback. setValue applies a value from code without invoking the callback.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.orhanobut.logger.Logger;

public class SingleCheckBoxView extends BaseView implements View.OnClickListener {
    TextView titleTv;
    ImageView cbIv1;
    ImageView cbIv2;
    ImageView cbIv3;
    TextView cbTv1;
    TextView cbTv2;
    TextView cbTv3;
    OnSingleCheckBoxCallback onSingleCheckBoxCallback;

    int type;
    /**
     * -1 means no option is chosen; any value outside 0 to 2 leaves all three images unselected.
     */
    int value = -1;

    public SingleCheckBoxView(Context context) {
        super(context);
    }

    public SingleCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        cbIv1 = findViewById(R.id.cbIv1);
        cbIv2 = findViewById(R.id.cbIv2);
        cbIv3 = findViewById(R.id.cbIv3);
        cbTv1 = findViewById(R.id.cbTv1);
        cbTv2 = findViewById(R.id.cbTv2);
        cbTv3 = findViewById(R.id.cbTv3);


        findViewById(R.id.cbV1).setOnClickListener(this);
        findViewById(R.id.cbV2).setOnClickListener(this);
        findViewById(R.id.cbV3).setOnClickListener(this);
    }

    public SingleCheckBoxView setType(int type) {
        this.type = type;
        return this;
    }

    public SingleCheckBoxView setValue(int value) {
        this.value = value;
        // type 0 routes the value through checkValue and any other type through
        // checkValueOrCancel. Both mark the same images, and the second also logs, so type should
        // be set before setValue.
        if (type == 0) {
            checkValue(value);
        } else {
            checkValueOrCancel(value);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbV1:
                // A tap toggles its own option: a second tap on option one turns value 0 into -1,
                // while a tap on option one when value is 2 turns it into 0.
                value = (value == 0 ? -1 : 0);
                checkValueOrCancel(value);
                // The callback fires on every tap, including taps that clear the choice, so it can
                // receive -1.
                if (null != onSingleCheckBoxCallback) {
                    onSingleCheckBoxCallback.onCheck(value);
                }
                break;
            case R.id.cbV2:
                value = (value == 1 ? -1 : 1);
                checkValueOrCancel(value);
                if (null != onSingleCheckBoxCallback) {
                    onSingleCheckBoxCallback.onCheck(value);
                }
                break;
            case R.id.cbV3:
                value = (value == 2 ? -1 : 2);
                checkValueOrCancel(value);
                if (null != onSingleCheckBoxCallback) {
                    onSingleCheckBoxCallback.onCheck(value);
                }
                break;
        }
    }

    void checkValue(int value) {
        cbIv1.setSelected(value == 0);
        cbIv2.setSelected(value == 1);
        cbIv3.setSelected(value == 2);
    }

    void checkValueOrCancel(int value) {
        // Logs each value at error level through Logger before updating the images.
        Logger.e("checkValueOrCancel->" + value);
        cbIv1.setSelected(value == 0);
        cbIv2.setSelected(value == 1);
        cbIv3.setSelected(value == 2);
    }


    public SingleCheckBoxView setOnSingleCheckBoxCallback(OnSingleCheckBoxCallback onSingleCheckBoxCallback) {
        this.onSingleCheckBoxCallback = onSingleCheckBoxCallback;
        return this;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_single_check_box;
    }


    public interface OnSingleCheckBoxCallback {
        void onCheck(int value);
    }
}
