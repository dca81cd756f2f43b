/*
 * Acts as the single entry point the host bridge uses for ads. It copies unit codes from host
 * arguments into AdConfig, hands the activity to each format manager, starts SDK initialization
 * and forwards show and hide requests to those managers. Show calls first check the target
 * manager's showing or playing flag, so a request made while that ad is up is dropped. Loading is
 * spread over time with ThreadManager delays.
 */
package com.seldevex.xmfk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.ads.AdSdkInitializer;
import com.seldevex.xmfk.device.ThreadManager;
import com.seldevex.xmfk.mad.SplashActivity;
import com.seldevex.xmfk.mad.BannerAdManager;
import com.seldevex.xmfk.mad.FullVideoAdManager;
import com.seldevex.xmfk.mad.InterstitialAdManager;
import com.seldevex.xmfk.mad.NativeAdManager;
import com.seldevex.xmfk.mad.RewardVideoAdManager;

import java.util.HashMap;

public class AdManager {

    /**
     * Created lazily in getInstance with no locking.
     */
    private static AdManager instance;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    public void init(Context context) {
        AdSdkInitializer.init(context);
    }

    /**
     * A cast of an absent key yields null, which replaces the placeholder with null. loadAds runs
     * at the end of this method, and ChannelHandler calls init only afterwards, so the first ad
     * requests go out before the SDK initialize call.
     */
    public void initAdConfig(Activity activity, HashMap args) {
        //appId
        AdConfig.appId = (String) args.get("topon_app_id");
        //秘钥
        AdConfig.appKey = (String) args.get("topon_app_key");
        //激励 id
        AdConfig.rewardCode = (String) args.get("android_rewardcode");
        AdConfig.infoCode = (String) args.get("android_infocode");
        //banner
        AdConfig.bannerCode = (String) args.get("android_bannercode");
        AdConfig.cpCode = (String) args.get("android_cpcode");
        AdConfig.fcpCode = (String) args.get("android_fcpcode");
        //开屏
        AdConfig.kpCode = (String) args.get("android_kpcode");

        // Each manager gets the activity before loadAds issues the first requests.
        RewardVideoAdManager.getInstance().setActivity(activity);
        FullVideoAdManager.getInstance().setActivity(activity);
        InterstitialAdManager.getInstance().setActivity(activity);
        NativeAdManager.getInstance().attach(activity);
        BannerAdManager.getInstance().init(activity);
        loadAds();
    }

    /**
     * 设置激励视屏
     *
     * @param args "adType","ticketReward"
     */
    public void showRewardVideo(HashMap args) {
        if (RewardVideoAdManager.getInstance().playing) {
            return;
        }
        RewardVideoAdManager.getInstance().showAd(
                (Integer) args.get("adType"),
                (Integer) args.get("ticketReward"));
    }

    //全屏自渲染广告
    public void showFullScreenAd(HashMap args) {
        if (FullVideoAdManager.getInstance().isShowing) {
            return;
        }
        FullVideoAdManager.getInstance().showAd(
                (Integer) args.get("cqgFiad"));
    }

    //自渲染广告
    public void showNativeAd(HashMap args) {

        // Both default to 0 when the key is absent; a present key whose value is not an Integer
        // throws ClassCastException.
        int offset = 0, isFull = 0;
        if (args.containsKey("offset")) {
            offset = (Integer) args.get("offset");
        }
        if (args.containsKey("isFull")) {
            isFull = (Integer) args.get("isFull");
        }
        NativeAdManager.getInstance().showFeed(offset, isFull);
    }


    //隐藏原生
    public void hideNativeAd() {

        NativeAdManager.getInstance().hideAd();
    }

    //展示banner
    public void showBanner() {
        BannerAdManager.getInstance().show();
    }

    //隐藏banner
    public void hideBanner() {
        BannerAdManager.getInstance().hideBanner();
    }


    //插屏广告
    public void showInterstitial() {
        // Skipped while another interstitial is up or a reward video is playing, so from this
        // entry point the two never overlap.
        if (!InterstitialAdManager.getInstance().adShowing && !RewardVideoAdManager.getInstance().playing)
            InterstitialAdManager.getInstance().showAd();
    }

    public void showSplash(Activity activity) {
        //launch splash
        Intent intent = new Intent(activity, SplashActivity.class);
        // Before initAdConfig the code is the placeholder from AdConfig.
        intent.putExtra("unitId", AdConfig.kpCode);
        activity.startActivity(intent);
    }

    /**
     * 立即请求激励视频广告
     * 3s后请求全屏广告
     * 6s后请求原生广告
     */
    public void loadAds() {
        // ChannelHandler also calls this for BEFORE_LOAD_AD, and each call schedules its own
        // delayed full-screen and native loads.
        RewardVideoAdManager.getInstance().requestAd(false);
        ThreadManager.getInstance().runDelayed(() -> FullVideoAdManager.getInstance().load(false), 3000);
        ThreadManager.getInstance().runDelayed(() -> NativeAdManager.getInstance().requestAd(false), 6000);
    }
}
