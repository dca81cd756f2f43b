// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): a splash ad, a red
// placeholder in the given container that dismisses itself when its countdown of PLAY_MS ends.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTSplashAd extends TTBaseAd {
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo info, TTSplashAdLoadCallback callback, int timeoutMs) {
        loaded(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        container.addView(placeholder("Splash", 0xFFC62828, listener::onAdShow));
        post(listener::onAdDismiss, PLAY_MS);
    }
}
