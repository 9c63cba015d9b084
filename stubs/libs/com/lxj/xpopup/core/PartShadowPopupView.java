// Stand-in for XPopup: a popup opened right under its anchor view (atView), dimming only the window below the anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class PartShadowPopupView extends BasePopupView {

    private View shadow;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void placeImplView(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        shadow = new View(getContext());
        shadow.setBackgroundColor(SHADOW_COLOR);
        addView(shadow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // hidden until placed under the anchor
        setVisibility(INVISIBLE);
    }

    @Override
    void onShownInWindow() {
        View anchor = popupInfo.atView;
        int top = 0;
        if (anchor != null) {
            int[] anchorLocation = new int[2];
            int[] myLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            getLocationOnScreen(myLocation);
            // This stub always opens under the anchor; the library's part-shadow popup can also
            // open above the anchor when there is more room there.
            top = Math.max(0, anchorLocation[1] + anchor.getHeight() - myLocation[1]);
        }
        ((FrameLayout.LayoutParams) shadow.getLayoutParams()).topMargin = top;
        View impl = getImplView();
        if (impl != null) ((FrameLayout.LayoutParams) impl.getLayoutParams()).topMargin = top;
        requestLayout();
        setVisibility(VISIBLE);
    }
}
