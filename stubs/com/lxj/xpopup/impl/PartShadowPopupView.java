// Stand-in for XPopup 1.x (not served here): a full-width popup attached below (or, with more room there, above) its atView, shading the rest of that side.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeInWindow(ViewGroup decor) {
        int[] at = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        int top = at[1];
        int bottom = top + popupInfo.atView.getHeight();
        boolean below = decor.getHeight() - bottom >= top;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                below ? decor.getHeight() - bottom : top);
        lp.topMargin = below ? bottom : 0;
        setLayoutParams(lp);
        FrameLayout.LayoutParams content = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        content.gravity = below ? Gravity.TOP : Gravity.BOTTOM;
        contentView.setTranslationX(popupInfo.offsetX);
    }
}
