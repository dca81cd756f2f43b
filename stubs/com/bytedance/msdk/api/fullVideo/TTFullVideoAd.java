// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): a full-screen video, a
// blue placeholder that is watched to the end.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTFullVideoAd extends TTBaseAd {
    public TTFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        loaded(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        play(activity, "Full-screen video", 0xFF1565C0, listener::onFullVideoAdShow, () -> {
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
