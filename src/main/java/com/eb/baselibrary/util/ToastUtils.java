package com.eb.baselibrary.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eb.baselibrary.R;
import com.eb.baselibrary.widget.ToastSuccessView;

/**
 * Shows centred short toasts with custom layouts through a lazily made singleton. Each of the four
 * kinds keeps one static Toast. The first call builds it with that call's context and layout, and
 * later calls only swap the text and show it again, so repeated calls reuse one toast object
 * rather than creating new ones. Error, tip and success share layout_toast_success and differ in
 * the ToastSuccessView type, while plain text uses layout_toast.
 */
public class ToastUtils {
    public static ToastUtils toastUtils;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from making two instances.
     */
    public static ToastUtils getInstanse() {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                if (toastUtils == null) {
                    toastUtils = new ToastUtils();
                }
            }
        }
        return toastUtils;
    }
    /**
     * Built on first use and kept for the life of the process, holding the first Context it was
     * given.
     */
    private static Toast toastError;
    public void showErrorText(Context con, String content){

        // The type and layout are set only here; the else branch reuses them and changes just the
        // text.
        if (toastError==null){
            toastError = new Toast(con);
            View tView = LayoutInflater.from(con).inflate(
                    R.layout.layout_toast_success, null);
            TextView text = tView.findViewById(R.id.tv);
            text.setText(content);
            ((ToastSuccessView)tView.findViewById(R.id.toastView)).setType(ToastSuccessView.TYPE_ERROR);
            toastError.setView(tView);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            toastError.setDuration(Toast.LENGTH_SHORT);
            toastError.show();
        }else {
            // getView returns the layout attached at creation, so this finds the same tv text
            // view.
            TextView tvMessage =toastError.getView().findViewById(R.id.tv);
            tvMessage.setText(content);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            toastError.setDuration(Toast.LENGTH_SHORT);
            toastError.show();
        }


    }

    /**
     * Tip toast, following the same create-once, reuse-after pattern as the error toast, with
     * TYPE_TIP.
     */
    private static Toast toastTip;
    public void showTipText(Context con, String content){

        if (toastTip==null){
            toastTip = new Toast(con);
            View tView = LayoutInflater.from(con).inflate(
                    R.layout.layout_toast_success, null);
            TextView text = tView.findViewById(R.id.tv);
            text.setText(content);
            ((ToastSuccessView)tView.findViewById(R.id.toastView)).setType(ToastSuccessView.TYPE_TIP);
            toastTip.setView(tView);
            toastTip.setGravity(Gravity.CENTER, 0, 0);
            toastTip.setDuration(Toast.LENGTH_SHORT);
            toastTip.show();
        }else {
            TextView tvMessage =toastTip.getView().findViewById(R.id.tv);
            tvMessage.setText(content);
            toastTip.setGravity(Gravity.CENTER, 0, 0);
            toastTip.setDuration(Toast.LENGTH_SHORT);
            toastTip.show();
        }


    }


    /**
     * Success toast, built the same way with TYPE_SUCCESS.
     */
    private static Toast toastSuccess;
    public void showSuccessText(Context con, String content){

        if (toastSuccess==null){
            toastSuccess = new Toast(con);
            View tView = LayoutInflater.from(con).inflate(
                    R.layout.layout_toast_success, null);
            TextView text = tView.findViewById(R.id.tv);
            text.setText(content);
            ((ToastSuccessView)tView.findViewById(R.id.toastView)).setType(ToastSuccessView.TYPE_SUCCESS);
            toastSuccess.setView(tView);
            toastSuccess.setGravity(Gravity.CENTER, 0, 0);
            toastSuccess.setDuration(Toast.LENGTH_SHORT);
            toastSuccess.show();
        }else {
            TextView tvMessage =toastSuccess.getView().findViewById(R.id.tv);
            tvMessage.setText(content);
            toastSuccess.setGravity(Gravity.CENTER, 0, 0);
            toastSuccess.setDuration(Toast.LENGTH_SHORT);
            toastSuccess.show();
        }


    }

    /**
     * Plain toast from layout_toast, with no ToastSuccessView type to set.
     */
    private static Toast toastText;
    public void showText(Context con, String content){

        if (toastText==null){
            toastText = new Toast(con);
            View tView = LayoutInflater.from(con).inflate(
                    R.layout.layout_toast, null);
            TextView text = tView.findViewById(R.id.tv);
            text.setText(content);


            toastText.setView(tView);
            toastText.setGravity(Gravity.CENTER, 0, 0);
            toastText.setDuration(Toast.LENGTH_SHORT);
            toastText.show();
        }else {
            // Only the message changes; gravity and duration are reapplied with the same values as
            // at creation.
            TextView tvMessage =toastText.getView().findViewById(R.id.tv);
            tvMessage.setText(content);
            toastText.setGravity(Gravity.CENTER, 0, 0);
            toastText.setDuration(Toast.LENGTH_SHORT);
            toastText.show();
        }


    }


}
