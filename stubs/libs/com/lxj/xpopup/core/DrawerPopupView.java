// Stand-in for XPopup: a drawer popup along the left or right edge (popupPosition) over a dimmed background.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void placeImplView(FrameLayout.LayoutParams lp) {
        lp.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // a drawer leaves part of the window uncovered, to touch outside it
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) lp.width = (int) (screenWidth() * 0.8f);
        setBackgroundColor(SHADOW_COLOR);
    }
}
