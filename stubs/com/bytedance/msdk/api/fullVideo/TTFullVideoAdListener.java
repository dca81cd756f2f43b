// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the play callbacks of a full-screen video.
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onFullVideoAdShow();
}
