/*
 * BaseNiceDialog whose layout id, bitmap and convert listener are set by the caller before it is
 * shown. convertView puts the bitmap into id_ic_getpopupBg and then hands the holder to the
 * listener.
 */
package com.belrofen.earnmoney.wight.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.dialog.niceDialog.BaseNiceDialog;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewConvertListener;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewHolder;

/**
 * Nice dialog showing a picture (the share QR poster) as the popup image id_ic_getpopupBg; the
 * caller's listener wires the clicks.
 */
public class PopupsDailog extends BaseNiceDialog {

    private int mLayoutId;
    private ViewConvertListener mConvertListener;
    private Bitmap mBitmap;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public PopupsDailog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public PopupsDailog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // Read in onCreateView, so setLayoutId must run before the dialog is shown.
        return mLayoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        ImageView image = holder.getView(R.id.id_ic_getpopupBg);
        image.setImageBitmap(mBitmap);
        // Runs after the image is set, so the listener may replace it; a null listener throws
        // here.
        mConvertListener.convertView(holder, dialog);
    }
}
