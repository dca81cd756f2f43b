/*
 * Manages one mediation banner in a bottom-anchored container and reports its outcome to the
 * channel bridge. show() shows the current banner view or, if there is none, loads with
 * showWhenLoaded set so that onAdLoaded shows it. A load waits for the mediation config through a
 * registered callback when the config is not ready. hideBanner() detaches the view, sends adState
 * and isClick as a NATIVE_BANNER event after 500 ms, and preloads the next banner without showing
 * it. Loads are throttled to one per 2 seconds through canLoad, which ThreadManager resets on the
 * main thread.
 */
package com.seldevex.xmfk.mad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.ads.AdSdkInitializer;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.device.ThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding one banner view in a container pinned to the bottom of the activity. init()
 * must run before load, show or hide, since they use activity and bannerContainer.
 */
public class BannerAdManager {
    private static BannerAdManager instance = null;
    private static String TAG = "BannerAD";

    private Activity activity;
    public static int bannerHeightDp = 85;// Banner 高度 dp
    private RelativeLayout bannerContainer = null;
    public int loadCount = 0;
    private TTBannerViewAd ttBannerViewAd;
    /**
     * adState becomes 1 when the SDK reports the banner shown, and isClick becomes 1 on a click.
     * show() clears both, so each report covers one show-to-hide span.
     */
    private int adState = 0, isClick = 0;
    private boolean isShowing = false;
    private boolean showWhenLoaded = false;

    private BannerAdManager() {

    }

    static String getTag() {
        return TAG;
    }

    public static BannerAdManager getInstance() {
        if (null == instance) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * config配置没加载成功，先请求config配置
     */
    private void loadWhenConfigReady() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadBanner();
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * config配置下载后，可以进行广告加载/预加载等广告逻辑操作
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(getTag(), "load ad 在config 回调中加载广告");
            loadBanner();
        }
    };

    private void loadBanner() {
        // Each load replaces ttBannerViewAd with a new instance, so a later show() uses the newest
        // banner even before it has finished loading.
        ttBannerViewAd = new TTBannerViewAd(activity, AdConfig.bannerCode);
        ttBannerViewAd.setRefreshTime(30);
        ttBannerViewAd.setAllowShowCloseBtn(false);
        ttBannerViewAd.setTTAdBannerListener(bannerListener);
        AdSlot adSlot =  new AdSlot.Builder().setAdStyleType(1).build();
        ttBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {

            }

            @Override
            public void onAdLoaded() {
                // showWhenLoaded comes from load(isShow). show() with no ad yet passes true so the
                // banner appears on load, while hideBanner's preload passes false.
                if(showWhenLoaded){
                    showBanner();
                }
            }
        });
    }

    //广告生命周期回调
    TTAdBannerListener bannerListener = new TTAdBannerListener() {
        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdClosed() { hideBanner();}

        @Override
        public void onAdShow() {
            adState = 1;
        }

        @Override
        public void onAdClicked() {
            isClick = 1;
        }
    };

    public void hideBanner() {
        if (isShowing) {
            isShowing = false;
            // Clearing the flag before load(false) matters even when that load is throttled: an
            // earlier load(true) still in flight will then not bring the banner back.
            showWhenLoaded = false;
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            reportState();
            load(false);
        }
    }

    public int dpToPx(float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 85 dp at density 3.0 gives 255 + 0.5 = 255.5, which
        // truncates to 255.
        return (int) (dp * scale + 0.5f);
    }

    public void init(Activity activity) {
        this.activity = activity;
        bannerContainer = new RelativeLayout(activity);
        int adViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int adViewHeight = dpToPx(bannerHeightDp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);

        layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        // The container is added over the existing content and stays GONE until showBanner.
        activity.addContentView(bannerContainer, layoutParams);
        bannerContainer.setVisibility(View.GONE);

        AdSdkInitializer.initBanner(activity);
    }

    private boolean canLoad = true;

    public void load(final boolean isShow) {
        if (canLoad) {
            showWhenLoaded = isShow;
            loadWhenConfigReady();
            // Calls within the next 2000 ms are ignored entirely, including their isShow value;
            // the flag is reset by a delayed post on the main thread.
            canLoad = false;
            ThreadManager.getInstance().runDelayed(() -> getInstance().canLoad = true, 2000);
        }
    }

    public void showBanner() {
        int adViewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int adViewHeight = dpToPx(bannerHeightDp);
        bannerContainer.setY(0);
        View v = ttBannerViewAd.getBannerView();
        // addView throws for a view that already has a parent, so the view is added only while
        // detached. hideBanner's removeAllViews detaches it again.
        if (null != v && v.getParent() == null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(v, new FrameLayout.LayoutParams(adViewWidth, adViewHeight));
        }
        bannerContainer.setVisibility(View.VISIBLE);
        isShowing = true;
    }

    public void show() {
        // The guard keeps repeated show() calls from resetting the counters while the banner is
        // up.
        if (isShowing) {
            return;
        }
        adState = 0;
        isClick = 0;
        if (ttBannerViewAd != null) {
            showBanner();
        } else {
            load(true);
        }
    }

    public void reportState() {
        Map<String, Object> params = new HashMap<>();
        params.put("adState", adState);
        params.put("isClick", isClick);
        params.put("adName", "BannerAd");

        //传递参数
        ThreadManager.getInstance().runDelayed(() -> ChannelHandler.getInstance().sendEvent("NATIVE_BANNER", params), 500);
    }
}
