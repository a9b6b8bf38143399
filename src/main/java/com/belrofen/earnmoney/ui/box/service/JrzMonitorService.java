/*
 * Watches a trial of another app for a fixed time, checking once a second whether the target
 * package is installed and whether it is in the foreground, and drives the floating timer window
 * from that. onStartCommand takes the package name, a start time for the float window and the task
 * length, resets the flags and starts PollingThread, which runs a CountDownTimer on its own
 * Looper. Each tick sends messages to MyHandler on the main thread. The handler posts MainEventBus
 * events on install and first foreground opening, starts or pauses the float timer, and stops the
 * service when the float window reports it is over or the countdown ends.
 */
package com.belrofen.earnmoney.ui.box.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.utils.FloatManager;
import com.belrofen.earnmoney.utils.SystemUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class JrzMonitorService extends Service {

    /**
     * Set on every start command; the handler stops the service through it.
     */
    public static JrzMonitorService sJrzMonitorService = null;
    public static final String ACTION = "com.belrofen.earnmoney.ui.box.service.JrzMonitorService";
    private CountDownTimer timer;
    private PollingThread thread;
    private long mTime = 0;
    private long mTaskTime = 0;
    private static String packAgeName = "";
    /**
     * Built when the service object is constructed on the main thread, so handleMessage runs there
     * even though messages come from PollingThread.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Becomes true the first time the target app is seen in the foreground, so UPDATE_STARTAPPTIME
     * is posted once per trial.
     */
    private static boolean isAppFristOpen = false;
    /**
     * Becomes true once installation is reported, so ticks stop sending the install message (what
     * 2).
     */
    private static boolean isNoticetop = false;

    public void setAppIsTop(boolean isTop) {
        isNoticetop = isTop;
    }

    public void setisAppFristOpen(boolean isTop) {
        isAppFristOpen = isTop;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sJrzMonitorService = this;
        Log.i("jrz_monitor", "服务启动");
        // Only an intent carrying time starts a new trial; a null intent or one without it keeps
        // the previous package, times and flags.
        if (intent != null && intent.hasExtra("time")) {
            mTime = intent.getLongExtra("time", 0);
            packAgeName = intent.getStringExtra("packAgeName");
            mTaskTime = intent.getLongExtra("taskTime", 0);
            // a new trial: its install and first opening are still to be seen
            isAppFristOpen = false;
            isNoticetop = false;
        }
        if (FloatManager.getInstance().getFloatWindow() != null) {
            FloatManager.getInstance().getFloatWindow().setCurrentTime(mTime);
        }
        // Every start command launches another polling thread with its own timer; the field keeps
        // only the latest.
        thread = new PollingThread();
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Clears queued messages so no pending tick reaches the handler after destruction.
            myHandler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.interrupt();
        }
        if (timer != null) {
            // Cancelling stops further ticks and the onFinish message.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class PollingThread extends Thread {

        @Override
        public void run() {
            Log.i("jrz_monitor", "非UI线程启动");
            // CountDownTimer needs a Looper on the thread that creates it; prepare and loop give
            // this worker one, so ticks run here instead of on the main thread.
            Looper.prepare();
            // Runs mTaskTime plus 1,050 ms with a tick every second. Example: taskTime 60,000
            // gives 61,050 ms; the first tick logs 61050/1000 − 1 = 60.
            timer = new CountDownTimer(mTaskTime + 1050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Reported on every tick until the handler sets isNoticetop.
                    if (SystemUtil.isAppInstalled(getApplicationContext(), packAgeName)) {
                        if (!isNoticetop) {
                            Log.i("jrz_monitor", "安装了应用:" + packAgeName);
                            Message installedMsg = new Message();
                            installedMsg.obj = "";
                            installedMsg.what = 2;
                            myHandler.sendMessage(installedMsg);
                        }
                    }
                    // The current foreground package goes to the handler as what 0, where it is
                    // compared with the target.
                    String name = SystemUtil.getTopAppPackageName(MyApplication.getContext());
                    Log.i("jrz_monitor", "当前应用名字：" + name + "+次数：" + (millisUntilFinished / 1000 - 1));
                    Message topAppMsg = new Message();
                    topAppMsg.obj = name;
                    topAppMsg.what = 0;
                    myHandler.sendMessage(topAppMsg);
                }

                @Override
                public void onFinish() {
                    // what 1 tells the handler the countdown has ended.
                    Message finishMsg = new Message();
                    finishMsg.what = 1;
                    finishMsg.obj = "";
                    myHandler.sendMessage(finishMsg);
                }
            }.start();

            Looper.loop();
        }
    }

    /**
     * Static class holding a weak reference, so queued messages do not keep a destroyed service
     * alive; it reads and writes the static flags directly. Message codes: 0 foreground package, 1
     * countdown done, 2 target installed.
     */
    public static class MyHandler extends Handler {
        public final WeakReference<JrzMonitorService> mWeakReference;

        public MyHandler(JrzMonitorService service) {
            this.mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JrzMonitorService mService = mWeakReference.get();
            if (msg.what == 0) {
                if (mService != null) {
                    // Target in the foreground: report the first opening once, stop the service if
                    // the float window says time is over, otherwise keep its timer running; any
                    // other foreground app pauses the float timer.
                    if (msg.obj.toString().equals(packAgeName)) {
                        if (isAppFristOpen == false) {
                            isAppFristOpen = true;
                            MainEventBus mainEventBus = new MainEventBus();
                            mainEventBus.setType(MainEventBus.UPDATE_STARTAPPTIME);
                            EventBus.getDefault().post(mainEventBus);
                        }
                        if (FloatManager.getInstance().getFloatWindow() != null) {
                            if (FloatManager.getInstance().getFloatWindow().isOver()) {
                                sJrzMonitorService.stopSelf();
                                return;
                            }
                        }
                        if (FloatManager.getInstance().getFloatWindow() != null) {
                            FloatManager.getInstance().getFloatWindow().startTimer();
                        }
                    } else {
                        if (FloatManager.getInstance().getFloatWindow() != null) {
                            FloatManager.getInstance().getFloatWindow().stopTimer();
                        }
                    }
                }
            } else if (msg.what == 1) {
                if (FloatManager.getInstance().getFloatWindow() != null) {
                    FloatManager.getInstance().dismissFloatWindow();
                }
                // The float window is dismissed first when present, then the service stops through
                // the static reference to the last started instance.
                sJrzMonitorService.stopSelf();
            } else if (msg.what == 2) {
                // Marking installation as reported ends the repeated install messages before
                // listeners are told through UPDATEAPPBUTTON_OPPAPP.
                isNoticetop = true;
                MainEventBus mainEventBus = new MainEventBus();
                mainEventBus.setType(MainEventBus.UPDATEAPPBUTTON_OPPAPP);
                EventBus.getDefault().post(mainEventBus);
            }
        }
    }
}
