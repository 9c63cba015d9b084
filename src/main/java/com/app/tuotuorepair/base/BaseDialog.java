/*
 * Shows a confirm dialog with an optional title, an optional subtitle and one or two buttons. The
 * dialog is built through the nested Builder, which copies its values into the private constructor
 * and applies the common_dialog style. onCreate inflates the layout, binds the views with
 * ButterKnife and hides the empty parts. It wires both buttons to dismiss the dialog and then call
 * the OnClickCallBack. The public theme constructor leaves every option unset, so that dialog
 * shows neither title nor subtitle and keeps the layout's button texts.
 */
package com.app.tuotuorepair.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.tuotuorepair.R;

public class BaseDialog extends AlertDialog {
    private Context context;

    @BindView(R.id.base_dialog_title)
    TextView baseDialogTitle;
    @BindView(R.id.base_dialog_subtitle)
    TextView baseDialogSubtitle;
    @BindView(R.id.base_dialog_left)
    Button baseDialogLeft;
    @BindView(R.id.base_dialog_right)
    Button baseDialogRight;
    @BindView(R.id.base_dialog_line)
    TextView baseDialogLine;

    private String mTitle;
    private String mSubTitle;
    private boolean mIsOneButton;
    private String mPositiveName;
    private String mNegativeName;
    private OnClickCallBack onClickCallBack;

    public BaseDialog(Context cxt, int theme) {
        super(cxt, theme);
        this.context = cxt;
    }

    private BaseDialog(Builder builder) {

        super(builder.context, R.style.common_dialog);
        mTitle = builder.title;
        mSubTitle = builder.subTitle;
        mIsOneButton = builder.isOneButton;
        mPositiveName = builder.positiveName;
        mNegativeName = builder.negativeName;
        onClickCallBack = builder.callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        // Must follow setContentView, because the bound views exist in the dialog window only
        // after the layout is set.
        ButterKnife.bind(this);
        // TextUtils.isEmpty treats null and an empty string alike, so an unset title or subtitle
        // hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(mTitle)) {
            baseDialogTitle.setText(mTitle);
        } else {
            baseDialogTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mSubTitle)) {
            baseDialogSubtitle.setText(mSubTitle);
        } else {
            baseDialogSubtitle.setVisibility(View.GONE);
        }
        // One-button mode keeps only the left button, so its text and onLeftClick are the only
        // choice shown.
        if (mIsOneButton) {
            baseDialogRight.setVisibility(View.GONE);
            baseDialogLine.setVisibility(View.GONE);
        }
        // An empty name keeps the text defined in the layout; the left button takes positiveName
        // and the right button takes negativeName.
        if (!TextUtils.isEmpty(mPositiveName)) {
            baseDialogLeft.setText(mPositiveName);
        }

        if (!TextUtils.isEmpty(mNegativeName)) {
            baseDialogRight.setText(mNegativeName);
        }

        // The dialog is dismissed before the callback runs; with no callback set, the click only
        // closes it.
        baseDialogLeft.setOnClickListener(view -> {
            dismiss();
            context = null;
            if (onClickCallBack != null) {
                onClickCallBack.onLeftClick();
            }
        });

        baseDialogRight.setOnClickListener(view -> {
            dismiss();
            context = null;
            if (onClickCallBack != null) {
                onClickCallBack.onRightClick();
            }
        });

    }


    public static class Builder {
        private String title;
        private String subTitle;
        private boolean isOneButton;
        private String positiveName;
        private String negativeName;
        private Context context;
        private OnClickCallBack callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder isOneButton(boolean isShow) {
            this.isOneButton = isShow;
            return this;
        }

        public Builder setLeftButton(String positiveName) {
            this.positiveName = positiveName;
            return this;
        }

        public Builder setRightButton(String negativeName) {
            this.negativeName = negativeName;
            return this;
        }

        public Builder setCallBack(OnClickCallBack callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The context is supplied here rather than through a setter. Each call creates a new
         * dialog from the builder's current values.
         */
        public BaseDialog build(Context context) {
            this.context = context;
            return new BaseDialog(this);
        }


    }

    /**
     * onLeftClick answers the left button and onRightClick the right one; the dialog is already
     * dismissed when either runs.
     */
    public interface OnClickCallBack {
        void onRightClick();

        void onLeftClick();
    }
}
