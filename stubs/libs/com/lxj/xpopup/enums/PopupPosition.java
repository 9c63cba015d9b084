// Stand-in for XPopup: where a drawer or an attached popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Bottom
}
