/*
 * Keeps one mediated interstitial ad that it loads, shows and reports. requestAd starts at most
 * one load per 5 seconds and waits for the SDK config if it is not loaded yet. The load callback
 * can show the ad at once when the request asked for that. showAd clears the per-show results and
 * attaches the listener, whose close callback reports the results and preloads the next ad.
 * setActivity must run before any request, because loading and showing both use that activity.
 */
package com.seldevex.xmfk.mad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.device.ThreadManager;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    /**
     * Public; showAd sets it true and reportAdResult sets it false.
     */
    public boolean adShowing = false;
    private Activity activity;
    private TTInterstitialAd interstitialAd;
    /**
     * showAd resets it to 0 and onInterstitialShow sets 1, and the close report sends it as
     * adState.
     */
    private int adState = 0;
    private boolean adLoaded;
    private int clickState = 0;
    private int firmId = 0;
    private String ecpm = "0";
    private boolean showWhenLoaded = false;
    private boolean canRequest = true;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * The values are boxed into the map now, so the event sent 500 ms later keeps them even if a
     * later showAd resets the fields first.
     */
    private void reportAdResult() {
        adShowing = false;
        adLoaded = false;
        
        Map<String, Object> data = new HashMap<>();
        data.put("adState", adState);
        data.put("isClick", clickState);
        data.put("firmId", firmId);
        data.put("ecpm", ecpm);
        data.put("adName", "InterstitialAd");
        ThreadManager.getInstance().runDelayed(() -> {
            ChannelHandler.getInstance().sendEvent("NATIVE_AD_INTERSTITIAL", data);
        }, 500);
    }

    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadInterstitial();
        }
    };

    /**
     * Loads at once when the SDK config is ready; otherwise configCallback starts the load when
     * the config arrives.
     */
    private void loadWhenConfigReady() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadInterstitial();
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadInterstitial() {
        // Each load replaces interstitialAd, so an ad that was loaded but not shown is dropped and
        // destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new TTInterstitialAd(this.activity, AdConfig.cpCode);
        TTVideoOption option = VideoOptionConfig.getVideoOption();
        AdSlot slot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(option)
                .setImageAdSize(600, 600)
                .build();
        interstitialAd.loadAd(slot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                adLoaded = true;
                if (showWhenLoaded) {
                    // Through showAd, so the ad counts as showing and the last report is cleared.
                    showAd();
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                // showWhenLoaded keeps its value, so a later successful load still shows the ad if
                // the request asked for it.
                adLoaded = false;
            }
        });
    }

    TTInterstitialAdListener listener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            adState = 1;
            ecpm = interstitialAd.getPreEcpm();
            firmId = interstitialAd.getAdNetworkPlatformId();
        }

        @Override
        public void onInterstitialClosed() {
            reportAdResult();
            // Preloads the next ad without showing it; if the last accepted request was under 5
            // seconds ago, the throttle drops this call and nothing loads.
            requestAd(false);
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onInterstitialAdClick() {
            clickState = 1;
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first call loads and blocks every call for 5000 ms, and a blocked call changes nothing,
     * not even showWhenLoaded. Example: requestAd(true) at 0 s, then requestAd(false) at 2 s,
     * still shows the ad when it loads.
     */
    public void requestAd(boolean show) {
        if (canRequest) {
            showWhenLoaded = show;
            loadWhenConfigReady();
            canRequest = false;
            ThreadManager.getInstance().runDelayed(() -> {
                getInstance().canRequest = true;
            }, 5000);
        }
    }

    public void showAd() {
        if (adLoaded && interstitialAd != null && interstitialAd.isReady()) {
            adShowing = true;
            adState = 0;
            clickState = 0;
            firmId = 0;
            ecpm = "0";
            showWhenLoaded = false;
            interstitialAd.setTTAdInterstitialListener(listener);
            interstitialAd.showAd(activity);
        } else {
            // With nothing ready, this asks for a load that shows on arrival, subject to the same
            // 5 second throttle.
            requestAd(true);
        }
    }
}
