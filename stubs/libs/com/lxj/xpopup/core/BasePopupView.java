// Stand-in for XPopup: the base popup, a full-window view shown in its own Dialog over the activity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * On the first show() the impl layout (getImplLayoutId()) is inflated into this view and placed by the
 * popup type, then onCreate() runs. The view fills a full-screen Dialog; a touch outside the impl view
 * and the back key dismiss it unless the options say otherwise. The callback hears each step.
 */
public abstract class BasePopupView extends FrameLayout {

    static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    private Dialog dialog;
    private View implView;
    private boolean showing;
    private int keyboardHeight;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the impl layout is inflated; subclasses look up their views here. */
    protected void onCreate() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        // a window cannot be added over an activity that is going away
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (dialog == null) create();
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) callback.beforeShow(this);
        showing = true;
        dialog.show();
        post(() -> {
            if (!showing) return;
            onShownInWindow();
            if (popupInfo.autoFocusEditText) focusFirstEditText();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        });
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        View focus = findFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        dialog.dismiss();
    }

    private void create() {
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if (callback != null && callback.onBackPressed(BasePopupView.this)) return;
                if (popupInfo.isDismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        Activity activity = findActivity(getContext());
        if (activity != null) dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> {
            boolean wasShowing = showing;
            showing = false;
            if (wasShowing && popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        });
        getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);

        implView = createImplView();
        if (implView != null) {
            ViewGroup.LayoutParams lp = implView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                    : lp != null ? new FrameLayout.LayoutParams(lp)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            placeImplView(flp);
            addView(implView, flp);
        }
        onCreate();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
    }

    /** The content of the popup; by default the inflated impl layout. */
    View createImplView() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) return null;
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Where the impl view sits in the window; each popup type sets gravity and size. */
    void placeImplView(FrameLayout.LayoutParams lp) {
        lp.gravity = android.view.Gravity.CENTER;
        setBackgroundColor(SHADOW_COLOR);
    }

    /** Runs once the window is laid out after each show. */
    void onShownInWindow() {
    }

    View getImplView() {
        return implView;
    }

    int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean inside = implView != null && event.getX() >= implView.getLeft() && event.getX() < implView.getRight()
                    && event.getY() >= implView.getTop() && event.getY() < implView.getBottom();
            if (!inside && popupInfo != null && popupInfo.isDismissOnTouchOutside) dismiss();
        }
        // the popup is modal: touches never reach the activity below
        return true;
    }

    private void focusFirstEditText() {
        EditText editText = findEditText(implView);
        if (editText == null) return;
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.isShown() && view.isEnabled()) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void checkKeyboard() {
        if (!showing || popupInfo.xPopupCallback == null) return;
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        // less than a quarter of the window covered is a bar, not a keyboard
        int height = covered > root.getHeight() / 4 ? covered : 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            popupInfo.xPopupCallback.onKeyBoardStateChanged(this, height);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
