// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): initialize() loads
// the config from the given TTAdConfig and calls the config callbacks registered until then.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class TTMediationAdSdk {
    private static final Set<TTSettingConfigCallback> waiting = new LinkedHashSet<>();
    private static TTAdConfig config;

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i(TTBaseAd.TAG, "initialize appId=" + adConfig.appId + " appName=" + adConfig.appName);
        for (TTSettingConfigCallback callback : new ArrayList<>(waiting)) {
            waiting.remove(callback);
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        waiting.add(callback);
    }

    public static void initUnityForBanner(Activity activity) {
        Log.i(TTBaseAd.TAG, "banner set up for " + activity.getClass().getName());
    }
}
