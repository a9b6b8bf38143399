/*
 * Checks profile editing on a screen opened straight from an intent. It covers labels filled from
 * the stored profile and avatars taken from the gallery or the camera, each cropped in
 * ClipImageActivity and then uploaded to a fake storage bucket and posted to the profile. It also
 * covers a failed upload, a camera photo that survives the screen being recreated while no upload
 * token can be had, sex and birthday edits, and a real name set through the withdrawal web page's
 * script bridge. The crop result is always fed back through the shadow, as the system would return
 * it.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.SPUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J49: profile editing (UserActivity, no starter in the app: run from an intent naming it). */
public class UserActivityTest extends ScreenTestBase {

    /**
     * The login code of the running test; clipAndUpload logs in again with it to read the avatar
     * the server stored.
     */
    private String wxCode;

    /**
     * Logs in first so the screen opens on a stored profile.
     */
    private UserActivity open(String code) throws Exception {
        wxCode = code;
        loginAsUser(code);
        return start(UserActivity.class, new Intent());
    }

    /**
     * A row click opens a popup, and the item is then clicked in the latest popup's content view;
     * the settle after each click lets the popup appear and the click's work finish.
     */
    private static void tap(Activity a, int row, int popupItem) {
        a.findViewById(row).performClick();
        settle();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(popupItem).performClick();
        settle();
    }

