// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the loader of feed ads;
// each load gives one ad.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import java.util.Collections;

public class TTUnifiedNativeAd extends TTBaseAd {
    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        loaded(() -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, adUnitId))));
    }
}
