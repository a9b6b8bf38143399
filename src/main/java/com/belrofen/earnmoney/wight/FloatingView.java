/*
 * Shows a draggable reward icon with a circular progress ring in the activity's window, adds it
 * through WindowManager at the bottom-right corner, and keeps it hidden until show() is called.
 * Touches move the icon. On release it either snaps to the left or right edge or reports a tap to
 * the ClikeFloatListener. Three java.util.Timer loops advance counters held in the SingIn
 * singleton (news/home, video and ad progress), push them to the ring on the UI thread, and post
 * MainEventBus events when a news or video pass fills up. A PopupWindow bubble beside the icon
 * shows hints; the last snapped edge picks its side and background.
 */
package com.belrofen.earnmoney.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.utils.PreferencesUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SingIn;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * FloatingView实现悬浮图标：全局悬浮图标，点击图标时回调 ClikeFloatListener
 */
public class FloatingView extends RelativeLayout {

    /**
     * Used for runOnUiThread in the timer loops and for isFinishing checks before the popup is
     * dismissed.
     */
    private Activity mActivity;
    private TextView mFloatingText, mGoldText;
    /**
     * Target of the Glide loads in setPic.
     */
    public final ImageView mIconFloating;

    /**
     * Shared by all three timer loops, so whichever loop ticked last decides what the ring shows.
     */
    final CircleProgressBar progressBar;
    /**
     * floatingView holds the text bubble and goldView the "+N" reward; every setter below makes
     * one of them VISIBLE and the other GONE.
     */
    private LinearLayout floatingView, goldView;

    // 定时器，实现任务的提交
    private Timer timer = new Timer();

    /**
     * Shared by the video loop and the ad loop, so starting either one cancels the other.
     */
    private Timer videotimer = new Timer();

    /**
     * False while the news or video loop runs, true after either stop method; the ad start and
     * stop methods leave it unchanged.
     */
    private boolean isStop = true;

    /**
     * Gravity values, so getGravity() can be OR-ed with Gravity.BOTTOM when placing the bubble.
     */
    private static final int TOP = Gravity.TOP;
    private static final int BUTTOM = Gravity.BOTTOM;
    private static final int LEFT = Gravity.LEFT;
    private static final int RIGHT = Gravity.RIGHT;
    /**
     * Starts as RIGHT to match the initial BOTTOM|RIGHT placement. It is updated only by
     * updateViewPosition(int) and read by showPopWindow through getGravity().
     */
    private int mGravity = RIGHT;

    /**
     * size is the 75dp side in pixels. The screen size is read once in the constructor and used
     * for snapping.
     */
    private int size, screenWidth, screenHeight;
    /**
     * View-local coordinates of the press, used only to test the drag threshold.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private PopupWindow mWindow;

    /**
     * Set once a move passes the threshold; it makes ACTION_UP snap to an edge instead of
     * clicking.
     */
    private boolean isScroll;


    /**
     * Needs an Activity because the view is added to that activity's window as TYPE_APPLICATION
     * and the loops post back through runOnUiThread.
     */
    public FloatingView(Activity context) {
        super(context);
        mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.layout_floating_view, this);
        progressBar = findViewById(R.id.progressBar);
        mFloatingText = findViewById(R.id.floating_text);
        mIconFloating = findViewById(R.id.icon_floating);
        mGoldText = findViewById(R.id.gold_text);
        floatingView = findViewById(R.id.floating_view);
        goldView = findViewById(R.id.gold_view);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 悬浮窗口边长 75dp
        size = UIUtils.dip2px(75);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        // With BOTTOM|RIGHT gravity, x and y are offsets from the right and bottom edges, so
        // x=12dp and y=60dp put the icon 12dp from the right and 60dp above the bottom.
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;// 调整悬浮窗口至右下角
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 设置窗口为不能获取焦点，这样默认可以响应物理键
        // 设置悬浮窗口长宽数据
        wmParams.width = size;
        wmParams.height = size;
        wmParams.y = UIUtils.dip2px(60);
        wmParams.x = UIUtils.dip2px(12);
        // The view is attached first and then set GONE, so show() and hide() only toggle
        // visibility and never add or remove it.
        wm.addView(this, wmParams);      // 显示自定义悬浮窗口
        hide();

