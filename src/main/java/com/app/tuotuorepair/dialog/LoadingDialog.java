/*
 * Modal loading indicator: a Dialog with a transparent window background that shows a progress bar
 * and a message. The back key and touches outside the dialog cannot cancel it. The message comes
 * from the constructor and falls back to a default text when it is null or empty. ButterKnife
 * binds the views in onCreate, right after the content view is set.
 */
package com.app.tuotuorepair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tuotuorepair.R;

public class LoadingDialog extends Dialog {

    @BindView(R.id.ttservice_loading_progress)
    ProgressBar ttserviceLoadingProgress;
    @BindView(R.id.ttservice_loading_progress_tv)
    TextView ttserviceLoadingProgressTv;
    /**
     * Default text, kept by every constructor except the one that takes a message.
     */
    private String mLoadingMsg = "正在加载";



    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public LoadingDialog(Context context, String loadingMsg) {
        super(context, R.style.loading_dialog);
        this.mLoadingMsg = loadingMsg;
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A style passed here replaces the loading_dialog style used by the first two constructors.
     */
    public LoadingDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The content view must be set before ButterKnife.bind(this), because binding searches the
        // window's decor view for the two fields.
        setContentView(R.layout.dialog_loading);

        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();

        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去黑色背景
        }

        // This runs in onCreate, after construction, so it overrides the cancelable flag passed to
        // the three-argument constructor.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Only the message constructor can make mLoadingMsg null or empty, and in that case the
        // default text is shown instead.
        if (!TextUtils.isEmpty(mLoadingMsg)) {
            ttserviceLoadingProgressTv.setText(mLoadingMsg);
        } else {
            ttserviceLoadingProgressTv.setText("正在加载");
        }
    }



}
