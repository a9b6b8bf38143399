/*
 * Implements a floating overlay that adds itself to the WindowManager when built with an Activity.
 * It switches between a compact view (icon and two text lines) and a larger detail panel. Dragging
 * rewrites the window's LayoutParams, and releasing the finger snaps the window to the left or
 * right edge. A CountDownTimer rewrites the compact texts every second and posts a MainEventBus
 * event of type "UPdateAppButton" when it ends. mCurrentTime keeps the remaining milliseconds so
 * that stopTimer and startTimer can pause and resume the countdown. Chainable setters fill in the
 * texts and images.
 */
package com.belrofen.earnmoney.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowView extends RelativeLayout {
    private static final int LEFT = Gravity.LEFT;
    private static final int RIGHT = Gravity.RIGHT;
    private static final int TOP = Gravity.TOP;
    private static final int BUTTOM = Gravity.BOTTOM;
    private WindowManager.LayoutParams wmParams;
    private WindowManager wm;
    private float mTouchStartX;
    private float mTouchStartY;
    private int screenWidth;
    private int screenHeight;
    /**
     * Fixed at 150 px. size / 3 = 50 px is the drag threshold, and the BUTTOM case uses size as
     * the window height.
     */
    private int size;
    /**
     * Starts as RIGHT, which matches the initial x = 0 measured from the right edge.
     */
    private int mGravity = RIGHT;

    //小视图
    private ImageView mIvFloatIconSmall;
    //大视图
    private RelativeLayout mBig;
    private RelativeLayout mLlSmallBig;
    private TextView mTvSmall1;
    private TextView mTvSmall2;
    private ImageView mIvClose;
    private ImageView mIvBigIcon;
    private ImageView mIvBigExample1;
    private ImageView mIvBigExample2;
    private TextView mTvKeyWord;
    private TextView mTvChannel;
    private TextView mTvRank;
    private TextView mTvName;
    private LinearLayout mLlGameFloat;
    private PopupWindow mWindow;
    private Activity mActivity;
    private CountDownTimer timer;
    private ClikeFloatGameListener clikeFloatListener;
    private TextView mBigClose;
    /**
     * Remaining milliseconds as of the last tick, and the point from which startTimer resumes.
     */
    private long mCurrentTime;
    private boolean isOver;
    /**
     * Becomes true once a move exceeds the threshold within one gesture, and ACTION_UP resets it.
     */
    private boolean isScroll;


    /**
     * Only this constructor inflates the layout, binds the views and attaches the window.
     * Attaching an overlay of this type requires the draw-over-other-apps permission.
     */
    public FloatWindowView(Activity context) {
        super(context);
        mActivity = context;
        LayoutInflater.from(context).inflate(R.layout.layout_float_view, this);

        initView();


        // 获取WindowManager
        wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //先创建Display，context为Activity
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //取值
        size = 150;
        // Screen size in pixels, used later to compute the edge positions for snapping.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 设置LayoutParams相关参数
        wmParams = new WindowManager.LayoutParams();


        // From Android O onward, overlays drawn over other apps must use TYPE_APPLICATION_OVERLAY
        // instead of TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and the keyboard stay with the window underneath. Not
        // touch-modal, so touches outside this view pass through to windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.format = PixelFormat.RGBA_8888;   // 设置图片格式，效果为背景透明
        // With RIGHT | BOTTOM gravity, x and y are offsets from the right and bottom edges. The y
        // of 700 below therefore places the window 700 px above the bottom.
        wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        // 设置悬浮窗口长宽数据
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;
        wmParams.y = 700;
        wmParams.x = 0;
        // 显示myFloatView图像
        wm.addView(this, wmParams);

    }

    /**
     * Inflates nothing and attaches no window, so view fields and wmParams stay null for an
     * instance built this way.
     */
    public FloatWindowView(Context context) {
        super(context);
    }


    private void initView() {
        mIvFloatIconSmall = findViewById(R.id.iv_float_icon_small);
        mBig = findViewById(R.id.float_big);
        mLlSmallBig = findViewById(R.id.ll_float_small_big);
        mTvSmall1 = findViewById(R.id.tv_float_small_1);
        mTvSmall2 = findViewById(R.id.tv_float_small_2);


        mIvClose = findViewById(R.id.iv_float_big_close);
        mIvBigIcon = findViewById(R.id.iv_float_icon_big);
        mIvBigExample1 = findViewById(R.id.iv_float_big_example_1);
        mIvBigExample2 = findViewById(R.id.iv_float_big_example_2);
        mTvKeyWord = findViewById(R.id.tv_float_keyword);
        mTvChannel = findViewById(R.id.tv_float_channel);
        mTvRank = findViewById(R.id.tv_float_rank);
        mTvName = findViewById(R.id.tv_float_name);




        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the big panel is visible. It collapses back to the compact view
                // and re-snaps, because the window width changes.
                if (mBig.isShown()) {
                    mLlSmallBig.setVisibility(View.VISIBLE);
                    mBig.setVisibility(View.GONE);
                    autoView();
                }
            }
        });


    }

    /**
     * isShown also needs the view to be attached and its ancestors visible.
     */
    public void show() {
        if (FloatWindowView.this.isShown())
            return;
        FloatWindowView.this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        FloatWindowView.this.setVisibility(View.GONE);
    }

    /**
     * 隐藏悬浮窗并将其从WindowManager中移除
     */
    public void destory() {
        // Removal is synchronous, and clearing wm makes a second call do nothing. Position updates
        // need wm, so they must happen before this.
        hide();
        if (wm != null) {
            wm.removeViewImmediate(FloatWindowView.this);
            wm = null;
        }

    }

    /**
     * The window offset and the raw screen touch point, both captured at ACTION_DOWN as the base
     * for dragging.
     */
    float initialX, initialY, initialTouchX, initialTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // View-relative coordinates, used only for the tap-versus-drag threshold. The drag
                // itself uses raw coordinates because the view moves under the finger.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                initialX = wmParams.x;
                initialY = wmParams.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets grow leftward and upward, so finger movement is subtracted. For example,
                // initialX 200 with the finger moved 80 px right gives x = 120, and the window
                // moves right.
                if (isScroll) {
                    int movedX = (int) (event.getRawX() - initialTouchX);
                    int movedY = (int) (event.getRawY() - initialTouchY);
                    wmParams.x = ((int) initialX) - movedX;
                    wmParams.y = ((int) initialY) - movedY;
                    updateViewPosition();

                } else if ((Math.abs(mTouchStartX - event.getX()) > size / 3 || Math.abs(mTouchStartY - event.getY()) > size / 3)) {
                    updateViewPosition();
                    isScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing after a drag snaps to an edge. Releasing after a tap notifies the
                // listener and then expands the compact view into the big panel.
                if (isScroll) {
                    autoView();
                } else {
                    if (clikeFloatListener != null) {
                        clikeFloatListener.onClick();
                    }

                    if (mLlSmallBig.isShown()) {
                        mLlSmallBig.setVisibility(View.GONE);
                        mBig.setVisibility(View.VISIBLE);
                    }

                }
                // Resets the per-gesture state so the next ACTION_DOWN starts fresh.
                isScroll = false;
                mTouchStartY = 0;
                mTouchStartX = 0;
                break;

        }
        return super.onTouchEvent(event);
    }

    private void autoView() {
        int[] locations = new int[2];
        this.getLocationOnScreen(locations);
        // Checks whether the view's center lies left of the screen's center. For example, with
        // width 1080 and view 200 the cut is 440, so a left edge at 300 snaps LEFT.
        if (locations[0] < screenWidth / 2 - getWidth() / 2) {
            updateViewPosition(LEFT);
        } else {
            updateViewPosition(RIGHT);
        }
    }

    /**
     * 按Gravity方向更新坐标
     *
     * @param newGravity 方向
     */
    private void updateViewPosition(int newGravity) {
        // In this class only autoView calls this, always with LEFT or RIGHT. The background
        // drawable is swapped to match the chosen side.
        this.mGravity = newGravity;
        switch (newGravity) {
            case TOP:
                wmParams.y = 0;
                break;
            case BUTTOM:
                wmParams.y = screenHeight - size;
                break;
            case LEFT:
                if (mLlSmallBig.isShown()) {
                    // Because x counts from the right edge, x = screenWidth - width puts the left
                    // edge at 0. For example, 1080 - 200 = 880, using whichever view is currently
                    // shown.
                    wmParams.x = screenWidth - mLlSmallBig.getWidth();
                    Log.i("benny", "  mLlSmallBig.x=" + mLlSmallBig.getWidth());
                } else {
                    wmParams.x = screenWidth - mBig.getWidth();
                    Log.i("benny", "  mBig.x=" + mBig.getWidth());
                }

                Log.i("benny", "  wmParams.x=" + wmParams.x);
                mLlSmallBig.setBackgroundResource(R.drawable.icon_aso_float_left_bg);
                break;
            case RIGHT:
                wmParams.x = 0;
                mLlSmallBig.setBackgroundResource(R.drawable.icon_aso_float_right_bg);
                break;
        }
        // Pushes the changed params to the attached window.
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * 按之前的Gravity位置更新
     */
    private void updateViewPosition() {
        // Reapplies the current params as they are. Dragging writes wmParams first and then calls
        // this.
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * Returns the live params object, and changes to it take effect only on the next
     * updateViewLayout.
     */
    public WindowManager.LayoutParams getWmParams() {
        return wmParams;
    }

    @Override
    public int getGravity() {
        return mGravity;
    }


    public void setClikeFloatGameListener(ClikeFloatGameListener listener) {
        clikeFloatListener = listener;
    }

    public interface ClikeFloatGameListener {
        void onClick();
    }


    /**
     * Performs the same expansion as a tap, but without notifying the listener.
     */
    public void showBigWindow() {
        if (mLlSmallBig.isShown()) {
            mLlSmallBig.setVisibility(View.GONE);
            mBig.setVisibility(View.VISIBLE);
        }
    }

    public void countDown(long totalTime) {
        // It does not cancel any timer already held, so startTimer calls it only when timer is
        // null.
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logs.e("<<<wang float倒计时", "millisUntilFinished=" + millisUntilFinished);
                mTvSmall1.setText("任务倒计时");
                // Integer division shows whole seconds, so 59400 ms is displayed as 59.
                mTvSmall2.setText(millisUntilFinished / 1000 + "秒");
                // Saved on every tick, so a pause resumes from the last tick and can lose up to a
                // second.
                mCurrentTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mTvSmall1.setText("任务完成");
                mTvSmall2.setText("");
                // Marks the countdown over and posts the typed event on the default EventBus for
                // its subscribers.
                isOver = true;
                MainEventBus eventBus = new MainEventBus();
                eventBus.setType("UPdateAppButton");
                EventBus.getDefault().post(eventBus);
            }
        }.start();
    }

    /**
     * Resumes from the last remaining time only when no timer exists. With 0 left, CountDownTimer
     * finishes at once and posts the event. A finished countdown keeps its timer, so it stays over.
     */
    public void startTimer() {
        if (timer == null) {
            isOver = false;
            countDown(mCurrentTime);
        }

    }

    public boolean isOver() {
        return isOver;
    }

    /**
     * Clearing timer lets startTimer resume later. isOver is left unchanged.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public FloatWindowView setFloatText(String text1, String text2) {
        // Stops the countdown first so that the next tick cannot overwrite these texts.
        stopTimer();
        // Strings longer than 4 characters keep their first 4 and gain "...". A null string
        // throws.
        text1 = text1.length() > 4 ? text1.substring(0, 4) + "..." : text1;
        text2 = text2.length() > 4 ? text2.substring(0, 4) + "..." : text2;
        mTvSmall1.setText(text1);
        mTvSmall2.setText(text2);
        return this;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.mCurrentTime = currentTime;
    }

    /**
     * An empty URL skips the icon load. The timer is not stopped here, so a running countdown
     * overwrites both texts on its next tick.
     */
    public FloatWindowView setSmallinfo(String iconUrl, String id, String rank) {
        if (!TextUtils.isEmpty(iconUrl))
            MyGlideUtils.load(MyApplication.getContext(), iconUrl, mIvFloatIconSmall);
        mTvSmall1.setText("排名:" + rank);
        mTvSmall2.setText("ID:" + id);
        return this;
    }

    public FloatWindowView setBiginfo(String iconUrl, String keyword, String channel, int rank, List<String> examples) {
        MyGlideUtils.load(MyApplication.getContext(), iconUrl, mIvBigIcon);
        // A list with fewer than two entries throws inside the try, which still loads the first
        // image if present. The text fields below are set either way.
        try {
            MyGlideUtils.load(MyApplication.getContext(), examples.get(0), mIvBigExample1);
            MyGlideUtils.load(MyApplication.getContext(), examples.get(1), mIvBigExample2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvKeyWord.setText("关键词:" + keyword);
        mTvChannel.setText(channel);
        // A rank of 3, for example, is displayed as 第3名.
        mTvRank.setText("第" + rank + "名");
        mTvName.setText("对**P");
        return this;
    }

    public FloatWindowView setSmallIcon(String url) {
        // Loads with the Activity as context, whereas setSmallinfo uses the application context.
        MyGlideUtils.load(mActivity, url, mIvFloatIconSmall);
        return this;
    }

    public FloatWindowView setBigIcon(String url) {
        MyGlideUtils.load(mActivity, url, mIvBigIcon);
        return this;

    }

    public FloatWindowView setKeyWord(String text) {
        mTvKeyWord.setText("关键词：" + text);
        return this;
    }

    public FloatWindowView setRank(String text) {
        mTvRank.setText(text);
        return this;
    }

    public FloatWindowView setChannel(String text) {
        mTvChannel.setText(text);
        return this;
    }

    public FloatWindowView setName(String text) {
        mTvName.setText(text);
        return this;
    }

}
