// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): why a load failed.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;

    public AdError(int code) {
        this.code = code;
    }
}
