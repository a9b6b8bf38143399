/*
 * Replaces the versionchecklib update prompt and downloading dialog with app layouts, and
 * registers itself as the download, commit and dismiss listener. The version dialog reads the
 * message, versionName and isForceUpdate from the library's parameter bundle. Declining finishes
 * the activity and accepting runs dealAPK. In a forced update, a dismissal of the version dialog
 * or a finished download exits the whole application through MyApplication. showVersionDialog sets
 * the isForceUpdate field, and dialogDismiss and the loading dialog read it later, so until
 * showVersionDialog runs they see false.
 */
package com.belrofen.earnmoney.ui.box.activity.appUpdate;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DialogDismissListener;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.allenliu.versionchecklib.core.http.AllenHttp;
import com.allenliu.versionchecklib.utils.ALog;
import com.allenliu.versionchecklib.utils.AppUtils;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.wight.roundprogressbar.RxRoundProgressBar;

import java.io.File;

public class CheckUpDialogActivity extends VersionDialogActivity implements CommitClickListener, DialogDismissListener, APKDownloadListener {
    /**
     * Set in onDestroy and read only on API levels below 17, where Activity.isDestroyed does not
     * exist.
     */
    private boolean destroyed;
    boolean isForceUpdate;
    /**
     * Inflated once together with loadingDialog and reused on every progress update.
     */
    private View loadingView;

    public CheckUpDialogActivity() {
    }

    /**
     * After the base setup, this activity becomes the library's listener for download events,
     * commit clicks and dialog dismissal.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setApkDownloadListener(this);
        this.setCommitClickListener(this);
        this.setDialogDimissListener(this);
    }

    public void onCommitClick() {
    }

    public void onDownloading(int progress) {
    }

    /**
     * Exits the app only when the bundle marks the update as forced; a normal update does nothing
     * here.
     */
    public void onDownloadSuccess(File file) {
        this.forceCloseApp();
    }

    public void onDownloadFail() {
    }

