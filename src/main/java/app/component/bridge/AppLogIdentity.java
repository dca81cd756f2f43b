/*
 * Exposes three AppLog ids by reading a_2.g, a_2.l and a_2.o fresh on each call, holding no state.
 */
package app.component.bridge;

public class AppLogIdentity implements com.volcengine.onekit.c.d_2 {
    public String getDeviceID() {
        return com.bytedance.applog.a_2.g();
    }

    public String getInstallID() {
        return com.bytedance.applog.a_2.l();
    }

    public String getSsID() {
        return com.bytedance.applog.a_2.o();
    }

}
