/*
 * Runs on the main looper whichever thread creates it, and forwards each message to the IHandler
 * through a weak reference that is looked up again for every message.
 */
package com.belrofen.earnmoney.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用接收者，页面销毁后消息不再分发
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // This is null once the receiver has been collected, and the message is then dropped
        // without notice.
        IHandler handler = mRef.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
