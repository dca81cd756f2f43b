// Stand-in for the TalkingData SDK (outside code that no registry here serves): it works locally
// and writes each start, page and event to the log instead of a server.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "page resume " + activity.getClass().getName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "report uncaught exceptions " + report);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " label=" + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map params) {
        Log.i(TAG, "event " + eventId + " label=" + label + " " + params);
    }
}
