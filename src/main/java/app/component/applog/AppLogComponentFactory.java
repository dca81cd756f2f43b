/*
 * Builds the AppLogIdentity service: it registers an AppLogIdListener, and returns an identity at
 * once only when a_2.g() is already non-empty. Otherwise it returns null, and the listener sets
 * the identity later.
 */
package app.component.applog;

import android.text.TextUtils;

import app.component.bridge.AppLogIdentity;

public final class AppLogComponentFactory implements com.volcengine.onekit.component.c_2 {
    @Override
    public Object create(com.volcengine.onekit.component.b_2 manager) {
        AppLogIdListener appLogIdListener = new AppLogIdListener(this,manager);
        com.bytedance.applog.a_2.a(appLogIdListener);
        Object identity = null;
        // If the device id is already known, provide the identity right away
        if(!TextUtils.isEmpty(com.bytedance.applog.a_2.g())) {
            com.bytedance.applog.a_2.A(appLogIdListener);
            AppLogState.markInitialized(true);
            identity =  new AppLogIdentity();
        }
        return identity;
    }
}
