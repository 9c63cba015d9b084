/*
 * Shows a centred dialog with an optional title, subtitle and up to two buttons. Callers configure
 * it through the chained setters, which only store values; onCreate then binds the views and
 * applies those values, so changes made after onCreate do not reach the shown views. A tap on
 * either button dismisses the dialog and then calls the matching SimpleClickListener method.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

public class SimplePopup extends CenterPopupView {
    @BindView(R.id.base_dialog_title)
    TextView base_dialog_title;
    @BindView(R.id.base_dialog_subtitle)
    TextView base_dialog_subtitle;
    @BindView(R.id.base_dialog_left)
    Button base_dialog_left;
    @BindView(R.id.base_dialog_right)
    Button base_dialog_right;
    String title;
    String subTitle;
    String leftText;
    String rightText;
    SimpleClickListener simpleClickListener;
    /**
     * -1 means keep the layout's text color. Because -1 is also the int for opaque white, that
     * color cannot be applied through these setters.
     */
    int leftColor = -1;
    int rightColor = -1;

    public SimplePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_base;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getRootView());

        // Each null or empty string hides its view with GONE, so a dialog given only rightText
        // shows just the right button.
        base_dialog_title.setText(TextUtils.isEmpty(title) ? "" : title);
        base_dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        base_dialog_subtitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
        base_dialog_subtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        base_dialog_left.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
        base_dialog_left.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        if (leftColor != -1) {
            base_dialog_left.setTextColor(leftColor);
        }
        base_dialog_right.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
        base_dialog_right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        if (rightColor != -1) {
            base_dialog_right.setTextColor(rightColor);
        }
        Logger.e("lbs->onCreate");
    }

    public SimplePopup setSimpleClickListener(SimpleClickListener simpleClickListener) {
        this.simpleClickListener = simpleClickListener;
        return this;
    }

    public SimplePopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimplePopup setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * Passing -1 as color leaves the button with its color from the layout.
     */
    public SimplePopup setLeftText(String leftText, int color) {
        leftColor = color;
        this.leftText = leftText;
        return this;
    }

    public SimplePopup setLeftText(String leftText) {
        return setLeftText(leftText, -1);
    }

    public SimplePopup setRightText(String rightText) {
        return setRightText(rightText, -1);
    }

    public SimplePopup setRightText(String rightText, int color) {
        this.rightText = rightText;
        rightColor = color;
        return this;
    }

    /**
     * Both buttons share this handler; it dismisses before notifying, and with no listener the
     * dialog simply closes.
     */
    @OnClick({R.id.base_dialog_left, R.id.base_dialog_right})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_dialog_left:
                dismiss();
                if (simpleClickListener != null) {
                    simpleClickListener.onLeft(this);
                }
                break;
            case R.id.base_dialog_right:
                dismiss();
                if (simpleClickListener != null) {
                    simpleClickListener.onRight(this);
                }
                break;
        }
    }

    /**
     * Both methods do nothing by default, so callers override only the side they need; the dialog
     * is passed in so they can tell which popup fired.
     */
    public static abstract class SimpleClickListener {
        public void onLeft(SimplePopup dialog) {
        }

        public void onRight(SimplePopup dialog) {
        }
    }
}
