/*
 * Closes the soft keyboard, either on request or whenever the user presses on bare layout
 * background of an activity.
 */
package com.app.tuotuorepair.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class HideUtil {

    /**
     * A touch on the screen's background (one that no child view takes) closes the keyboard.
     */
    public static void init(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a content view or a layout in it, no listener is set, so init only works after
        // setContentView.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        content.getChildAt(0).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideSoftKeyboard(activity);
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs.
            return false;
        });
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, because hiding works by
        // window token, not by a particular view.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
