/*
 * A stepper with minus and plus buttons around a number field that keeps a double value at or
 * above min and at or below an optional max. The buttons change value by step and write it into
 * the field. Every change to the field text then runs onInputTextChanged, which parses it, pulls
 * out-of-range values back, updates the enabled state and icons of both buttons, and reports the
 * value through OnValueCallback. Callers set the bounds with setMin and setMax before calling
 * setNum, because setNum's text change is the first pass that uses them.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.CashierInputFilter;
import com.app.tuotuorepair.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class NumberStepView extends BaseView {
    @BindView(R.id.numberStepMinIv)
    ImageView numberStepMinIv;
    @BindView(R.id.numberStepAddIv)
    ImageView numberStepAddIv;
    @BindView(R.id.numberStepInputEt)
    EditText numberStepInputEt;
    OnValueCallback onValueCallback;

    double min;
    /**
     * The upper bound; 0 means there is no upper bound.
     */
    double max;
    //当前值
    double value;
    boolean isMinEnabled = true;
    boolean isAddEnabled = true;
    //每次数值步长
    double step = 1;
    //初始化赋值时跳过范围校验
    boolean isInitData;

    public NumberStepView(Context context) {
        super(context);
    }

    public NumberStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds the annotated views and handlers through NumberStepView_ViewBinding.
        ButterKnife.bind(this, getRootView());
        CashierInputFilter cashierInputFilter = new CashierInputFilter();
        InputFilter[] filters = {cashierInputFilter};
        numberStepInputEt.setFilters(filters);
    }

    @OnClick({R.id.numberStepMinRl, R.id.numberStepAddRl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.numberStepAddRl:
                if (isAddEnabled) {
                    // Each tap is ignored while updateAddEnable or updateMinEnable has disabled
                    // the matching button.
                    calAdd(step);
                }
                break;
            case R.id.numberStepMinRl:
                if (isMinEnabled) {
                    calMin(step);
                }
                break;
        }
    }

    /**
     * Adds without checking max. Writing the text re-enters onInputTextChanged, which pulls a
     * value above max back to max.
     */
    void calAdd(double addNum) {
        value += addNum;
        numberStepInputEt.setText(String.valueOf(value));
        setEditTextCursorLocation(numberStepInputEt);
        if (onValueCallback != null) {
            onValueCallback.onValue(value);
        }
    }

    void calMin(double minNum) {
        // Clamps at min; for example min 0, value 0.5 and step 1 give 0 rather than -0.5.
        if (value - minNum < min) {
            value = min;
        } else {
            value -= minNum;
        }
        numberStepInputEt.setText(formatFloat(value));
        setEditTextCursorLocation(numberStepInputEt);
        if (onValueCallback != null) {
            onValueCallback.onValue(value);
        }
    }

    /**
     * Runs after every text change, including the ones made here, so a clamp calls this method
     * again with the new text. For example, with max 5 and 8 typed, the text is set to max, the
     * nested call parses it and reports it, and the outer call then reports that same value again.
     */
    void onInputTextChanged(CharSequence s) {
        // Empty text keeps the previous value and skips the callback.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        value = formatValue(s);
        if (!isInitData) {
            if (value < min) {
                numberStepInputEt.setText(formatFloat(min));
                setEditTextCursorLocation(numberStepInputEt);
            }
        }
        if (!isInitData) {
            if (max != 0 && value > max) {
                numberStepInputEt.setText(String.valueOf(StringUtil.formatPoint(max)));
                setEditTextCursorLocation(numberStepInputEt);
            }
        }

        updateAddEnable();
        updateMinEnable();
        if (isInitData) {
            isInitData = false;
        }
        if (onValueCallback != null) {
            onValueCallback.onValue(value);
        }
    }

    /**
     * Empty or unparseable text yields min.
     */
    double formatValue(CharSequence s) {
        Logger.e("formatValue->" + s);
        if (TextUtils.isEmpty(s)) {
            return min;
        }
        try {
            return StringUtil.formatPoint(Double.parseDouble(s.toString()));
        } catch (Exception e) {
            return min;
        }
    }

    @OnFocusChange(R.id.numberStepInputEt)
    void onFocusChanged(View view, boolean hasFocus) {
        if (view.getId() == R.id.numberStepInputEt) {
            //失焦
            if (!hasFocus) {
                // Leaving the field rewrites the text with two decimals, which triggers another
                // onInputTextChanged pass.
                numberStepInputEt.setText(formatFloat(value));
            }
        }
    }

    /**
     * Rounds to two decimals, so "3.456" becomes 3.46. Null or non-numeric text sets 0, which
     * means no upper bound.
     */
    public NumberStepView setMax(String max) {
        try {
            this.max = Double.parseDouble(formatFloat(Double.parseDouble(max)));
        } catch (Exception e) {
            this.max = 0;
        }
        return this;
    }

    public NumberStepView setMin(double min) {
        this.min = min;
        return this;
    }

    /**
     * Formats the text with two decimals before setting it; an unparseable initValue throws.
     */
    public NumberStepView setNum(String initValue) {
        isInitData = true;
        initValue = formatFloat(Double.parseDouble(initValue));
        numberStepInputEt.setText(initValue);
        return this;
    }

    /**
     * Locale.US keeps the decimal point a dot, which Double.parseDouble needs when the text is
     * read back.
     */
    String formatFloat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    void updateMinEnable() {
        isMinEnabled = value > min;
        numberStepMinIv.setImageResource(isMinEnabled ? R.mipmap.ttwb_number_step_min_nor : R.mipmap.ttwb_number_step_min_unable);
    }

    void updateAddEnable() {
        // With no upper bound, the plus button stays enabled.
        if (max == 0) {
            isAddEnabled = true;
        } else {
            isAddEnabled = value < max;
        }
        numberStepAddIv.setImageResource(isAddEnabled ? R.mipmap.ttwb_number_step_add_nor : R.mipmap.ttwb_number_step_add_unable);
    }

    public double getValue() {
        return value;
    }

    public NumberStepView setOnValueCallback(OnValueCallback onValueCallback) {
        this.onValueCallback = onValueCallback;
        return this;
    }

    public interface OnValueCallback {
        void onValue(double value);
    }

    //设置光标
    void setEditTextCursorLocation(EditText editText) {
        Editable editable = editText.getText();
        if (editable instanceof Spannable) {
            Spannable spanText = (Spannable) editable;
            Selection.setSelection(spanText, spanText.length());
        }
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.view_number_step;
    }
}
