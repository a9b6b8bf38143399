/*
 * Sends share requests to WeChat and QQ. WeChat link shares first load a thumbnail with Glide and
 * send from its callback, while text shares send at once; both go through sendToWX with the
 * app-wide iwxapi. QQ and Qzone shares build a parameter Bundle and pass it, with the caller's
 * listener, to a Tencent instance created on first use.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belrofen.earnmoney.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 微信 / QQ 分享
 */
public class JavaShareUtils {
    /**
     * Placeholder like the WeChat app id; the real QQ app id is configured at release.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created on the first QQ or Qzone share and then reused for the rest of the process.
     */
    private static Tencent mTencent;

    public static void onShareUrlToWXSceneSession(String url, String title, String text, String imageUrl) {
        // The session scene sends to a chat the user picks in WeChat.
        shareUrlToWX(url, title, text, imageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public static void onShareUrlToWXSceneTimeline(String url, String title, String text, String imageUrl) {
        // The timeline scene posts to the user's Moments feed.
        shareUrlToWX(url, title, text, imageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void onShareTextToWXSceneSession(String text) {
        // A text message has no thumbnail, so it is sent at once without waiting for an image
        // load.
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        sendToWX("text", msg, SendMessageToWX.Req.WXSceneSession);
    }

    public static void onShareQQSessionText(Activity activity, String title, String text, String url, String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        // The keys are written as literals, so they must match the QQ SDK's constant values
        // exactly.
        params.putInt("req_type", 1);//QQShare.SHARE_TO_QQ_TYPE_DEFAULT 图文
        params.putString("title", title);
        params.putString("summary", text);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        getTencent().shareToQQ(activity, params, listener);
    }

    public static void onShareQZoneText(Activity activity, String title, String text, String url, ArrayList<String> imageUrls, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);//QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT
        params.putString("title", title);
        params.putString("summary", text);
        params.putString("targetUrl", url);
        // Qzone takes a list of image urls under imageUrl, unlike the single string used for a QQ
        // chat.
        params.putStringArrayList("imageUrl", imageUrls);
        getTencent().shareToQzone(activity, params, listener);
    }

    private static Tencent getTencent() {
        if (mTencent == null) {
            // Uses the application context, so the shared instance does not hold on to an
            // activity.
            mTencent = Tencent.createInstance(QQ_APP_ID, MyApplication.getContext());
        }
        return mTencent;
    }

    /**
     * The link card's thumbnail is the image at imageUrl, loaded at 120x120; the card is sent
     * without one when it cannot be loaded.
     */
    private static void shareUrlToWX(String url, String title, String text, String imageUrl, final int scene) {
        final WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = text;
        // The send happens later, in Glide's callback, so this method returns before WeChat opens.
        // An image that cannot be loaded goes to onLoadFailed, which still sends the card.
        Glide.with(MyApplication.getContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The 120x120 target keeps the thumbnail bitmap small.
                msg.setThumbImage(resource);
                sendToWX("webpage", msg, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                sendToWX("webpage", msg, scene);
            }
        });
    }

    private static void sendToWX(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current millis gives each request its own transaction tag, such
        // as "webpage" followed by the timestamp. WeChat returns this tag in its response, so
        // callers can match the two.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // Relies on MyApplication.iwxapi having been set up before any share is made.
        MyApplication.iwxapi.sendReq(req);
    }
}
