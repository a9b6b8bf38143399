/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry; QQ is not rebuilt:
 * it records each share the app asks for (a test reads qqShares / qzoneShares) and opens nothing,
 * so no result comes back, as when QQ is not installed and the user gives up.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<Bundle> qqShares = new ArrayList<>();
    public static final List<Bundle> qzoneShares = new ArrayList<>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Only records params, unlike the SDK, which opens QQ and answers through listener.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        qqShares.add(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        qzoneShares.add(params);
    }
}
