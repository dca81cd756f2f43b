// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the app id and code id of
// a request to one ad network, which the stand-in does not use.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
