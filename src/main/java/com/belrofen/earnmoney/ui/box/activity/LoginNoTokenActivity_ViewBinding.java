/*
 * Binds the login screen's close button into mClose and routes taps on it and on four other
 * buttons to onViewClicked, each through its own debouncing listener. unbind detaches all five,
 * once.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class LoginNoTokenActivity_ViewBinding implements Unbinder {
  private LoginNoTokenActivity target;

  /**
   * Each clicked view is kept in a field only so that unbind can remove its listener.
   */
  private View view2131297003;

  private View view2131296673;

  private View view2131296678;

  private View view2131296677;

  private View view2131297004;

  @UiThread
  public LoginNoTokenActivity_ViewBinding(LoginNoTokenActivity target) {
    // The activity's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNoTokenActivity_ViewBinding(final LoginNoTokenActivity target, View source) {
    this.target = target;

    View view;
    // The close button is the one view that is both stored in a field and clicked, so it is looked
    // up once, cast to TextView, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login_no_token_close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.tv_login_no_token_close, "field 'mClose'", TextView.class);
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other four are required only for their clicks, and a missing id throws here.
    view = Utils.findRequiredView(source, R.id.login_botton_no_token_wx, "method 'onViewClicked'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_see_protocol_no_token, "method 'onViewClicked'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_see_privacy_policy_no_token, "method 'onViewClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_no_token_contact_service, "method 'onViewClicked'");
    view2131297004 = view;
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
    LoginNoTokenActivity target = this.target;
    // Calling unbind twice throws, so the clearing runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
  }
}
