// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the user's segment, which
// the stand-in does not use.
package com.bytedance.msdk.api;

public class UserInfoForSegment {
    public void setChannel(String channel) {
    }
}
