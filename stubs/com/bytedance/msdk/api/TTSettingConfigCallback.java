// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): told when the config is loaded.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
