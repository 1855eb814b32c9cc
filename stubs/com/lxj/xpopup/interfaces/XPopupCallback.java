// Stand-in for XPopup 1.x (not served here): the popup's life-cycle callbacks.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** Return true to handle the back press yourself, so the popup is not dismissed by it. */
    boolean onBackPressed();
}
