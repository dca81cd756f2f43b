// Stand-in for the AppLog SDK (outside code that no registry here serves): an observer of the ids and
// of the remote config.
package com.bytedance.applog;

import org.json.JSONObject;

public interface b_2 {
    void onIdLoaded(String deviceId, String installId, String ssId);

    void onRemoteIdGet(boolean state, String deviceId, String installId, String ssId,
                       String clientUdid, String openUdid, String serialNumber);

    void onRemoteConfigGet(boolean isChanged, JSONObject config);

    void onRemoteAbConfigGet(boolean isChanged, JSONObject config);

    void onAbVidsChange(String vids, String extraVids);
}
