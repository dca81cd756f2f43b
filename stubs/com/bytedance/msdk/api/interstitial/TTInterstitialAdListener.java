// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the show callbacks of an interstitial.
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();

    void onInterstitialAdClick();
}
