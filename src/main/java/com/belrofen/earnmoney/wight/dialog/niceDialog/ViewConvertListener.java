/*
 * Callback that PopupsDailog runs after setting its image; it receives the dialog so a click can
 * dismiss it.
 */
package com.belrofen.earnmoney.wight.dialog.niceDialog;

/**
 * Fills in a nice dialog's views (texts, click listeners) once its layout is inflated.
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