        scale_out = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.scale_out);
        scale_in = (ScaleAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.scale_in);

        mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);

        mHiddenAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        mHiddenAction.setDuration(300);
        mHiddenAction.setStartOffset(0);


        mShowAction1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);

        mHiddenAction1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
        mHiddenAction.setDuration(300);
    }

    private ScaleAnimation scale_out, scale_in;
    private TranslateAnimation mShowAction, mHiddenAction, mShowAction1, mHiddenAction1;

    public void show() {
        if (isShown()) {
            return;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Hides the icon, detaches it from the window, then cancels the news timer and the shared
     * video/ad timer.
     */
    public void destory() {
        hide();
        if (wm != null) {
            wm.removeViewImmediate(this);
            wm = null;
        }
        // The progress timers run on their own threads; they end with the view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopAdTimeTask();
    }

    /**
     * 设置气泡提示
     *
     * @param text
     */
    public void setFloatingText(String text) {
        // The span colors the text before the first "/", so text must contain one; for "12/30"
        // only "12" is colored.
        goldView.setVisibility(GONE);
        floatingView.setVisibility(VISIBLE);
        if (mFloatingText != null) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            int firstGoldLine = text.indexOf("/");
            ForegroundColorSpan span = new ForegroundColorSpan(UIUtils.getColor(R.color.color_FF6218));
            spannable.setSpan(span, 0, firstGoldLine, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFloatingText.setText(spannable);
        }
    }

    /**
     * 显示气泡区域，隐藏金币区域
     *
     * @param text
     */
    public void setFloatingTextAdd(String text) {
        goldView.setVisibility(GONE);
        floatingView.setVisibility(VISIBLE);
    }

    /**
     * 显示金币数
     *
     * @param gold
     */
    public void setAnimalGoldText(int gold) {
        // Shows the reward area with a leading plus, so 5 becomes "+5"; setGoldText behaves the
        // same way.
        floatingView.setVisibility(GONE);
        goldView.setVisibility(VISIBLE);
        if (mGoldText != null) {
            mGoldText.setText("+" + gold);
        }
    }

    /**
     * 设置金币
     *
     * @param gold
     */
    public void setGoldText(int gold) {
        floatingView.setVisibility(GONE);
        goldView.setVisibility(VISIBLE);
        if (mGoldText != null) {
            mGoldText.setText("+" + gold);
        }
    }

    float initialX, initialY;
    float initialTouchX, initialTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN records the press, ACTION_MOVE decides between drag and tap, and ACTION_UP
        // either snaps or clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();


                // Drag origin: the window offsets and the raw screen position at the press; every
                // later move is measured from these.
                initialX = wmParams.x;
                initialY = wmParams.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                // A tap with no drag calls the listener, so a listener must be set before the
                // first release.
                if (isScroll) {
                    autoView();
                } else {
                    clikeFloatListener.onClick();
                }
                isScroll = false;
                mTouchStartX = mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScroll) {
                    // Raw deltas are subtracted because the offsets grow away from the right and
                    // bottom edges. Moving the finger 100px right turns x=300 into 200, which
                    // shifts the icon 100px toward the right edge.
                    int xDiff = (int) (event.getRawX() - initialTouchX);
                    int yDiff = (int) (event.getRawY() - initialTouchY);
                    /** 更新悬浮窗控件布局 **/
                    wmParams.x = (int) initialX - xDiff;
                    wmParams.y = (int) initialY - yDiff;
                    updateViewPosition();
                } else {
                    // The drag starts once the finger leaves the press point by more than a third
                    // of the icon in either axis. With size 225px, that is more than 75px.
                    if (Math.abs(mTouchStartX - event.getX()) > (size / 3) || Math.abs(mTouchStartY - event.getY()) > (size / 3)) {
                        updateViewPosition();
                        isScroll = true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 自动贴边
     */
    private void autoView() {
        // The icon snaps left if its left edge lies left of the centered position. With
        // screenWidth 1080 and width 225, the cut is 540 - 112 = 428.
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (location[0] < (screenWidth / 2 - getWidth() / 2)) {
            //靠左
            updateViewPosition(LEFT);
        } else {
            //靠右
            updateViewPosition(RIGHT);
        }
    }

    /**
     * LEFT and RIGHT change only x, TOP and BUTTOM only y. The chosen edge is kept in mGravity for
     * the hint bubble.
     */
    private void updateViewPosition(int gravity) {
        mGravity = gravity;
        switch (gravity) {
            case LEFT:
                // The offset is measured from the right edge, so x = 1080 - 225 - 36 = 819 leaves
                // a 36px left margin when dip2px(12) is 36.
                wmParams.x = screenWidth - size - UIUtils.dip2px(12);
                break;
            case RIGHT://靠右
                wmParams.x = UIUtils.dip2Px(12);
                break;
            case TOP:
                wmParams.y = 0;
                break;
            case BUTTOM:
                wmParams.y = screenHeight - size;
                break;
        }
        wm.updateViewLayout(FloatingView.this, wmParams);
    }

    //更新浮动窗口位置参数
    private void updateViewPosition() {
        wm.updateViewLayout(FloatingView.this, wmParams);
    }

    public WindowManager.LayoutParams getWmParams() {
        return wmParams;
    }

    /**
     * Returns the last snapped edge, not RelativeLayout's child gravity; showPopWindow uses it for
     * the bubble's side.
     */
    @Override
    public int getGravity() {
        return mGravity;
    }

    /**
     * 开启定时时间
     */
    public void startTimeTask(final String fromtype) {
        // Does nothing when the news reward limit is reached. Otherwise it stops any running news
        // loop, which can post the full event if progress is already at 100 or more.
        if (SPUtils.getNewsRewardLimit()) {
            return;
        }
        stopTimeTask(fromtype);
        isStop = false;
        timer = new Timer();
        // The task runs on the Timer thread, so each tick hops to the UI thread before it touches
        // the ring. The first tick comes at once, then one every mRate ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick adds 1 to progress and mRate to currentPlayTime. Once progress
                        // passes 100 or the play time passes Duration, the play time resets and
                        // the loop stops; progress itself is kept.
                        if (SingIn.getInstance().progress <= 100 && SingIn.getInstance().currentPlayTime <= SingIn.getInstance().Duration) {
                            SingIn.getInstance().progress++;
                            SingIn.getInstance().currentPlayTime += SingIn.getInstance().mRate;
                            progressBar.setProgress(SingIn.getInstance().progress);
                        } else {
                            SingIn.getInstance().currentPlayTime = 0;
                            stopTimeTask(fromtype);
                        }
                    }
                });
            }
        }, 0, SingIn.getInstance().mRate);
    }


    /**
     * 开启定时时间
     */
    public void startVideoTimeTask() {
        // Runs the same kind of loop on videoprogress every mVideoRate ms. It stops after the
        // counter passes 100, and stopVideoTimeTask then posts "videogoldturnfull".
        stopVideoTimeTask();
        isStop = false;
        videotimer = new Timer();
        videotimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SingIn.getInstance().videoprogress <= 100) {
                            SingIn.getInstance().videoprogress++;
                            progressBar.setProgress(SingIn.getInstance().videoprogress);
                        } else {
                            stopVideoTimeTask();
                        }
                    }
                });
            }
        }, 0, SingIn.getInstance().mVideoRate);
    }

    /**
     * 开启广告定时时间
     */

    public void startADTimeTask() {
        // Stopping the shared timer here can also post "videogoldturnfull" if videoprogress is at
        // 100 or more.
        stopVideoTimeTask();
        videotimer = new Timer();

        int rate = SingIn.getInstance().mRate;
        // The loop is scheduled only when the stored AD_TASK_CLICK_LOCATION is above 0; otherwise
        // the new timer stays idle.
        if (PreferencesUtils.getInstance().getInt("AD_TASK_CLICK_LOCATION", -1) > 0) {
            if (SingIn.getInstance().getAdtasktime() != 0) {
                // A configured ad time replaces mRate. For 30 the period is 302 ms, so about 101
                // ticks take roughly 30.5 seconds.
                rate = SingIn.getInstance().getAdtasktime() * 10 + 2;
            }
            videotimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SingIn.getInstance().adProgress <= 100) {
                                SingIn.getInstance().adProgress++;
                                // The ad hint bubble opens once per pass, when the counter reaches
                                // exactly 10.
                                if (SingIn.getInstance().adProgress == 10) {
                                    showPopWindow(3, FloatingView.this, "");
                                }
                                progressBar.setProgress(SingIn.getInstance().adProgress);
                            } else {
                                stopAdTimeTask();
                            }
                        }
                    });
                }
            }, 0, rate);
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Always cancels the timer. The completion event is posted only when progress is at least 100,
     * typed by the caller: "news" gives newsgoldturnfull, "home" gives homegoldturnfull, and any
     * other value posts the event with no type set.
     */
    public void stopTimeTask(String fromType) {
        isStop = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (SingIn.getInstance().progress >= 100) {
            MainEventBus event = new MainEventBus();
            if ("news".equals(fromType)) {
                event.setType("newsgoldturnfull");
            } else if ("home".equals(fromType)) {
                event.setType("homegoldturnfull");
            }
            EventBus.getDefault().post(event);
        }
    }


    public void stopVideoTimeTask() {
        isStop = true;
        if (videotimer != null) {
            videotimer.cancel();
            videotimer = null;
        }
        if (SingIn.getInstance().videoprogress >= 100) {
            MainEventBus event = new MainEventBus();
            event.setType("videogoldturnfull");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 停止广告定时
     */
    public void stopAdTimeTask() {
        // Unlike stopVideoTimeTask, this changes neither isStop nor posts any event.
        if (videotimer != null) {
            videotimer.cancel();
            videotimer = null;
        }
    }

    public void setTextVisible(int visible) {
        mFloatingText.setVisibility(visible);
    }

    /**
     * Type 0 loads the floating icon at 24x32dp and type 1 the video reward at 50x50dp; any other
     * value leaves the image as it is.
     */
    public void setPic(int type) {
        switch (type) {
            case 0:
                RequestOptions options = new RequestOptions();
                options.override(UIUtils.dip2Px(24), UIUtils.dip2Px(32));
                // Loads through the application context, so the request is not bound to the
                // activity's lifecycle.
                Glide.with(MyApplication.getContext())
                        .load(R.mipmap.icon_floating_view)
                        .apply(options)
                        .into(mIconFloating);
                break;
            case 1:
                RequestOptions options1 = new RequestOptions();
                options1.override(UIUtils.dip2Px(50), UIUtils.dip2Px(50));
                Glide.with(MyApplication.getContext()).load(R.mipmap.videogoldreward).apply(options1).into(mIconFloating);
                break;
        }
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * 气泡提示
     *
     * @param type
     */
    public void showPopWindow(int type, FloatingView view, String text) {
        // Gap in dp between the icon and the bubble.
        int margin = 12;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_hint, null, false);
        TextView messageText = contentView.findViewById(R.id.ph_tv_hint);
        // Icons on the right edge get a right-pointing background and those on the left a
        // left-pointing one. Type 0 also changes text by side, and type 4 shows the caller's text.
        if (view.getGravity() == RIGHT) {
            if (type == 0) {
                messageText.setText(UIUtils.getString(R.string.news_overcounte_hints));
            } else if (type == 1) {
                messageText.setText(UIUtils.getString(R.string.news_overcounte_hints));
            } else if (type == 2) {
                messageText.setText(UIUtils.getString(R.string.video_overcount_hints));
            } else if (type == 3) {
                messageText.setText(UIUtils.getString(R.string.ad_floatview_hints));
            } else if (type == 4) {
                messageText.setText(text);
            }
            messageText.setBackgroundResource(R.drawable.ic_pop_hint_right);
        } else {
            if (type == 0) {
                messageText.setText(UIUtils.getString(R.string.news_slide_hints));
            } else if (type == 1) {
                messageText.setText(UIUtils.getString(R.string.news_overcounte_hints));
            } else if (type == 2) {
                messageText.setText(UIUtils.getString(R.string.video_overcount_hints));
            } else if (type == 4) {
                messageText.setText(text);
            }
            messageText.setBackgroundResource(R.drawable.ic_pop_hint_left);

        }
        // The popup is built only once and reused by later calls; each call gives it its hint.
        if (mWindow == null) {
            mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindow.setOutsideTouchable(true);
            mWindow.setTouchable(true);
            mWindow.setFocusable(true);
            mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Any touch that reaches the popup closes it while the activity is alive. Returning
            // false lets the touch still be handled normally.
            mWindow.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!mActivity.isFinishing()) {
                        mWindow.dismiss();
                    }
                    return false;
                }
            });
        }
        // A new content view is inflated on every call and swapped into the shared window, so a
        // showing bubble gets the new hint in place.
        mWindow.setContentView(contentView);
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int x = view.getWmParams().x;
        int y = view.getWmParams().y;

        // The bubble opens beside the icon on the same edge, placed by the icon's width plus the
        // margin. Its height comes from the icon's bottom offset plus half its height, minus 90,
        // plus the navigation bar height.
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(contentView, Gravity.BOTTOM | view.getGravity(), view.getWidth() + UIUtils.dip2px(margin), y + view.getHeight() / 2 - 90 + SystemUtil.getNavigationBarSize(MyApplication.getContext()).y);
        }
        // 3 秒后自动关闭气泡
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed close checks both conditions, so a bubble already dismissed by a
                // touch or a finishing activity is left alone.
                if (mWindow.isShowing() && !mActivity.isFinishing()) {
                    mWindow.dismiss();
                }
            }
        }, 3000);

    }


    /**
     * Receives taps that end without a drag.
     */
    private ClikeFloatListener clikeFloatListener;

    public void setClikeFloatListener(ClikeFloatListener clikeFloatListener) {
        this.clikeFloatListener = clikeFloatListener;
    }

    public CircleProgressBar getProgressBar() {
        return progressBar;
    }

    public interface ClikeFloatListener {
        void onClick();
    }
}
