package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * Builds a loading dialog from the dialog_loading layout and the myDialogTheme style. The Builder
 * holds the context and an optional title, and each create() call inflates a fresh view and dialog
 * that the caller still has to show.
 */
public class LoadingPregressDialog extends Dialog {
    public LoadingPregressDialog(@NonNull Context context) {
        super(context);
    }


    public LoadingPregressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        Context context;
        String title;


        public Builder(Context context, String title) {
            this.context = context;
            this.title = title;

        }

        public LoadingPregressDialog create() {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            LoadingPregressDialog loadingDialog = new LoadingPregressDialog(context, R.style.myDialogTheme);
            loadingDialog.setContentView(view);
            // Touches outside the window do not close it; the back key still cancels, since
            // setCancelable is left at the Dialog default.
            loadingDialog.setCanceledOnTouchOutside(false);



            // With a null title the layout's own text in tv stays as inflated.
            if (title != null) {
                ((TextView) view.findViewById(R.id.tv)).setText(title);
            }


            return loadingDialog;
        }
    }
}
