// Stand-in for XPopup: the options an XPopup.Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public PopupPosition popupPosition;
    public View atView;
    public XPopupCallback xPopupCallback;
}
