// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the show callbacks of a banner.
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdShow();

    void onAdClicked();
}
