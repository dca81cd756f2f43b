package com.seldevex.xmfk.mad;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * The video options of the interstitial, full-screen and feed ads, as the reward video sets its own.
 */
public class VideoOptionConfig {
    public static TTVideoOption getVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(0)
                .build();
    }
}
