/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any
 * registry: the base of the app's update dialog activity. It reads what AVersionService put in its
 * intent, shows the subclass's dialog, and downloads the APK with OkHttp (AllenHttp) to
 * VersionParams' path, reporting progress, the installer then success, or failure on the main thread.
 */
package com.allenliu.versionchecklib.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.http.AllenHttp;
import com.allenliu.versionchecklib.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class VersionDialogActivity extends Activity implements DialogInterface.OnDismissListener {
    static final String KEY_URL = "downloadUrl";
    static final String KEY_TEXT = "text";
    static final String KEY_BUNDLE = "paramBundle";

    protected Dialog versionDialog;
    protected Dialog loadingDialog;
    private APKDownloadListener apkDownloadListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVersionDialog();
    }

    /** Builds and shows versionDialog; its update choice calls dealAPK. */
    protected abstract void showVersionDialog();

    /**
     * Abstract here, so each subclass must draw its own progress dialog, while the library's
     * activity gives a default one that subclasses may override.
     */
    protected abstract void showLoadingDialog(int progress);

    public void setApkDownloadListener(APKDownloadListener listener) {
        apkDownloadListener = listener;
    }

    /** Only the library's own dialog reports commit clicks; the app's dialog replaces it. */
    public void setCommitClickListener(CommitClickListener listener) {
    }

    public void setDialogDimissListener(DialogDismissListener listener) {
        dialogDismissListener = listener;
    }

    public String getVersionUpdateMsg() {
        return getIntent().getStringExtra(KEY_TEXT);
    }

    public Bundle getVersionParamBundle() {
        return getIntent().getBundleExtra(KEY_BUNDLE);
    }

    public VersionParams getVersionParams() {
        return (VersionParams) getIntent().getSerializableExtra(VersionParams.KEY);
    }

    /** The activity lives as long as one of its dialogs: closing the last one finishes it. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialogDismissListener != null) {
            dialogDismissListener.dialogDismiss(dialog);
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            finish();
        }
    }

    public void showFailDialog() {
        new AlertDialog.Builder(this)
                .setMessage("下载失败")
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissionAndDownloadFile();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /** Below Android 10 the download needs the storage permission first. */
    protected void requestPermissionAndDownloadFile() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            downloadFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else {
            downloadFailed();
        }
    }

    private void downloadFile() {
        final File apk = new File(getVersionParams().getDownloadAPKPath(), getPackageName() + ".apk");
        if (!getVersionParams().isForceRedownload() && apk.exists()) {
            downloaded(apk);
            return;
        }
        DownloadManager.isLoading = true;
        Request request = new Request.Builder().url(getIntent().getStringExtra(KEY_URL)).build();
        AllenHttp.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 先写临时文件，下载完整后才改名，半截的文件不会被当成已下载
                File part = new File(apk.getPath() + ".part");
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    apk.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloaded(apk);
                        }
                    });
                } catch (IOException e) {
                    part.delete();
                    postFailed();
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadFailed();
            }
        });
    }

    private void showProgress(int progress) {
        if (getVersionParams().isShowDownloadingDialog()) {
            showLoadingDialog(progress);
        }
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloading(progress);
        }
    }

    private void downloaded(File apk) {
        DownloadManager.isLoading = false;
        AppUtils.installApk(this, apk);
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadSuccess(apk);
        }
        finish();
    }

    private void downloadFailed() {
        DownloadManager.isLoading = false;
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!isFinishing()) {
            showFailDialog();
        }
    }
}
