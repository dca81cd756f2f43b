// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): a banner, an orange
// placeholder view that stays until the app removes it. It neither refreshes nor shows a close button.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

public class TTBannerViewAd extends TTBaseAd {
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        loaded(() -> {
            bannerView = placeholder("Banner", 0xFFEF6C00, listener::onAdShow);
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