    /**
     * Writes a real 40 by 30 JPEG so the crop screen has an image it can decode.
     */
    private static void writeJpeg(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Crops in ClipImageActivity as the user would and hands its result back. */
    private static void clip(UserActivity a) {
        // The crop screen is the latest activity started for result. It is started from that same
        // intent, confirmed, and its result code and data are handed back to the profile screen.
        IntentForResult clip = shadowOf(a).getNextStartedActivityForResult();
        ClipImageActivity clipper = start(ClipImageActivity.class, clip.intent);
        clipper.findViewById(R.id.clip_image_ok).performClick();
        shadowOf(a).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
    }

    /** Crops, hands the result back, checks the upload. */
    private void clipAndUpload(UserActivity a) throws Exception {
        clip(a);
        // Uploaded avatars live under the user's own folder, so the stored url must begin with
        // this prefix plus the user id.
        final String prefix = "https://static.media.example/box/user/headicon/" + SPUtils.getUserId() + "/";
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Succeeds only when the stored url has the prefix and equals the avatar a fresh
                // login with the same code returns, proving the url reached the profile on the
                // server.
                return SPUtils.getHeadImageUrl().startsWith(prefix) && SPUtils.getHeadImageUrl().equals(
                        post("user/user/userLogin", new JSONObject().put("code", wxCode).toString()).getJSONObject("user").getString("avatar"));
            }
        }));
        // The object key is the url without its host part; the fake server must hold an object
        // under the bucket plus that key.
        String key = SPUtils.getHeadImageUrl().substring("https://static.media.example/".length());
        assertNotNull("the bucket holds the upload", server.storedObject("example-bucket/" + key));
        toastIs("修改成功");
        settle(); // both profile posts (the Base64 image and the URL) answered
    }

    @Test
    public void labelsComeFromTheStoredProfile() throws Exception {
        UserActivity a = open("wx-user-1");
        assertEquals("微信用户" + SPUtils.getUserId(), text(a, R.id.au_tv_UserName));
        assertEquals("21岁", text(a, R.id.au_tv_Age));
        assertEquals("未知", text(a, R.id.au_tv_UserSex));
        assertEquals("你还没有绑定电话", text(a, R.id.au_tv_phone));
    }

    @Test
    public void avatarFromTheGalleryIsClippedUploadedAndPosted() throws Exception {
        UserActivity a = open("wx-user-2");
        File picked = new File(app().getExternalCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(a, R.id.id_ll_PhotoLayout, R.id.btn_photo);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // The pick intent is wrapped in a chooser, so ACTION_PICK sits inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A cancelled pick must start no crop.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertNull("backing out of the gallery clips nothing", shadowOf(a).getNextStartedActivityForResult());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        clipAndUpload(a);
    }

    @Test
    public void avatarUploadThatCannotReachTheBucketIsReported() throws Exception {
        String endpoint = System.getProperty("oss.endpoint");
        // The storage endpoint points at a closed port so the upload fails; the earlier value is
        // restored in finally.
        System.setProperty("oss.endpoint", "http://127.0.0.1:1"); // nothing listens there
        try {
            UserActivity a = open("wx-user-6");
            File picked = new File(app().getExternalCacheDir(), "picked.jpg");
            writeJpeg(picked);
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            tap(a, R.id.id_ll_PhotoLayout, R.id.btn_photo);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            clip(a);
            assertTrue(waitFor(() -> ShadowToast.showedToast("头像上传失败")));
            // The failure leaves the stored head image url empty and shows the failure toast.
            assertEquals("", SPUtils.getHeadImageUrl());
        } finally {
            System.setProperty("oss.endpoint", endpoint);
        }
    }

    @Test
    public void avatarFromTheCameraIsClippedAndUploaded() throws Exception {
        UserActivity a = open("wx-user-3");
        tap(a, R.id.id_ll_PhotoLayout, R.id.btn_camera);
        // The camera needs the two permissions it asks for; both are granted in the shadow and
        // reported as granted, and then the camera intent follows.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // the camera app writes the photo where the FileProvider uri points (<external>/image/...)
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        clipAndUpload(a);
    }

    @Test
    public void cameraPhotoOutlivesARecreatedScreenAndAMissingUploadToken() throws Exception {
        loginAsUser(wxCode = "wx-user-6");
        // The API points at a dead port during setup so no storage token can be fetched; it is
        // restored in finally.
        System.setProperty("api.url", "http://127.0.0.1:1/"); // the OSS token can't be had
        ActivityController<UserActivity> c;
        IntentForResult camera;
        Uri output;
        try {
            c = Robolectric.buildActivity(UserActivity.class, new Intent()).setup();
            settle();
            tap(c.get(), R.id.id_ll_PhotoLayout, R.id.btn_camera);
            String[] asked = shadowOf(c.get()).getLastRequestedPermission().requestedPermissions;
            shadowOf(app()).grantPermissions(asked);
            c.get().onRequestPermissionsResult(shadowOf(c.get()).getLastRequestedPermission().requestCode, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            camera = shadowOf(c.get()).getNextStartedActivityForResult();
            output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writeJpeg(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())));
            // Recreated while the camera is in front; the new screen must still know where the
            // photo was written.
            c.recreate(); // the system took the screen down while the camera was in front
            settle();
        } finally {
            System.setProperty("api.url", server.url());
        }

        UserActivity a = c.get();
        // The result goes straight to the new instance; the crop intent must carry the file uri of
        // the same photo.
        a.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        IntentForResult clip = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()))), clip.intent.getData());
        ClipImageActivity clipper = start(ClipImageActivity.class, clip.intent);
        clipper.findViewById(R.id.clip_image_ok).performClick();
        shadowOf(a).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), shadowOf(clipper).getResultIntent());
        toastIs("修改成功"); // the Base64 image is posted; nothing goes to OSS without its token
    }

    @Test
    public void sexAndBirthdayAreSaved() throws Exception {
        UserActivity a = open("wx-user-4");
        // Choosing the girl item saves the sex, shows a success toast and updates both the label
        // and the stored value.
        tap(a, R.id.au_rl_UserSex, R.id.lup_tv_girl);
        toastIs("修改成功");
        assertEquals("女", text(a, R.id.au_tv_UserSex));
        assertEquals("女", SPUtils.getSex());

        a.findViewById(R.id.au_rl_Age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The stored birthday must become 1995-06-20; the age label is the current year minus
        // 1995, with no regard to whether the birthday has passed yet.
        picker.updateDate(1995, Calendar.JUNE, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1995-06-20".equals(SPUtils.getBorn());
            }
        }));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1995) + "岁", text(a, R.id.au_tv_Age));
        // reopened, the picker starts at the stored birthday
        settle();
        a.findViewById(R.id.au_rl_Age).performClick();
        assertEquals(Calendar.JUNE, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
    }

    @Test
    public void withdrawalDataPageSetsTheRealName() throws Exception {
        UserActivity a = open("wx-user-5");
        // The withdrawal row opens the transfer page with the DRAW_DETAIL_DATA_H5 url, which is
        // then started for real.
        a.findViewById(R.id.au_rl_draw).performClick();
        settle();
        Intent page = nextStarted();
        assertEquals(BaseNet.DRAW_DETAIL_DATA_H5, page.getStringExtra("url"));
        WebView web = start(ActivityTransferActivity.class, page).findViewById(R.id.webview_transfer);
        // The page registers a script bridge named qknewsjs; it is called by reflection with
        // method realName, and the profile screen still open shows the name given.
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("qknewsjs");
        bridge.getClass().getMethod("openPressno", String.class).invoke(bridge, "{\"method\":\"realName\",\"params\":\"李四\"}");
        settle();
        assertEquals("李四", text(a, R.id.au_tv_draw_realname));
    }
}
