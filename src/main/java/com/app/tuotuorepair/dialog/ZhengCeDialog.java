/*
 * Shows a consent dialog that cannot be cancelled, whose text holds two tappable spans and whose
 * two buttons are the only way out. Builder stores the callback and takes the context last in
 * build(), which calls the private constructor. onCreate inflates the layout, builds the spanned
 * text and wires the buttons. Each span starts BaseWebActivity with its address under the "url"
 * extra. Each button dismisses the dialog, then forwards to the callback if one was set.
 */
package com.app.tuotuorepair.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.login.v.BaseWebActivity;

/**
 * The policy consent shown at first start. The user agreement and privacy policy open in
 * BaseWebActivity from the text; the dialog closes only through its two buttons: left declines,
 * right accepts.
 */
public class ZhengCeDialog extends AlertDialog {
    private static final String URL_AGREEMENT = "https://static.example/app/wb/agreement_fw.html";
    private static final String URL_PRIVACY = "https://static.example/app/wb/agreement_ys.html";

    /**
     * Set once from the builder and may be null when setCallBack was never called, so both button
     * listeners check it before calling.
     */
    private final OnClickCallBack onClickCallBack;

    private ZhengCeDialog(Builder builder) {
        super(builder.context, R.style.common_dialog);
        onClickCallBack = builder.callback;
        // Together with the next line, this stops back presses and outside taps from closing the
        // dialog, so a choice must go through a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhengce);
        TextView content = findViewById(R.id.zhengce_content);
        content.setText(buildContent());
        // Without LinkMovementMethod the ClickableSpans would still be drawn but taps on them
        // would not reach onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        Button left = findViewById(R.id.zhengce_left);
        Button right = findViewById(R.id.zhengce_right);
        // As in BaseDialog, the dialog is dismissed before the callback runs.
        left.setOnClickListener(v -> {
            dismiss();
            if (onClickCallBack != null) {
                onClickCallBack.onLeftClick();
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (onClickCallBack != null) {
                onClickCallBack.onRightClick();
            }
        });
    }

    /**
     * Appends the lead text with the app name, the first link, a connector, the second link and
     * the closing sentence into one builder. The spans added by appendLink stay attached because
     * that same builder is returned.
     */
    private CharSequence buildContent() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("感谢您使用").append(getContext().getString(R.string.app_name))
                .append("！请您在使用前仔细阅读");
        appendLink(sb, "《用户协议》", URL_AGREEMENT);
        sb.append("和");
        appendLink(sb, "《隐私政策》", URL_PRIVACY);
        sb.append("，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述条款；"
                + "点击“不同意”将退出应用。");
        return sb;
    }

    private void appendLink(SpannableStringBuilder sb, String text, String url) {
        // start is read before the append, so the span covers exactly the new text. For example,
        // with 20 characters already present and a 6-character link, the span runs from 20 to 26.
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only the address is passed on; the visible link text is not sent to the web
                // screen.
                Intent intent = new Intent(getContext(), BaseWebActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private Context context;
        private OnClickCallBack callback;

        public Builder setCallBack(OnClickCallBack callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The context arrives here rather than through a setter, so build cannot be called without
         * one. Each call creates a new dialog from the builder's current callback.
         */
        public ZhengCeDialog build(Context context) {
            this.context = context;
            return new ZhengCeDialog(this);
        }
    }

    /**
     * Left declines the policy, right accepts it; each runs after the dialog is dismissed.
     */
    public interface OnClickCallBack {
        void onRightClick();

        void onLeftClick();
    }
}
