/*
 * Only forwards the three standard view constructors to AppCompatEditText, so it can be inflated
 * from XML or created in code and behaves as its parent does.
 */
package com.app.tuotuorepair.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The login screen's input field. It behaves as an EditText.
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
