/*
 * Binds the activity's two views by id and sends clicks on the reminder toggle to onViewClicked.
 * unbind() undoes every assignment and may run only once.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class SettingCalendarRemindActivity_ViewBinding implements Unbinder {
  private SettingCalendarRemindActivity target;

  /**
   * Holds the clicked view so unbind() can remove its listener.
   */
  private View view2131296970;

  @UiThread
  public SettingCalendarRemindActivity_ViewBinding(SettingCalendarRemindActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingCalendarRemindActivity_ViewBinding(final SettingCalendarRemindActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_calendar_remind, "field 'mTvCalendarRemind' and method 'onViewClicked'");
    target.mTvCalendarRemind = Utils.castView(view, R.id.tv_calendar_remind, "field 'mTvCalendarRemind'", TextView.class);
    view2131296970 = view;
    // The debouncing listener ignores repeat clicks fired in quick succession, so one tap starts
    // one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.as_rl_remind, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCalendarRemindActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCalendarRemind = null;
    target.mRelativeLayout = null;

    view2131296970.setOnClickListener(null);
    view2131296970 = null;
  }
}
