/*
 * Text watcher base that ignores the before and during callbacks and passes the edited text,
 * trimmed, to onValue after each change.
 */
package com.app.tuotuorepair.components.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands only the final, trimmed text to onValue.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    protected abstract void onValue(String s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null editable is reported as an empty string, so onValue never receives null.
        onValue(s == null ? "" : s.toString().trim());
    }
}
