/*
 * Keeps one shared instance whose handler is bound to the main looper. loadVideo queues a single
 * runnable on that handler, and destroyHandler removes whatever is still queued.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belrofen.earnmoney.interfac.OnRewardVideoInterface;

/**
 * Stand-in for the reward-video ad SDK: no ad is fetched or shown. loadVideo reports, on the
 * main thread and in the SDK's order, that the video loaded, showed, played to the end and was
 * closed, so callers run their reward flow as after a real video.
 */
public class RewardVideoUtils {
    private static RewardVideoUtils sInstance;
    /**
     * Posting to the main looper means the callbacks run later on the UI thread, even when
     * loadVideo is called from another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized RewardVideoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RewardVideoUtils();
        }
        return sInstance;
    }

    /**
     * @param channelId 广告渠道
     * @param adCode    广告位 id
     * @param title     展示用标题
     */
    public void loadVideo(Activity activity, int channelId, String adCode, String title, final OnRewardVideoInterface listener) {
        // All four callbacks run inside one posted message, so destroyHandler cancels the whole
        // sequence or none of it, and the listener always sees them in load, show, complete, close
        // order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoLoad();
                listener.onVideoShow();
                listener.onVideoComplete();
                listener.onVideoClosed();
            }
        });
    }

    /**
     * Drops callbacks still pending, e.g. when the calling screen is destroyed.
     */
    public void destroyHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
