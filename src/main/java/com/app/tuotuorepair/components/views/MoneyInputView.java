/*
 * A text field that rewrites a numeric entry with exactly two decimals when it loses focus; for
 * example "12.5" becomes "12.50".
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.tuotuorepair.views.DelEditText;
import com.orhanobut.logger.Logger;

public class MoneyInputView extends DelEditText {
    public MoneyInputView(Context context) {
        super(context);
    }

    public MoneyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            String text = getText().toString().trim();
            // Empty text is left as it is; text that is not a float is logged and kept unchanged.
            if (!TextUtils.isEmpty(text)) {
                try {
                    setText(formatFloat(Float.parseFloat(text)));
                } catch (Exception e) {
                    Logger.e("MoneyInputView:" + e.toString());
                }
            }
        }
    }

    /**
     * Formats with the device's default locale, so the decimal separator follows that locale.
     */
    String formatFloat(float value) {
        return String.format("%.2f", value);
    }
}
