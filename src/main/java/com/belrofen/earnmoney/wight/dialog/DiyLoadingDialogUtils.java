/*
 * createLoadingDialog builds a vertical, centered layout in code with a spinner above the message
 * on a translucent black panel. It shows the layout in a BaseDialog-styled Dialog and returns that
 * dialog; keep the reference to pass to closeDialog.
 */
package com.belrofen.earnmoney.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrofen.earnmoney.R;

/**
 * Loading dialog: a spinner over a message, shown at once; the back key still closes it.
 */
public class DiyLoadingDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // 20dp of padding, for example 60 px at density 3.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        layout.addView(tv);
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so repeated close calls are fine.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
