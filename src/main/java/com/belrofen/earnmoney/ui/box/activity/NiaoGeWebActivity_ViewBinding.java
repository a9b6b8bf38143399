/*
 * Binds NiaoGeWebActivity's five @BindView fields by id, wires the back icon's click to
 * onViewClicked, and undoes both on unbind. The back icon is found once as a plain View so that
 * the same instance can fill ivBack and carry the listener. That instance is kept in view7f090161
 * so unbind can remove the listener later. Each lookup is required, so a layout without one of
 * these ids fails when binding.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.R;

public class NiaoGeWebActivity_ViewBinding implements Unbinder {
  private NiaoGeWebActivity target;

  private View view7f090161;

  @UiThread
  public NiaoGeWebActivity_ViewBinding(NiaoGeWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NiaoGeWebActivity_ViewBinding(final NiaoGeWebActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing iv_back is reported
    // against both in the required-view error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090161 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing one on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webviewTransfer = Utils.findRequiredViewAsType(source, R.id.webview_transfer, "field 'webviewTransfer'", WebView.class);
    target.ataFl = Utils.findRequiredViewAsType(source, R.id.ata_fl, "field 'ataFl'", FrameLayout.class);
    target.mTextViewRight = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'mTextViewRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NiaoGeWebActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webviewTransfer = null;
    target.ataFl = null;
    target.mTextViewRight = null;

    // Removing the listener drops its reference to the activity, so the kept view no longer holds
    // the activity.
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
  }
}
