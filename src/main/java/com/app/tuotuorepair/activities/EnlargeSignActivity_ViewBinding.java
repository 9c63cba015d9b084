/*
 * Attaches EnlargeSignActivity's signatureV field to the SignatureView with id signatureV,
 * searching the window's decor view unless another root is given. unbind clears both the field and
 * the target, and a second call throws IllegalStateException.
 */
package com.app.tuotuorepair.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.view.SignatureView;

public class EnlargeSignActivity_ViewBinding implements Unbinder {
    private EnlargeSignActivity target;


    @UiThread
    public EnlargeSignActivity_ViewBinding(EnlargeSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnlargeSignActivity_ViewBinding(final EnlargeSignActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view cannot be cast to
        // SignatureView.
        target.signatureV = Utils.findRequiredViewAsType(source, R.id.signatureV, "field 'signatureV'", SignatureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnlargeSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signatureV = null;
    }
}
