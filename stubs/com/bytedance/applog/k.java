// Stand-in for the AppLog SDK (outside code that no registry here serves): the init config. It keeps
// the app id and the channel; the switches the app sets have no effect here.
package com.bytedance.applog;

public class k {
    final String appId;
    final String channel;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void c0(int uriConfig) {
    }

    public void W(boolean enabled) {
    }

    public void a0(com.bytedance.applog.picker.a_2 picker) {
    }

    public void Y(boolean enabled) {
    }

    public void Z(boolean enabled) {
    }

    public void X(boolean enabled) {
    }
}
