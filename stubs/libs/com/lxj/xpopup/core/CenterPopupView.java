// Stand-in for XPopup: a popup centred in the window over a dimmed background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void placeImplView(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        // keep a margin of the window on both sides
        int margin = (int) (screenWidth() * 0.075f);
        lp.leftMargin = Math.max(lp.leftMargin, margin);
        lp.rightMargin = Math.max(lp.rightMargin, margin);
        setBackgroundColor(SHADOW_COLOR);
    }
}
