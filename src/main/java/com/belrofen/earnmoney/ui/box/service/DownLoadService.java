/*
 * Downloads an APK for each queued intent, resuming from a partial file, mirrors progress in a
 * notification and broadcasts it over EventBus tagged with a task id. onHandleIntent reads the
 * extras, confines the file to the APK cache folder, and computes the resume offset from the bytes
 * on disk and the size SPUtils stores per URL before starting DownloadUtils.downloadFile. Its
 * callbacks update the notification under downloadId, save progress per URL and post a
 * MainEventBus of type POST_PROGRESS whose bundle carries progress, a state code and taskId. A
 * file already complete on disk skips the download and goes straight to the installer.
 */
package com.belrofen.earnmoney.ui.box.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.DownloadCallBack;
import com.belrofen.earnmoney.utils.DownloadUtils;
import com.belrofen.earnmoney.utils.FileHelper;
import com.belrofen.earnmoney.utils.FileUtil;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.log.Logs;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadService extends IntentService {

    private static final String TAG = "DownLoadService";
    /**
     * Holds the running instance between onCreate and onDestroy, otherwise null.
     */
    public static DownLoadService mDownLoadService = null;
    /**
     * Static outcome flag: 1 while progress arrives and after an error, 0 after completion.
     */
    public static int state = 0;
    MainEventBus mMainEventBus = null;
    NotificationCompat.Builder builder = null;
    private String mDownloadFileName = "";
    private NotificationManager mNotifyManager;
    private Notification mNotification;
    private String downloadUrl = "";
    private long mLength;
    //任务id
    private int mTaskId;

    public DownLoadService() {
        super("downLoadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMainEventBus = new MainEventBus();
        // EventBus refuses to register a class without a @Subscribe method; onMessageEvent exists
        // to meet that and ignores whatever it receives.
        EventBus.getDefault().register(this);
        mDownLoadService = this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // DownloadUtils keeps the active download in a static disposable, so it is disposed here
        // to end the transfer along with the service.
        if (DownloadUtils.mDisposable != null && !DownloadUtils.mDisposable.isDisposed()) {
            DownloadUtils.mDisposable.dispose();
        }
        mDownLoadService = null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        downloadUrl = intent.getExtras().getString("download_url");
        final int downloadId = intent.getExtras().getInt("download_id");
        mDownloadFileName = intent.getExtras().getString("download_file");
        mLength = intent.getExtras().getLong("length");
        // taskId defaults to 0 when absent; it is only echoed back in every posted bundle so
        // listeners can tell which task an update belongs to.
        mTaskId = intent.getExtras().getInt("taskId", 0);

        String basePath = FileHelper.getDownloadApkCachePath();
        // The file name is appended unchanged, so a name containing .. is only stopped by
        // isInsideFolder.
        String path = basePath + mDownloadFileName;
        final File file = new File(path);
        if (!isInsideFolder(basePath, file)) {
            Logs.d(TAG, "invalid download file name: " + mDownloadFileName);
            return;
        }
        // range is the resume offset and percent the initial bar value. Example: 4,500 bytes on
        // disk with a stored size of 9,000 gives range 4500 and percent 50; a file at or above the
        // stored size is installed at once with no download.
        long range = 0;
        int percent = 0;
        if (file.exists()) {
            range = file.length();
            long size = SPUtils.getDownSize(downloadUrl, 0);
            if (size > 0) {
                if (range < size) {
                    percent = (int) (range * 100 / size);
                }
                if (range >= size) {
                    SystemUtil.installApk(DownLoadService.this, file);
                    return;
                }
            } else {
                // With no stored size the existing bytes cannot be checked, so the file is deleted
                // and downloading starts over at 0.
                FileUtil.delete(file);
                range = 0;
            }
        } else {
            range = 0;
        }

        SPUtils.setDownApkName(mDownloadFileName);
        Logs.d(TAG, "range = " + range);
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels are required only from Android O; channel "0" is registered by AppUtils and
        // used by the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("0", "下载通知", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            AppUtils.createNotificationChannel(mNotifyManager, "0", "下载通知",
                    NotificationManager.IMPORTANCE_MIN, "正在下载");
        }

        builder = new NotificationCompat.Builder(this, "0");
        builder.setAutoCancel(true);
        builder.setContentTitle("正在下载");
        builder.setContentText("已下载\t" + percent + "%");
        builder.setProgress(100, percent, false);
        builder.setSmallIcon(R.drawable.ic_xiazai);
        mNotification = builder.build();
        // All later updates and the cancel reuse downloadId, so one notification is replaced
        // rather than new ones stacking up.
        mNotifyManager.notify(downloadId, mNotification);

        DownloadUtils.downloadFile(range, downloadUrl, mDownloadFileName, new DownloadCallBack() {
            @Override
            public void onProgress(int progress) {
                builder.setContentText("已下载\t" + progress + "%");
                builder.setProgress(100, progress, false);
                mNotification = builder.build();
                mNotifyManager.notify(downloadId, mNotification);

                // Progress is also saved per URL, so it can be read back without the event; state
                // 1 marks the download as running.
                SPUtils.setDownProgress(downloadUrl, progress);
                state = 1;

                if (mMainEventBus == null) {
                    mMainEventBus = new MainEventBus();
                }
                // One MainEventBus object is reused for every post, with its type and bundle
                // overwritten each time; the null check recreates it if it is missing.
                mMainEventBus.setType(MainEventBus.POST_PROGRESS);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                // Bundle state codes: 1 in progress, 2 completed with progress 100, 3 failed with
                // progress 0.
                bundle.putInt("state", 1);
                bundle.putInt("taskId", mTaskId);
                mMainEventBus.setBundle(bundle);
                EventBus.getDefault().post(mMainEventBus);
            }

            @Override
            public void onCompleted() {
                state = 0;
                Logs.d(TAG, "下载完成");
                mNotifyManager.cancel(downloadId);
                // The installer receives the same File whose length set the resume offset.
                SystemUtil.installApk(DownLoadService.this, file);

                if (mMainEventBus == null) {
                    mMainEventBus = new MainEventBus();
                }
                mMainEventBus.setType(MainEventBus.POST_PROGRESS);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", 100);
                bundle.putInt("state", 2);
                bundle.putInt("taskId", mTaskId);
                mMainEventBus.setBundle(bundle);
                EventBus.getDefault().post(mMainEventBus);
            }

            @Override
            public void onError(String error) {
                // The static state is 1 here, the same value used while downloading, whereas the
                // posted bundle marks the failure with state 3.
                state = 1;
                mNotifyManager.cancel(downloadId);
                Logs.d(TAG, "下载发生错误--" + error);

                if (mMainEventBus == null) {
                    mMainEventBus = new MainEventBus();
                }
                mMainEventBus.setType(MainEventBus.POST_PROGRESS);
                Bundle bundle = new Bundle();
                bundle.putInt("progress", 0);
                bundle.putInt("state", 3);
                bundle.putInt("taskId", mTaskId);
                mMainEventBus.setBundle(bundle);
                EventBus.getDefault().post(mMainEventBus);
            }
        });
    }

    /**
     * Accepts the file only when its canonical path sits strictly below the canonical base folder.
     * Adding a trailing separator stops /d/apk2 from passing as inside /d/apk, and the length test
     * excludes the folder itself. Example: base /d/apk with name ../x resolves to /d/x and is
     * rejected; an IOException is treated as outside too.
     */
    private static boolean isInsideFolder(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }
}
