// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the load callback of an interstitial.
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