    public void onStartDownload() {
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so its two buttons are the only
     * way out.
     */
    public void showVersionDialog() {
        this.versionDialog = new BaseDialog(this, R.style.BaseDialog, R.layout.dialog_updateapp);
        TextView msgText = this.versionDialog.findViewById(R.id.tv_msg);
        msgText.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView noUpdate = this.versionDialog.findViewById(R.id.btn_noupdate);
        TextView update = this.versionDialog.findViewById(R.id.btn_update);
        TextView tv_version_name = this.versionDialog.findViewById(R.id.tv_version_name);
        this.versionDialog.setCanceledOnTouchOutside(false);
        this.versionDialog.setCancelable(false);
        this.versionDialog.setOnDismissListener(this);
        // Turns literal backslash-n pairs in the server text into real line breaks, so "a\nb"
        // shows on two lines.
        msgText.setText(this.getVersionUpdateMsg().replace("\\n", "\n"));
        Bundle bundle = this.getVersionParamBundle();
        tv_version_name.setText(bundle.getString("versionName"));
        // Kept in a field so that dialogDismiss and showLoadingDialog can read it later.
        this.isForceUpdate = bundle.getBoolean("isForceUpdate");
        noUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This dismissal fires dialogDismiss, so declining a forced update exits the app,
                // while declining a normal one only finishes the activity.
                if (!CheckUpDialogActivity.this.isDestroyedCompatible()) {
                    CheckUpDialogActivity.this.versionDialog.dismiss();
                }

                CheckUpDialogActivity.this.finish();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Accepting is not declining: this dismissal must not close a forced update's app.
                CheckUpDialogActivity.this.versionDialog.setOnDismissListener(null);
                if (!CheckUpDialogActivity.this.isDestroyedCompatible()) {
                    CheckUpDialogActivity.this.versionDialog.dismiss();
                }

                CheckUpDialogActivity.this.dealAPK();
            }
        });

        // A destroyed activity has no window to attach the dialog to, so showing is skipped then.
        if (!this.isDestroyedCompatible()) {
            this.versionDialog.show();
        }

    }

    public void showFailDialog() {
        super.showFailDialog();
    }

    /**
     * Runs when the version dialog is dismissed while this listener is still attached.
     */
    public void dialogDismiss(DialogInterface dialogInterface) {
        if (this.isForceUpdate) {
            this.forceCloseApp();
        }

    }

    /**
     * Reads the flag from the bundle again, not from the field, so it also works on the
     * download-success path if showVersionDialog never ran.
     */
    private void forceCloseApp() {
        Bundle bundle = this.getVersionParamBundle();
        boolean isForceUpdate = bundle.getBoolean("isForceUpdate");
        if (isForceUpdate) {
            MyApplication.getInstance().exitApp();
        }
    }

    /**
     * For a silent download, the APK is expected at the download path plus the library's file name
     * formatted with the package name; it is installed and the activity ends. Otherwise the
     * progress dialog opens at 0 when configured, and then the permission request and the download
     * start.
     */
    public void dealAPK() {
        if (this.getVersionParams().isSilentDownload()) {
            String apkPath = this.getVersionParams().getDownloadAPKPath() + this.getString(R.string.versionchecklib_download_apkname, this.getPackageName());
            AppUtils.installApk(this, new File(apkPath));
            this.finish();
        } else {
            if (this.getVersionParams().isShowDownloadingDialog()) {
                this.showLoadingDialog(0);
            }

            this.requestPermissionAndDownloadFile();
        }

    }

    /**
     * The dialog is built only while loadingDialog is null. Later calls just update the percentage
     * text and the round bar, so the button style chosen from isForceUpdate stays fixed from the
     * first build.
     */
    public void showLoadingDialog(int progress) {
        ALog.e("show default downloading dialog");
        if (this.loadingDialog == null) {
            this.loadingView = LayoutInflater.from(this).inflate(R.layout.downloading_layout, null);
            this.loadingDialog = (new AlertDialog.Builder(this, R.style.BaseDialog)).setTitle("").setView(this.loadingView).create();
            TextView tvHidden2 = this.loadingView.findViewById(R.id.tv_hidden_2);
            tvHidden2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // During a forced update this button does nothing, so the user cannot leave.
                    if (!CheckUpDialogActivity.this.isForceUpdate) {
                        CheckUpDialogActivity.this.finish();
                    }

                }
            });
            if (!this.isForceUpdate) {
                // A normal update labels the button "move to background" in yellow; a forced one
                // shows a grey "upgrading" label.
                tvHidden2.setText("移至后台");
                tvHidden2.setTextColor(ContextCompat.getColor(this, R.color.color_280800));
                tvHidden2.setBackgroundResource(R.drawable.shape_ffd72d_radius_bg);

            } else {
                tvHidden2.setText("正在升级中");
                tvHidden2.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                tvHidden2.setBackgroundResource(R.drawable.shape_f7f7f7_radius_bg);
            }


            // Back and outside touches cannot cancel the dialog; if it is cancelled some other
            // way, every request on the library's OkHttp client is aborted.
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    AllenHttp.getHttpClient().dispatcher().cancelAll();
                }
            });
        }

        RxRoundProgressBar progressBar = this.loadingView.findViewById(R.id.progress_round_download);
        TextView tv = this.loadingView.findViewById(R.id.tv_current_progress);
        tv.setText(String.format(this.getString(R.string.versionchecklib_progress), progress));
        progressBar.setProgress(progress);

        TextView tvHidden = this.loadingView.findViewById(R.id.tv_hidden);
        // The listener is replaced on every call. Unlike the other button, it ignores
        // isForceUpdate: it dismisses while the activity is alive and always finishes.
        tvHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUpDialogActivity.this.isDestroyedCompatible()) {
                    loadingDialog.dismiss();
                }

                finish();
            }
        });

        if (!this.isDestroyedCompatible()) {
            this.loadingDialog.show();
        }
        // The size, 310 by 210 dp converted to pixels, is applied after show(), and also when show
        // was skipped.
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.width = UIUtils.dip2px(310);
        params.height = UIUtils.dip2px(210);
        loadingDialog.getWindow().setAttributes(params);
    }

    /**
     * From API 17 it asks the platform. Below that it uses the flag set in onDestroy or
     * isFinishing, so there a finishing activity counts as destroyed too.
     */
    private boolean isDestroyedCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? this.isDestroyedCompatible17() : this.destroyed || super.isFinishing();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Closes both dialogs with the activity. If the version dialog is still showing with its
     * listener attached, this dismissal also runs dialogDismiss.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.versionDialog != null) {
            this.versionDialog.dismiss();
        }
    }
}
