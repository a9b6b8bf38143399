/*
 * Shows a draggable floating badge as its own window over an activity, with a circular progress
 * bar that a timer fills and a label that switches between a progress caption and a "+gold"
 * amount. The constructor adds the view to the WindowManager hidden, and callers then show it, set
 * text, and start or stop the timer. Touches become either drags, which move the window and snap
 * it to the nearer side on release, or taps passed to a listener. Progress is kept in the shared
 * SingIn singleton, and reaching 100 posts an EventBus event naming the screen that started the
 * timer.
 */
package com.belrofen.earnmoney.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import com.belrofen.earnmoney.utils.SingIn;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Window offsets in wmParams are measured from the right and bottom screen edges, because the
 * window gravity is BOTTOM|RIGHT; every position calculation below relies on that.
 */
public class FloatingADView extends RelativeLayout {
    /**
     * Side constants reuse Gravity values, so getGravity() can be compared directly with
     * Gravity.RIGHT, as showPopWindow does.
     */
    private static final int LEFT = Gravity.LEFT;
    private static final int RIGHT = Gravity.RIGHT;
    private static final int TOP = Gravity.TOP;
    private static final int BUTTOM = Gravity.BOTTOM;
    public final ImageView mIconFloating;
    private LinearLayout goldView;
    private LinearLayout floatingView;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Edge length in pixels of the square window (75dp); a third of it is also the drag threshold.
     */
    private int size;
    /**
     * Display size is read once in the constructor; nothing here updates it afterwards.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set once a move passes the threshold; on release it decides between snapping and reporting a
     * tap, then it is cleared.
     */
    private boolean isScroll;
    private TextView mFloatingText;
    /**
     * Side the window last snapped to; starts as RIGHT to match the initial x offset from the
     * right edge.
     */
    private int mGravity = RIGHT;
    private Timer timer = new Timer();
    private Timer videotimer = new Timer();
    /**
     * Starts true because no progress task is scheduled at construction.
     */
    private boolean isStop = true;
    private Activity mActivity;
    private PopupWindow mWindow;
    private ClikeFloatListener clikeFloatListener;
    final CircleProgressBar progressBar;
    private TextView mGoldText;
    private ScaleAnimation scale_out, scale_in;
    // 展示的动画
    private TranslateAnimation mShowAction;
    // 隐藏的动画
    private TranslateAnimation mHiddenAction;
    // 展示的动画
    private TranslateAnimation mShowAction1;
    // 隐藏的动画
    private TranslateAnimation mHiddenAction1;
    /**
     * Window offsets and raw screen touch point at ACTION_DOWN, the baseline for each drag step.
     */
    float initialTouchX, initialTouchY, initialX, initialY;

