/*
 * A Dialog that takes a theme and a layout, installs the layout at construction and ignores
 * touches outside it.
 */
package com.belrofen.earnmoney.ui.box.activity.appUpdate;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
        setCanceledOnTouchOutside(false);

    }
}
