package com.app.tuotuorepair.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Amount input: digits and at most one decimal point, two decimals at most, no leading point, and
 * values up to MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private static final double MAX_VALUE = 999999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + POINTER_LENGTH + "})?")) {
            // reject this edit, keep what was there
            return dest.subSequence(dstart, dend);
        }
        try {
            if (Double.parseDouble(result) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
