/*
 * Connects BindingPhoneActivity's view fields to the views under a root view. It routes taps on
 * the get-code button and the red-packet submit text to onViewClicked. Those two views are kept in
 * fields so unbind can detach their listeners.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  private BindingPhoneActivity target;

  private View view7f090126;

  private View view7f090127;

  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked. A missing id or a mismatched class fails here with
    // the field name. The back icon, title, inputs and layout get no listener.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.idBindingPhoneInputPhone = Utils.findRequiredViewAsType(source, R.id.id_BindingPhoneInputPhone, "field 'idBindingPhoneInputPhone'", EditText.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    target.idBindingPhoneInputCode = Utils.findRequiredViewAsType(source, R.id.id_BindingPhoneInputCode, "field 'idBindingPhoneInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_BindingPhoneGetCode, "field 'idBindingPhoneGetCode' and method 'onViewClicked'");
    target.idBindingPhoneGetCode = Utils.castView(view, R.id.id_BindingPhoneGetCode, "field 'idBindingPhoneGetCode'", Button.class);
    view7f090126 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on get code does not send
    // two requests within the debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with get code; the activity's switch on view id chooses which action
    // runs.
    view = Utils.findRequiredView(source, R.id.id_BindingPhoneGetRedPacket, "field 'idBindingPhoneGetRedPacket' and method 'onViewClicked'");
    target.idBindingPhoneGetRedPacket = Utils.castView(view, R.id.id_BindingPhoneGetRedPacket, "field 'idBindingPhoneGetRedPacket'", TextView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // A second unbind fails here; the target is cleared before the fields so a repeat call is
    // caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.idBindingPhoneInputPhone = null;
    target.rlInput = null;
    target.idBindingPhoneInputCode = null;
    target.idBindingPhoneGetCode = null;
    target.idBindingPhoneGetRedPacket = null;

    // Removing the listeners drops their references to the activity.
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
