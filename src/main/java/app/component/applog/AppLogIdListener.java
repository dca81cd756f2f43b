/*
 * Handles AppLog callbacks. On the first id callback that arrives while AppLogState is not yet
 * initialized, it stores a new AppLogIdentity in the manager under d_2, marks the state
 * initialized and passes itself to a_2.A. The config and AB callbacks do nothing.
 */
package app.component.applog;

import android.text.TextUtils;

import app.component.bridge.AppLogIdentity;

import org.json.JSONObject;

public class AppLogIdListener implements com.bytedance.applog.b_2 {
    public final com.volcengine.onekit.component.b_2 owner;

    public AppLogIdListener(AppLogComponentFactory factory,com.volcengine.onekit.component.b_2 manager) {
        this.owner = manager;
    }

    @Override
    public void onIdLoaded(String deviceId, String installId, String ssId) {
        // Unlike onRemoteIdGet, this callback ignores an empty deviceId, so the identity waits for
        // a later callback.
        if(!AppLogState.initialized && !TextUtils.isEmpty(deviceId)) {
            owner.set(new AppLogIdentity(),com.volcengine.onekit.c.d_2.class);
            AppLogState.markInitialized(true);
            com.bytedance.applog.a_2.A(this);
        }
    }

    @Override
    public void onRemoteIdGet(boolean state, String deviceId, String installId, String ssId,
                              String clientUdid, String openUdid, String serialNumber) {
        if(!AppLogState.initialized) {
            owner.set(new AppLogIdentity(),com.volcengine.onekit.c.d_2.class);
            AppLogState.markInitialized(true);
            com.bytedance.applog.a_2.A(this);
        }
    }

    @Override
    public void onRemoteConfigGet(boolean isChanged, JSONObject config) {

    }

    @Override
    public void onRemoteAbConfigGet(boolean isChanged, JSONObject config) {

    }

    @Override
    public void onAbVidsChange(String vids, String extraVids) {

    }
}
