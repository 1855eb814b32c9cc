/*
 * Builds and shows dialogs on an Activity. The public message methods choose which buttons show
 * and their colours, and all funnel into showMessageDialog. The view-dialog methods funnel into
 * showViewDialog with a theme and gravity, and the caller's InitDialogView supplies the layout,
 * fills it, and hears onDismiss. The pay password dialog watches its input and hands the password
 * over once the length reaches PASSWORD_LENGTH. Each listener is called without a null check, so
 * it must not be null.
 */
package com.eb.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * The app's dialogs: message dialogs with one or two buttons, the pay password dialog, and dialogs
 * around a caller's own layout (centred or sliding up from the bottom). Each returns the dialog it
 * shows; "cancelable" says whether the back key and a tap outside close it.
 */
public class DialogUtil {
    /**
     * The finish callback fires when the input text reaches exactly this length.
     */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Builds and fills a dialog from a caller's layout.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View conentView);

        void onDismiss();
    }

    public interface DialogClickLisenter {
        void confirm();

        void cancel();

        void onDismiss();
    }

    public interface DialogOrderClickLisenter {
        /**
         * All six digits are entered; the dialog stays open until the caller dismisses it.
         */
        void finish(String password, Dialog dialog);

        void forget();
    }

    /**
     * Two buttons, title and content in the default text colour.
     */
    public static Dialog showDefaultDialog(Activity activity, String title, String content, String cancelText,
                                           String confirmText, int cancelColor, int confirmColor,
                                           DialogClickLisenter listener) {
        // Always cancelable; title and content both use R.color.base_dialog_text.
        return showMessageDialog(activity, true, title, activity.getResources().getColor(R.color.base_dialog_text),
                content, activity.getResources().getColor(R.color.base_dialog_text),
                cancelText, cancelColor, confirmText, confirmColor, listener);
    }

    /**
     * Two buttons; the title line is left out when title is empty.
     */
    public static Dialog showNotTitlerTwoBtnDialog(Activity activity, boolean cancelable, String title, int titleColor,
                                                   String content, int contentColor, String cancelText, int cancelColor,
                                                   String confirmText, int confirmColor, DialogClickLisenter listener) {
        return showMessageDialog(activity, cancelable, title, titleColor, content, contentColor,
                cancelText, cancelColor, confirmText, confirmColor, listener);
    }

    public static Dialog showTwoBtnDialog(Activity activity, boolean cancelable, String title, int titleColor,
                                          String content, int contentColor, String cancelText, int cancelColor,
                                          String confirmText, int confirmColor, DialogClickLisenter listener) {
        // Takes the same arguments and gives the same dialog as showNotTitlerTwoBtnDialog.
        return showMessageDialog(activity, cancelable, title, titleColor, content, contentColor,
                cancelText, cancelColor, confirmText, confirmColor, listener);
    }

    /**
     * One button in the given colours.
     */
    public static Dialog showOKColorDialog(Activity activity, boolean cancelable, String title, int titleColor,
                                           String content, int contentColor, String okText, int okColor,
                                           DialogClickLisenter listener) {
        return showMessageDialog(activity, cancelable, title, titleColor, content, contentColor,
                null, 0, okText, okColor, listener);
    }

    public static Dialog showOKDialog(Activity activity, String title, String content, String okText,
                                      DialogClickLisenter listener) {
        int textColor = activity.getResources().getColor(R.color.base_dialog_text);
        // The one button uses R.color.base_dialog_button; title and content share the text colour.
        return showMessageDialog(activity, true, title, textColor, content, textColor, null, 0, okText,
                activity.getResources().getColor(R.color.base_dialog_button), listener);
    }

    /**
     * The message dialog; with cancelText null only the confirm button shows. A button closes the
     * dialog, then calls the listener.
     */
    private static Dialog showMessageDialog(Activity activity, boolean cancelable, String title, int titleColor,
                                            String content, int contentColor, String cancelText, int cancelColor,
                                            String confirmText, int confirmColor,
                                            final DialogClickLisenter listener) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the dialog theme sizes the window instead.
        final Dialog dialog = new Dialog(activity, R.style.base_DialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.base_dialog_message, null);
        TextView tvTitle = view.findViewById(R.id.base_dialog_title);
        TextView tvContent = view.findViewById(R.id.base_dialog_content);
        TextView tvCancel = view.findViewById(R.id.base_dialog_cancel);
        TextView tvConfirm = view.findViewById(R.id.base_dialog_confirm);
        // TextUtils.isEmpty treats null and "" alike, so both hide the title line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
        }
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);
        // Only null hides the cancel button; an empty string still shows an empty cancel button.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.base_dialog_button_divider).setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
            tvCancel.setTextColor(cancelColor);
        }
        tvConfirm.setText(confirmText);
        tvConfirm.setTextColor(confirmColor);
        // The listener is still set on a hidden cancel button, but a GONE view cannot be tapped.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
        // Runs on every dismissal, including the one caused by a button, so onDismiss is reached
        // after confirm or cancel as well as after back or an outside tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
        dialog.setContentView(view);
        // Both flags come from the same argument, so back-key and outside-tap closing are always
        // on or off together.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Pay password dialog titled title; the sixth digit calls finish with the password.
     */
    public static Dialog showOrderPasswordDialog(Activity activity, final DialogOrderClickLisenter listener, String title) {
        // The title is set on the view found through the decor view, which holds the content set
        // below.
        final Dialog dialog = new Dialog(activity, R.style.base_DialogStyle);
        // Inflated into the dialog's own frame, so that the layout keeps its 300dp width.
        dialog.setContentView(R.layout.base_dialog_order_password);
        View view = dialog.getWindow().getDecorView();
        ((TextView) view.findViewById(R.id.base_password_title)).setText(title);
        final EditText input = view.findViewById(R.id.base_password_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the text becomes six characters long. After a deletion and
                // re-entry it fires again, and the dialog remains open until the caller dismisses
                // it.
                if (s.length() == PASSWORD_LENGTH) {
                    listener.finish(s.toString(), dialog);
                }
            }
        });
        view.findViewById(R.id.base_password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a password makes no listener call.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.base_password_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then forget runs, so the caller can open its own
                // screen.
                dialog.dismiss();
                listener.forget();
            }
        });
        // Only outside taps are disabled; setCancelable is not called, so the back key keeps the
        // Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        // Asks for the keyboard together with the focus request after show, so the digits can be
        // typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        input.requestFocus();
        return dialog;
    }

    /**
     * The caller's layout in the middle of the screen.
     */
    public static Dialog showShowViewDialog(Activity activity, boolean cancelable, InitDialogView initView) {
        return showViewDialog(activity, cancelable, initView, R.style.base_DialogStyle, Gravity.CENTER);
    }

    /**
     * The caller's layout sliding up at the bottom, full width; closes on a tap outside.
     */
    public static Dialog showViewDialog(Activity activity, InitDialogView initView) {
        return showViewDialog(activity, true, initView, R.style.base_DialogStyle, Gravity.BOTTOM);
    }

    public static Dialog showBottomToTopDialog(Activity activity, boolean cancelable, InitDialogView initView) {
        return showViewDialog(activity, cancelable, initView, R.style.base_DialogStyle, Gravity.BOTTOM);
    }

    /**
     * As showBottomToTopDialog, without dimming the screen behind.
     */
    public static Dialog showBgTransparentBottomToTopDialog(Activity activity, boolean cancelable, InitDialogView initView) {
        return showViewDialog(activity, cancelable, initView, R.style.base_DialogTransparentStyle, Gravity.BOTTOM);
    }

    private static Dialog showViewDialog(Activity activity, boolean cancelable, final InitDialogView initView,
                                         int theme, int gravity) {
        final Dialog dialog = new Dialog(activity, theme);
        // Inflated with a null parent, so the window gravity and size set below decide where the
        // content sits.
        View view = LayoutInflater.from(activity).inflate(initView.getLayoutId(), null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Only bottom dialogs are stretched to full width and animated; centred ones keep the size
        // and animation of their theme.
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialogWindowAnim_bottom_to_top);
        }
        // Set before initView runs, so the caller's onDismiss also hears a dismissal made from
        // inside initView.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                initView.onDismiss();
            }
        });
        // Runs after setContentView and before show, so the caller can find views, set listeners
        // or dismiss the dialog before it appears.
        initView.initView(dialog, view);
        dialog.show();
        return dialog;
    }
}
