/*
 * Shows short toasts centered on screen with custom layouts: a plain message, or a message with an
 * ok or cancel icon. Every show method uses one shared static Toast. It cancels the previous toast
 * before it creates a new one, so a newer message replaces a visible one instead of queuing behind
 * it.
 */
package com.app.tuotuorepair.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tuotuorepair.R;

public class ToastUtil {

    private static Toast mToast;

    public static void showToast(Context context, CharSequence msg) {
        // Inflated without a parent because the detached view is handed to Toast.setView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_msginfo, null);
        TextView textView = view.findViewById(R.id.toast_tv);
        textView.setText(msg);
        // Cancelling the last toast is what makes messages replace each other; the field is then
        // overwritten with the new toast.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
    public static void showToast(Context context, int resId) {
        // getText resolves the resource as a CharSequence, so any styled text in the resource is
        // kept.
        showToast(context,context.getText(resId));
    }
    public static void showOkToast(Context context, int resId) {
        showOkToast(context,context.getText(resId));
    }

    public static void showOkToast(Context context, CharSequence msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_info, null);
        TextView textView = view.findViewById(R.id.toast_tv);
        ImageView imageView = view.findViewById(R.id.toast_img);
        // Both views are forced visible here, so their visibility in the layout does not matter.
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        imageView.setImageResource(R.drawable.ic_loading_ok);
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showCancelToast(Context context, CharSequence msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_info, null);
        TextView textView = view.findViewById(R.id.toast_tv);
        ImageView imageView = view.findViewById(R.id.toast_img);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(msg);
        // Same layout and steps as showOkToast; only the icon differs.
        imageView.setImageResource(R.drawable.ic_loading_cancel);
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(context);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
}
