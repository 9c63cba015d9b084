package com.app.tuotuorepair.findword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.app.tuotuorepair.R;

/**
 * Tells the user the password was reset. Its one button closes the dialog and the screen that
 * showed it, which leads back to the password login.
 */
public class FindSuccessDialog extends AlertDialog {
    private final Context context;

    public FindSuccessDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, which looks the button up in the window.
        setContentView(R.layout.dialog_find_success);
        ButterKnife.bind(this);
    }

    void onViewClicked(View view) {
        dismiss();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
