/*
 * Adapts the identifier SDK's listener to OaidCallback: when an IdSupplier arrives, its OAID is
 * forwarded to the callback given at construction.
 */
package com.seldevex.xmfk.device;

import androidx.annotation.NonNull;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {
    // 声明接口，暴露给外部
    public interface OaidCallback {
        void OnIdsAvalid(@NonNull String oaid);
    }

    private OaidCallback oaidCallback;

    public OaidListener(OaidCallback oaidCallback) {
        this.oaidCallback = oaidCallback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier ends the call without notifying the callback; isSupport is never
        // consulted.
        if (supplier == null) {
            return;
        } else {
            String oaid = supplier.getOAID();
            if (null != oaidCallback) {
                oaidCallback.OnIdsAvalid(oaid);
            }
        }
    }
}
