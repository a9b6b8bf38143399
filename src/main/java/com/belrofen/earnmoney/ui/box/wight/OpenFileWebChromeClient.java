/*
 * Answers a page's file input by opening the system picker for images. The pending callback sits
 * in a public field so the activity can complete it.
 */
package com.belrofen.earnmoney.ui.box.wight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands the page's file chooser (an image to upload) to the activity: the picker is started with
 * request code 1 and the activity's onActivityResult answers mFilePathCallbacks, then clears it.
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    private static final int REQUEST_FILE_PICKER = 1;

    private final Activity mActivity;
    public ValueCallback<Uri[]> mFilePathCallbacks;

    public OpenFileWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback must be kept, because the page waits until it is called. A later chooser
        // replaces any callback that was never answered.
        mFilePathCallbacks = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_FILE_PICKER);
        // Returning true tells the web view that this client handles the chooser and will call the
        // callback itself.
        return true;
    }
}
