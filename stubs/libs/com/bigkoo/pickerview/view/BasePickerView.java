// Stand-in for Android-PickerView's BasePickerView: a dialog with cancel / title / submit above the picker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * show builds the layout anew on each call: a bar with cancel at the start, the title in the
 * centre and submit at the end, above the wheels from createContent, all inside a Dialog.
 */
public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected TextView mTitleView;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
    }

    /** The wheels between the bar and the bottom of the dialog. */
    protected abstract View createContent();

    /** Called by the submit button before the dialog closes. */
    protected abstract void returnData();

    public void setTitleText(String text) {
        mOptions.textContentTitle = text;
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        android.content.Context context = mOptions.context;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        TextView cancel = barButton(mOptions.textContentCancel, mOptions.textColorCancel, pad);
        TextView submit = barButton(mOptions.textContentConfirm, mOptions.textColorConfirm, pad);
        mTitleView = new TextView(context);
        mTitleView.setText(mOptions.textContentTitle);
        mTitleView.setTextColor(mOptions.textColorTitle);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeTitle);
        mTitleView.setGravity(Gravity.CENTER);
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(mTitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = createContent();
        content.setBackgroundColor(mOptions.bgColorWheel);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Unlike the library, which without isDialog adds its view to the activity's decor view,
        // this stub always uses a Dialog, pinned full width to the bottom when isDialog is false.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(mOptions.cancelable);
        Window window = mDialog.getWindow();
        if (window != null && !mOptions.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        mDialog.show();
    }

    private TextView barButton(String text, int color, int pad) {
        TextView tv = new TextView(mOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeSubmitCancel);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
