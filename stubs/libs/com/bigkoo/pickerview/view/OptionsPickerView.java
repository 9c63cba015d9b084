// Stand-in for Android-PickerView's OptionsPickerView (one level, as called): a NumberPicker over the items' text; submit reports the index.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items' texts on one NumberPicker, starting at the clamped selected index.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mItems = new ArrayList<>();
    private int mSelected;
    private NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        mItems = items != null ? items : new ArrayList<>();
    }

    public void setSelectOptions(int option1) {
        mSelected = option1;
    }

    @Override
    protected View createContent() {
        mWheel = new NumberPicker(mOptions.context);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            mWheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mOptions.textSizeContent, mOptions.context.getResources().getDisplayMetrics()));
        }
        if (!mItems.isEmpty()) {
            String[] texts = new String[mItems.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.valueOf(mItems.get(i));
            }
            mWheel.setDisplayedValues(null);
            mWheel.setMinValue(0);
            mWheel.setMaxValue(texts.length - 1);
            mWheel.setDisplayedValues(texts);
            mWheel.setWrapSelectorWheel(mOptions.cyclicOptions);
            mWheel.setValue(Math.max(0, Math.min(mSelected, texts.length - 1)));
        }
        return mWheel;
    }

    @Override
    protected void returnData() {
        if (mOptions.optionsSelectListener != null && !mItems.isEmpty()) {
            // Levels two and three give 0 and the view is null, where the library gives each
            // level's index and the clicked view.
            mOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
        }
    }
}