    public FloatingADView(Activity activity) {
        super(activity);
        mActivity = activity;
        LayoutInflater.from(activity).inflate(R.layout.layout_adfloating_view, this);
        progressBar = findViewById(R.id.progressBar);
        mFloatingText = findViewById(R.id.floating_text);
        mIconFloating = findViewById(R.id.icon_floating);
        mGoldText = findViewById(R.id.gold_text);
        floatingView = findViewById(R.id.floating_view);
        goldView = findViewById(R.id.gold_view);
        wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        size = UIUtils.dip2px(75);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        // Anchored at the bottom-right, so x and y count inward from those edges: the badge starts
        // 12dp from the right and 60dp from the bottom.
        wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // FLAG_NOT_FOCUSABLE keeps key input with the activity window while the badge still
        // receives touches.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = size;
        wmParams.height = size;
        wmParams.y = UIUtils.dip2px(60);
        wmParams.x = UIUtils.dip2px(12);
        // Added to the window manager at once and hidden right after, so show() only toggles
        // visibility; destory() must remove it again.
        wm.addView(FloatingADView.this, wmParams);
        hide();
        scale_out = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.scale_out);
        scale_in = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.scale_in);
        // 展示的动画
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1, // 从自己的底部开始
                Animation.RELATIVE_TO_SELF,
                0
        );
        // The show animation starts one own height lower and rises into place; the hide animation
        // below drops by one height.
        mShowAction.setDuration(500);
        // 隐藏的动画
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                1
        );
        mHiddenAction.setDuration(300);
        // 隐藏动画开始的时间
        mHiddenAction.setStartOffset(0);
        // 展示的动画
        mShowAction1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                -1,
                Animation.RELATIVE_TO_SELF,
                0
        );
        mShowAction.setDuration(500);
        // 隐藏的动画
        mHiddenAction1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                -1
        );
        mHiddenAction.setDuration(500);
    }

    public void show() {
        // isShown() is true only when this view and all its ancestors are visible and attached, so
        // a badge already on screen is left alone.
        if (isShown()) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than removal: the window stays attached and keeps its position for the next
        // show().
        setVisibility(View.GONE);
    }

    public void destory() {
        // wm becomes null below, so a second call skips the removal.
        hide();
        if (wm != null) {
            wm.removeViewImmediate(FloatingADView.this);
            wm = null;
        }
        // Both timers run on their own threads from construction; they end with the view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        videotimer.cancel();
    }

    public void setFloatingText(String text) {
        // Switches to the caption without animation; setFloatingTextAdd is the animated variant.
        goldView.setVisibility(GONE);
        floatingView.setVisibility(VISIBLE);
        if (mFloatingText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Expects a '/' in text, because the span ends at its index; for example, "30/100"
            // colors just "30".
            int endPoint = text.indexOf("/");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foreRedSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.color_FF6218));
            builder.setSpan(foreRedSpan, 0, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFloatingText.setText(builder);
        }
    }

    public void setFloatingTextAdd(String text) {
        // The gold label scales out while the caption slides up; visibility is set right after
        // each animation starts, so the end state holds once they finish.
        goldView.startAnimation(scale_out);
        goldView.setVisibility(GONE);
        floatingView.startAnimation(mShowAction);
        floatingView.setVisibility(VISIBLE);
        if (mFloatingText != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int endPoint = text.indexOf("/");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foreRedSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.color_FF6218));
            builder.setSpan(foreRedSpan, 0, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFloatingText.setText(builder);
        }
    }

    public void setAnimalGoldText(int gold) {
        // Reverse of setFloatingTextAdd: the caption slides down and the gold label scales in.
        floatingView.startAnimation(mHiddenAction);
        floatingView.setVisibility(GONE);
        goldView.startAnimation(scale_in);
        goldView.setVisibility(VISIBLE);
        if (mGoldText != null) {
            // Shown with a leading plus sign; for example, gold 20 becomes "+20".
            mGoldText.setText("+" + gold);
        }
    }

    public void setGoldText(int gold) {
        // Swaps to the gold label at once, without animation.
        floatingView.setVisibility(GONE);
        goldView.setVisibility(VISIBLE);
        if (mGoldText != null) {
            mGoldText.setText("+" + gold);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag and tap share this handler: DOWN records baselines, MOVE either tests the threshold
        // or moves the window, and UP either snaps or taps.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // View-local coordinates, used only for the drag threshold test.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();

                initialX = wmParams.x;
                initialY = wmParams.y;

                // Raw screen coordinates stay valid while the window itself moves, unlike
                // getX/getY, so drag distance uses these.
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                if (isScroll) {
                    autoView();
                } else {
                    // Any release without a drag counts as a tap; a listener must be set through
                    // setClikeFloatListener before the first tap.
                    clikeFloatListener.onClick();
                }
                isScroll = false;
                mTouchStartX = mTouchStartY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isScroll) {
                    int moveX = (int) (event.getRawX() - initialTouchX);
                    int moveY = (int) (event.getRawY() - initialTouchY);
                    // Subtracted because x and y count from the right and bottom edges: a finger
                    // moving 50px right and 30px down lowers x by 50 and y by 30.
                    wmParams.x = (int) initialX - moveX;
                    wmParams.y = (int) initialY - moveY;
                    updateViewPosition();
                } else {
                    float x = event.getX();
                    float y = event.getY();

                    // Below this distance, small finger jitter still counts as a tap; integer
                    // division makes a 225px size give a 75px threshold.
                    if (Math.abs(mTouchStartX - x) > size / 3 || Math.abs(mTouchStartY - y) > size / 3) {
                        updateViewPosition();
                        isScroll = true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void autoView() {
        // The badge snaps left when its on-screen left edge is below half the screen minus half
        // its width, meaning its midpoint is left of centre; for example, screen 1080 and width
        // 200 give 440, so a left edge at 300 snaps left.
        int[] location = new int[2];
        FloatingADView.this.getLocationOnScreen(location);
        int left = location[0];
        boolean isLeft = left < screenWidth / 2 - FloatingADView.this.getWidth() / 2;
        if (isLeft) {
            updateViewPosition(LEFT);
        } else {
            updateViewPosition(RIGHT);
        }
    }

    private void updateViewPosition(int gravity) {
        // Recorded for getGravity, which showPopWindow uses to put the hint on the matching side.
        mGravity = gravity;
        switch (gravity) {
            // Only LEFT and RIGHT come from autoView; the vertical cases set y, which is measured
            // from the bottom edge.
            case TOP:
                wmParams.y = 0;
                break;
            case BUTTOM:
                wmParams.y = screenHeight - size;
                break;
            // The left side means x is far from the right edge: the screen width minus the window
            // and a 12dp margin.
            case LEFT:
                wmParams.x = screenWidth - size - UIUtils.dip2px(12);
                break;
            case RIGHT:
                // The right side keeps the same 12dp margin the window starts with.
                wmParams.x = UIUtils.dip2Px(12);
                break;
        }
        wm.updateViewLayout(this, wmParams);
    }

    private void updateViewPosition() {
        // Pushes the current wmParams to the attached window; needs wm, so it must not run after
        // destory().
        wm.updateViewLayout(this, wmParams);
    }

    public WindowManager.LayoutParams getWmParams() {
        // Returns the live object, so a caller's changes take effect at the next layout update.
        return wmParams;
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    public void startTimeTask(final String fromtype) {
        // Cancels any running timer first, since two timers would tick together; if adProgress is
        // already at 100 or more, this call also posts the full event.
        stopTimeTask(fromtype);
        isStop = false;
        timer = new Timer();
        // The first tick runs at once, then every mRate ms; mRate is read only here, so later
        // changes apply after a restart.
        timer.schedule(new TimerTask() {//用定时器控制循环
            @Override
            public void run() {
                // Ticks fire on the Timer thread; the work moves to the UI thread, so SingIn and
                // the progress bar are only touched there.
                mActivity.runOnUiThread(new Runnable() {//调用系统的线程处理，就不会错乱
                    @Override
                    public void run() {
                        // Each tick adds 1 to adProgress and mRate to currentPlayTime while both
                        // are within their limits; both checks use <=, so the last accepted tick
                        // can take adProgress from 100 to 101 before the next tick stops.
                        if (SingIn.getInstance().adProgress <= 100 && SingIn.getInstance().currentPlayTime <= SingIn.getInstance().Duration) {
                            SingIn.getInstance().adProgress++;
                            SingIn.getInstance().currentPlayTime += SingIn.getInstance().mRate;
                            progressBar.setProgress(SingIn.getInstance().adProgress);
                        } else {
                            // Play time restarts for the next run, but adProgress is kept, so the
                            // bar stays where it stopped.
                            SingIn.getInstance().currentPlayTime = 0;
                            stopTimeTask(fromtype);
                        }
                    }
                });
            }
        }, 0, SingIn.getInstance().mRate);
    }

    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
    }

    public void stopTimeTask(String fromtype) {
        isStop = true;
        if (timer != null) {
            timer.cancel();  //cancel之后不能再调用schedule，即使调用也没意义了
            timer = null;
        }
        // Posts only once progress has filled; the event type names the calling screen, and any
        // other fromtype still posts an event with no type set.
        if (SingIn.getInstance().adProgress >= 100) {
            MainEventBus mainEventBus = new MainEventBus();
            if ("news".equals(fromtype)) {
                mainEventBus.setType("newsgoldturnfull");
            } else if ("home".equals(fromtype)) {
                mainEventBus.setType("homegoldturnfull");
            } else if ("adnews".equals(fromtype)) {
                mainEventBus.setType("adgoldturnfull");
            }

            EventBus.getDefault().post(mainEventBus);
        }
    }

    public void setTextVisible(int visibility) {
        // Changes only the caption text view, not its container.
        mFloatingText.setVisibility(visibility);
    }

    public void setPic(int type) {
        // Type 0 loads the default icon at 24x32dp and type 1 the video gold icon at 30x30dp;
        // other values keep the current image.
        switch (type) {
            case 0:
                RequestOptions options = new RequestOptions();
                options.override(UIUtils.dip2Px(24), UIUtils.dip2Px(32));
                Glide.with(MyApplication.getContext()).load(R.mipmap.icon_floating_view).apply(options).into(mIconFloating);
                break;
            case 1:
                RequestOptions options1 = new RequestOptions();
                options1.override(UIUtils.dip2Px(30), UIUtils.dip2Px(30));
                Glide.with(MyApplication.getContext()).load(R.mipmap.videogoldreward).apply(options1).into(mIconFloating);
                break;
        }

    }

    public boolean isStop() {
        return isStop;
    }

    public void showPopWindow(int type, FloatingADView view, String content) {
        //load the layout
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_hint, null, false);
        TextView tvHint = contentView.findViewById(R.id.ph_tv_hint);
        // Hint text is chosen by type, with a background pointing toward the badge's side; type 3
        // sets text only on the right side, so on the left the layout's own text stays.
        if (view.getGravity() == Gravity.RIGHT) {
            if (type == 0) {
                tvHint.setText(UIUtils.getString(R.string.news_slide_hints));
            } else if (type == 1) {
                tvHint.setText(UIUtils.getString(R.string.news_overcounte_hints));
            } else if (type == 2) {
                tvHint.setText(UIUtils.getString(R.string.video_overcount_hints));
            } else if (type == 3) {
                tvHint.setText(UIUtils.getString(R.string.ad_floatview_hints));
            } else if (type == 4) {
                tvHint.setText(content);
            }
            tvHint.setBackgroundResource(R.drawable.ic_pop_hint_right);
        } else {
            if (type == 0) {
                tvHint.setText(UIUtils.getString(R.string.news_slide_hints));
            } else if (type == 1) {
                tvHint.setText(UIUtils.getString(R.string.news_overcounte_hints));
            } else if (type == 2) {
                tvHint.setText(UIUtils.getString(R.string.video_overcount_hints));
            } else if (type == 4) {
                tvHint.setText(content);
            }
            tvHint.setBackgroundResource(R.drawable.ic_pop_hint_left);
        }
        if (mWindow == null) {
            //init the PopupWindow
            mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    //这里要设置它的背景为透明
            mWindow.setOutsideTouchable(true);
            mWindow.setTouchable(true);
            mWindow.setFocusable(true);
            mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Any touch on the popup dismisses it while the activity is alive; returning false
            // lets the touch continue to normal handling.
            mWindow.setTouchInterceptor(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (!mActivity.isFinishing()) {
                        mWindow.dismiss();
                    }
                    return false;
                }

            });
        }
        // The popup is reused; each call gives it this call's hint.
        mWindow.setContentView(contentView);
        int location[] = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // Window offsets from the right and bottom edges; y places the hint vertically.
        int x = view.getWmParams().x;
        int y = view.getWmParams().y;
        if (!mWindow.isShowing()) {
            // Placed at the bottom on the badge's side, horizontally past the badge plus 12dp,
            // vertically near its middle, adjusted by 90px and the navigation bar height; a hint
            // already showing only gets its new content.
            mWindow.showAtLocation(contentView, view.getGravity() | Gravity.BOTTOM, view.getWidth() + UIUtils.dip2px(12), y + view.getHeight() / 2 - 90 + SystemUtil.getNavigationBarSize(MyApplication.getContext()).y);

        }
        // Auto-dismisses after 3 seconds; the Handler binds to the calling thread's looper, so
        // this must be called on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mWindow.isShowing() && !mActivity.isFinishing()) {
                    mWindow.dismiss();
                }
            }

        }, 3000);
    }

    public void setClikeFloatListener(ClikeFloatListener clikeFloatListener) {
        // Receives taps from onTouchEvent; only one listener is kept.
        this.clikeFloatListener = clikeFloatListener;
    }

    /**
     * Tap callback; releases that end a drag never reach it.
     */
    public interface ClikeFloatListener {
        public void onClick();
    }

    /**
     * The same bar the timer drives, which setProgress also updates.
     */
    public CircleProgressBar getProgressBar() {
        return progressBar;
    }

}
