/*
 * Subclasses supply a layout through intLayoutId and bind it in convertView, which runs every time
 * the view is created. onCreate sets the no-title NiceDialog style, and onStart applies the window
 * animation from setAnimStyle, so setAnimStyle must be called before showing.
 */
package com.belrofen.earnmoney.wight.dialog.niceDialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrofen.earnmoney.R;

/**
 * DialogFragment whose content is the layout of intLayoutId(), filled in by convertView.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    @StyleRes
    private int mAnimStyle;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is called here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; DialogFragment puts the view into the
        // dialog itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setWindowAnimations(mAnimStyle);
    }

    /** false: neither the back key nor a touch outside closes the dialog */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // 与 dismissAllowingStateLoss 对应，状态保存后也能显示
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }
}
