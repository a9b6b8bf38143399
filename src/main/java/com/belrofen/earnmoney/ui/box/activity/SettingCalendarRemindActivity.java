/*
 * Lets the user switch a daily sign-in reminder on and off. The reminder is stored as a calendar
 * event, its on/off flag is kept in SPUtils, and the flag is shown as the background of one
 * TextView. Each onResume asks for calendar read and write permission and, once granted, finds the
 * state by querying for the event, so the flag follows the calendar. A tap on the toggle asks for
 * the same permissions, then deletes the event if the flag says on or adds it otherwise. Flag,
 * icon and toast are updated from the listener callbacks. A denied permission leads to a dialog
 * that opens a permission settings page or closes the activity.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.calendar.CalendarProviderManager;
import com.belrofen.earnmoney.calendar.CalendarUtils;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.utils.PermissionJump;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingCalendarRemindActivity extends BaseActivity {

  @BindView(R.id.tv_calendar_remind) TextView mTvCalendarRemind;
  @BindView(R.id.as_rl_remind) RelativeLayout mRelativeLayout;

  @Override protected int provideContentViewId() {
    return R.layout.activity_calendar_sign_remind;
  }

  /**
   * Registration here is paired with the unregister call in onDestroy, so the two must stay
   * together.
   */
  @Override protected void init() {
    registerEventBus(this);
    setTitleBack();
    setTitleText("日历提醒");
  }

  /**
   * Returns no presenter; this class calls the calendar helpers directly.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainBus(MainEventBus event) {
  }

  /**
   * Returns true when an event with the reminder title and an empty description exists between
   * getStartEveryDay() and ten minutes later (10 * 60 * 1000 = 600000 ms), searched in the
   * calendar whose id checkAndAddCalendarAccounts returns.
   */
  private boolean queryCalendarRemind(){
    String sinCalendarId =
        CalendarUtils.checkAndAddCalendarAccounts(this);
    String eventId = CalendarUtils.queryCalendarEvent(this, sinCalendarId,
        "【红包盒子】快来签到吧，大把金币等你拿",
        "",
        CalendarUtils.getStartEveryDay(),
        CalendarUtils.getStartEveryDay() + 10 * 60 * 1000);
    return !TextUtils.isEmpty(eventId);
  }

  /**
   * Adds the reminder event with the same title and the same ten-minute span. On success both
   * SPUtils flags are set and the open icon is shown. On failure only the open flag is cleared,
   * and the icon keeps whatever state it had.
   */
  private void openCalendar() {
    CalendarUtils.addCalendarEventRemind(this, "【红包盒子】快来签到吧，大把金币等你拿", "",
        CalendarProviderManager.getStartEveryDay(),
        CalendarProviderManager.getStartEveryDay() + 10 * 60 * 1000, 0,
        new CalendarUtils.onCalendarRemindListener() {
          @Override public void onSuccess() {
            SPUtils.setSignRemindEveryDay(true);
            SPUtils.setSignRemindOpen(true);
            mTvCalendarRemind.setBackgroundResource(R.drawable.icon_sign_remind_open);
            ToastUtil.showShort("开启成功，再也不用担心错过签到");
          }

          @Override
          public void onFailed(CalendarUtils.onCalendarRemindListener.Status errorStatus) {
            SPUtils.setSignRemindOpen(false);
            ToastUtil.showLong("日历添加失败");
          }
        });
  }

  /**
   * Deletes the event matched by title, description and start time. On failure the flag and the
   * icon are left unchanged, so the toggle still reads as on.
   */
  private void closeCalendar() {
    CalendarUtils.deleteCalendarEventRemind(this, "【红包盒子】快来签到吧，大把金币等你拿", "",
        CalendarProviderManager.getStartEveryDay(),
        new CalendarUtils.onCalendarRemindListener() {
          @Override public void onSuccess() {
            SPUtils.setSignRemindOpen(false);
            mTvCalendarRemind.setBackgroundResource(R.drawable.icon_sign_remind_close);
            ToastUtil.showShort("关闭成功，可在设置中再次打开");
          }

          @Override
          public void onFailed(CalendarUtils.onCalendarRemindListener.Status errorStatus) {
            ToastUtil.showLong("日历关闭失败");
          }
        });
  }

  /**
   * For the two brand values tested here on API 26 (O) or newer, a denial passes with no dialog.
   * Every other device gets the dialog from jump().
   */
  private void jumpToSet(){
    if (Build.BRAND.equals("OPPO") || Build.BRAND.equals("vivo")){
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // OPPO / vivo on 8.0 and above: no prompt is shown
      } else {
        jump();
      }
    }else {
      jump();
    }
  }

  /**
   * Builds a dialog that cannot be cancelled, so back cannot dismiss it. It has two exits: the
   * positive button opens a permission manager, and the negative button finishes the activity.
   */
  private void jump(){
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("权限拒绝温馨提示");
    builder.setMessage("我们需要获取【日历】权限给您推送签到事件提醒。\n同意授权方法\n方式一：点击“去授权”进入系统权限管理，开启相应权限\n方式二：进入系统设置>应用权限管理>今日赚>开启相应权限。");
    builder.setCancelable(false);
    builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Compared against exact, case-sensitive strings. A manufacturer value spelled any other
        // way falls through to goIntentSetting().
        String brand = Build.MANUFACTURER;
        if ("HUAWEI".equals(brand)){
          PermissionJump.goHuaWeiMainager();
        }else if ("vivo".equals(brand)){
          PermissionJump.goVivoMainager();
        }else if ("OPPO".equals(brand)){
          PermissionJump.goOppoMainager();
        }else if ("Coolpad".equals(brand)){
          PermissionJump.goCoolpadMainager();
        }else if ("Meizu".equals(brand)){
          PermissionJump.goMeizuMainager();
        }else if ("Xiaomi".equals(brand)){
          PermissionJump.goXiaoMiMainager();
        }else if ("samsung".equals(brand)){
          PermissionJump.goSangXinMainager();
        }else {
          PermissionJump.goIntentSetting();
        }
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
    builder.show();
  }

  /**
   * The permission request runs first, so the flag is only read, and the calendar only changed,
   * after both calendar permissions are granted.
   */
  @OnClick(R.id.tv_calendar_remind) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_calendar_remind: {
        AndPermission.with(this).permission(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
                .onGranted(new Action() {
                  @Override
                  public void onAction(List<String> permissions) {
                    // This flag was last synced from the calendar in onResume, and it decides
                    // whether this tap deletes or adds the event.
                    if (SPUtils.getSignRemindOpen()) {
                      closeCalendar();
                    } else {
                      openCalendar();
                    }
                  }
                }).onDenied(new Action() {
          @Override
          public void onAction(List<String> permissions) {
            jumpToSet();
          }
        }).start();
      }
    }
  }

  /**
   * Runs on every return to this screen, including after the settings page opened from the dialog,
   * so a permission granted there updates the toggle without another tap.
   */
  @Override
  protected void onResume() {
    super.onResume();
    AndPermission.with(this).permission(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR)
            .onGranted(new Action() {
              @Override
              public void onAction(List<String> permissions) {
                // 已授权，查询提醒事件是否存在，是就是打开状态，否则就是关闭状态
                boolean signRemindOpen = queryCalendarRemind();
                if (signRemindOpen) {
                  SPUtils.setSignRemindOpen(true);
                  mTvCalendarRemind.setBackgroundResource(R.drawable.icon_sign_remind_open);
                } else {
                  SPUtils.setSignRemindOpen(false);
                  mTvCalendarRemind.setBackgroundResource(R.drawable.icon_sign_remind_close);
                }
              }
            }).onDenied(new Action() {
              @Override
              public void onAction(List<String> permissions) {
                // While permission stays denied, each resume calls jumpToSet again and can show
                // the dialog again.
                jumpToSet();
              }
            }).start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the registration in init().
    unregisterEventBus(this);
  }
}
