/*
 * Connects CustomPickerActivity to its views. The constructor finds searchEt, cancelTv and
 * customAddLl under the root view and stores searchEt into the activity. It then attaches
 * listeners that forward to onTextChanged and onViewClicked. The views and the text watcher are
 * kept in fields so unbind can detach those exact listeners later.
 */
package com.app.tuotuorepair.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class CustomPickerActivity_ViewBinding implements Unbinder {
    private CustomPickerActivity target;

    private View view2131362160;
    private TextWatcher view2131362160TextWatcher;
    private View view2131362023;
    private View view2131361938;

    @UiThread
    public CustomPickerActivity_ViewBinding(CustomPickerActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomPickerActivity_ViewBinding(final CustomPickerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method that needed it.
        view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onTextChanged'");
        target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
        view2131362160 = view;
        // Only afterTextChanged forwards anything; it passes the Editable to the activity as a
        // CharSequence. The other two callbacks do nothing.
        view2131362160TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextChanged(Utils.castParam(s, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view2131362160TextWatcher);
        view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onViewClicked'");
        view2131362023 = view;
        // Both click listeners call onViewClicked, which chooses its action from the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customAddLl, "method 'onViewClicked'");
        view2131361938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomPickerActivity target = this.target;
        // target is cleared first, so a second unbind fails with IllegalStateException instead of
        // dereferencing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEt = null;

        ((TextView) view2131362160).removeTextChangedListener(view2131362160TextWatcher);
        view2131362160TextWatcher = null;
        view2131362160 = null;

        view2131362023.setOnClickListener(null);
        view2131362023 = null;
        view2131361938.setOnClickListener(null);
        view2131361938 = null;
    }
}
