// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the load callback of a banner.
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
