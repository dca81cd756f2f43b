// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): a rewarded video, a
// green placeholder that is watched to the end.
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTRewardAd extends TTBaseAd {
    public TTRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        loaded(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        play(activity, "Reward video", 0xFF2E7D32, listener::onRewardedAdShow, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem() { });
            listener.onRewardedAdClosed();
        });
    }
}
