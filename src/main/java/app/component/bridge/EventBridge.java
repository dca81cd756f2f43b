/*
 * Forwards events to AppLog, sending Bundle parameters through a_2.w and JSONObject parameters
 * through a_2.x, unchanged.
 */
package app.component.bridge;

import android.os.Bundle;

import org.json.JSONObject;

public class EventBridge implements com.volcengine.onekit.c.b_2 {
    public void onEventV3(String name, Bundle param) {
        com.bytedance.applog.a_2.w(name,param);

    }
    public void onEventV3(String name, JSONObject param) {
        com.bytedance.applog.a_2.x(name,param);
    }
}
