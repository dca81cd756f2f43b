// Stand-in for the OneKit API (outside code that no registry here serves): the event service.
package com.volcengine.onekit.c;

import android.os.Bundle;

import org.json.JSONObject;

public interface b_2 {
    void onEventV3(String name, Bundle param);

    void onEventV3(String name, JSONObject param);
}
