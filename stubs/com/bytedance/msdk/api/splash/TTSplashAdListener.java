// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the show callbacks of a splash ad.
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
