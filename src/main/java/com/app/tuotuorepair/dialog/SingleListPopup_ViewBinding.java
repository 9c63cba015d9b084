/*
 * Looks up SingleListPopup's templateRecycler in the given view and clears it again in unbind; it
 * sets up no click bindings.
 */
package com.app.tuotuorepair.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tuotuorepair.R;

public class SingleListPopup_ViewBinding implements Unbinder {
    private SingleListPopup target;

    public SingleListPopup_ViewBinding(SingleListPopup target) {
        this(target, target);
    }

    public SingleListPopup_ViewBinding(SingleListPopup target, View source) {
        this.target = target;

        target.templateRecycler = Utils.findRequiredViewAsType(source, R.id.templateRecycler, "field 'templateRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SingleListPopup target = this.target;
        // A second unbind throws because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.templateRecycler = null;
    }
}
