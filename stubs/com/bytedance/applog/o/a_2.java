// Stand-in for the AppLog SDK (outside code that no registry here serves): the ad report helper. Each
// report is written to the log.
package com.bytedance.applog.o;

import android.util.Log;

import java.util.Map;

public class a_2 {
    public static void a(String adType, String adPositionType, String adPosition, Map<String, Object> otherParams) {
        Log.i("AppLog", "adShow " + adType + "/" + adPositionType + "/" + adPosition + " " + otherParams);
    }

    public static void b(String adType, String adPositionType, String adPosition, String result, Map<String, Object> otherParams) {
        Log.i("AppLog", "adEnd " + adType + "/" + adPositionType + "/" + adPosition + " result=" + result + " " + otherParams);
    }
}
