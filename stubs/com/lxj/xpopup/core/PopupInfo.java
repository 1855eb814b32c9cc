// Stand-in for XPopup 1.x (not served here): the options the Builder collects for a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {

    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isRequestFocus = true;
    public boolean hasShadowBg = true;
    public View atView;
    public int offsetX;
    public XPopupCallback xPopupCallback;
}
