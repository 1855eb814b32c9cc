/*
 * Builds a dropdown popup from a layout id and lets the InitPopupWindow callback bind its views
 * before listeners are attached. It then shows them through an inner PopupWindow that spans the
 * parent width and wraps its content height.
 */
package com.eb.sallydiman.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtils extends PopupWindow {
    private final PopupWindow pop;
    private View conentView;

    /**
     * The transparent id must name a view in the layout, or setting its listener fails; a confirm
     * id of 0 means there is no confirm button. Every dismissal, whether by an outside touch, the
     * transparent view or confirm, calls the callback's dismiss, so a confirm tap runs confirm
     * first and then dismiss.
     */
    public PopWindowUtils(Activity context, int LayoutId, InitPopupWindow initPopupWindow) {
        LayoutInflater inflater = LayoutInflater.from(context);
        conentView = inflater.inflate(LayoutId, null);

        initPopupWindow.initView(conentView);

        View transparent = conentView.findViewById(initPopupWindow.getTransparentId());

        //创建PopupWindow实例 并设置宽度和高度
        pop = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹窗可点击
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        //点击外部关闭。该属性一定要设置，并且里面必须设置setBackgroundDrawable，否则点击外部无效
        pop.setOutsideTouchable(true);
        //设置可以点击
        pop.setTouchable(true);
        transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.setOnDismissListener(() -> initPopupWindow.dismiss());
        if (initPopupWindow.getConfirmViewID() != 0) {
            View ConfirmView = conentView.findViewById(initPopupWindow.getConfirmViewID());
            ConfirmView.setOnClickListener(v -> {
                initPopupWindow.confirm();
                pop.dismiss();
            });
        }

    }

    /**
     * Delegates to the inner popup, not to this PopupWindow subclass itself.
     */
    public void show(View anchor, int xoff, int yoff, int gravity) {
        pop.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public interface InitPopupWindow {
        void initView(View view);

        int getConfirmViewID();

        int getTransparentId();

        void dismiss();

        void confirm();
    }
}
