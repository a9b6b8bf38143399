/*
 * Connects ActivityTransferActivity's view fields and click handling to the views under a root
 * view, and undoes that on unbind. The constructor finds each required id under the source view
 * and stores the result in the activity's field. The back icon and the title's confirm text share
 * one click path into onViewClicked. Those two views are also kept here, so unbind can detach
 * their listeners after it clears the activity's fields.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.R;

public class ActivityTransferActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private ActivityTransferActivity target;

  private View view7f090161;

  private View view7f0902fe;

  @UiThread
  public ActivityTransferActivity_ViewBinding(ActivityTransferActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTransferActivity_ViewBinding(final ActivityTransferActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is absent;
    // castView then checks the view's type before assigning it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090161 = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views call the same
    // onViewClicked, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webviewTransfer = Utils.findRequiredViewAsType(source, R.id.webview_transfer, "field 'webviewTransfer'", WebView.class);
    target.ataFl = Utils.findRequiredViewAsType(source, R.id.ata_fl, "field 'ataFl'", FrameLayout.class);
    target.mRlH5Title = Utils.findRequiredViewAsType(source, R.id.rl_h5_title, "field 'mRlH5Title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_confirm, "field 'mTextViewRight' and method 'onViewClicked'");
    target.mTextViewRight = Utils.castView(view, R.id.tv_title_confirm, "field 'mTextViewRight'", TextView.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mViewTitle'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTransferActivity target = this.target;
    // Calling unbind a second time fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webviewTransfer = null;
    target.ataFl = null;
    target.mRlH5Title = null;
    target.mTextViewRight = null;
    target.mViewTitle = null;

    // Clearing the listeners removes the views' references to the activity held through the
    // anonymous listeners.
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
  }
}
