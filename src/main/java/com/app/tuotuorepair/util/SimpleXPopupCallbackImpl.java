/*
 * Popup callback that marks an anchor view as selected while the popup is shown and clears that
 * state on dismissal. A null anchor is skipped. The parent's handler runs first in both events.
 */
package com.app.tuotuorepair.util;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleXPopupCallbackImpl extends XPopupCallbackImpl {

    View anchor;

    public SimpleXPopupCallbackImpl(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onShow(BasePopupView popupView) {
        super.onShow(popupView);
        if (this.anchor != null)
            this.anchor.setSelected(true);
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);
        if (this.anchor != null)
            this.anchor.setSelected(false);
    }
}
