// Stand-in for the AppLog SDK (outside code that no registry here serves): it works locally. It
// keeps the config, the custom header and the ids, gives ids when it starts and tells the
// observers, and writes each event, page and setting to the log instead of a server.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    private static final String TAG = "AppLog";
    private static final List<b_2> observers = new CopyOnWriteArrayList<>();
    private static final HashMap<String, Object> header = new HashMap<>();
    private static Context context;
    private static k config;
    private static String deviceId = "";
    private static String installId = "";
    private static String ssId = "";

    /** Starts AppLog: the ids are made on this device once, and every observer is told. */
    public static void s(Context ctx, k initConfig) {
        context = ctx;
        config = initConfig;
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            installId = UUID.randomUUID().toString();
            ssId = UUID.randomUUID().toString();
        }
        Log.i(TAG, "init appId=" + initConfig.appId + " channel=" + initConfig.channel + " deviceId=" + deviceId);
        for (b_2 observer : observers) {
            observer.onIdLoaded(deviceId, installId, ssId);
        }
    }

    /** The Context AppLog started with; null before. */
    public static Context d() {
        return context;
    }

    public static void a(b_2 observer) {
        observers.add(observer);
    }

    public static void A(b_2 observer) {
        observers.remove(observer);
    }

    /** The device id; empty until AppLog starts. */
    public static String g() {
        return deviceId;
    }

    public static String l() {
        return installId;
    }

    public static String o() {
        return ssId;
    }

    public static void w(String event, Bundle params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void x(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void y(Activity activity) {
        Log.i(TAG, "page resume " + activity.getClass().getName());
    }

    public static void z(Activity activity) {
        Log.i(TAG, "page pause " + activity.getClass().getName());
    }

    public static void D(boolean encryptAndCompress) {
        Log.i(TAG, "encrypt and compress " + encryptAndCompress);
    }

    public static void F(HashMap<String, Object> customHeader) {
        header.putAll(customHeader);
        Log.i(TAG, "header " + header);
    }

    public static void B(String key) {
        header.remove(key);
        Log.i(TAG, "header " + header);
    }

    public static void J(String userUniqueId) {
        Log.i(TAG, "user unique id " + userUniqueId);
    }
}
