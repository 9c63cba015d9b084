/*
 * Finds SimplePopup's title, subtitle and two button views in its layout, sends clicks on both
 * buttons to onViewClicked, and reverses all of that in unbind.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SimplePopup_ViewBinding implements Unbinder {
    private SimplePopup target;

    private View view7f0a008e;

    private View view7f0a0090;

    public SimplePopup_ViewBinding(SimplePopup target) {
        this(target, target);
    }

    public SimplePopup_ViewBinding(final SimplePopup target, View source) {
        this.target = target;

        View view;
        target.base_dialog_title = Utils.findRequiredViewAsType(source, R.id.base_dialog_title, "field 'base_dialog_title'", TextView.class);
        target.base_dialog_subtitle = Utils.findRequiredViewAsType(source, R.id.base_dialog_subtitle, "field 'base_dialog_subtitle'", TextView.class);
        // The left button is both a field and a click target, so its view is looked up once, cast
        // to Button for the field, and kept in view7f0a008e for unbind.
        view = Utils.findRequiredView(source, R.id.base_dialog_left, "field 'base_dialog_left' and method 'onViewClicked'");
        target.base_dialog_left = Utils.castView(view, R.id.base_dialog_left, "field 'base_dialog_left'", Button.class);
        view7f0a008e = view;
        // Debounced: a tap right after another is dropped. The popup's switch on the view id tells
        // left from right.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same steps for the right button, whose view is kept in view7f0a0090.
        view = Utils.findRequiredView(source, R.id.base_dialog_right, "field 'base_dialog_right' and method 'onViewClicked'");
        target.base_dialog_right = Utils.castView(view, R.id.base_dialog_right, "field 'base_dialog_right'", Button.class);
        view7f0a0090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimplePopup target = this.target;
        // Throws if unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_dialog_title = null;
        target.base_dialog_subtitle = null;
        target.base_dialog_left = null;
        target.base_dialog_right = null;

        // Removing the listeners means the buttons no longer hold the captured target popup.
        view7f0a008e.setOnClickListener(null);
        view7f0a008e = null;
        view7f0a0090.setOnClickListener(null);
        view7f0a0090 = null;
    }
}
