/*
 * Loads and shows a mediation full-screen video ad and reports the result to the channel bridge.
 * load(needShow) is throttled to one call per 3 seconds and waits for the mediation config if
 * needed. loadAd then starts a fresh TTFullVideoAd, whose load callback sets mIsLoaded and shows
 * the ad at once when needShow is set. showAd() shows a ready ad or starts a preload, then sends
 * LOADING_AD saying whether a loading toast appeared. During play the listener records state, ecpm
 * and network id. On close or video error, reportState sends the game-state and
 * NATIVE_AD_FINTERSTITIAL events and a new preload begins.
 */
package com.seldevex.xmfk.mad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.device.ThreadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FullVideoAdManager {
    private static FullVideoAdManager instance = null;


    private Activity activity;
    private static String TAG = "FullVideo";
    public boolean isShowing = false;
    /**
     * Results for one show: adState is 1 once the ad is shown or completed, isClick is 1 on a
     * click, and firmId and ecpm come from the SDK on show. Every path that starts a show resets
     * them to 0 and "0".
     */
    private int adState = 0, isClick = 0, firmId = 0;
    private String ecpm = "0";
    /**
     * Only showAd sets this, so a show started from the load callback reuses the last value.
     */
    private int loadingFlag = 0;// 是否显示加载广告的过程中
    private boolean needShow = false;
    private boolean canLoad = true;

    public TTFullVideoAd mttFullVideoAd;
    private boolean mIsLoaded;

    private FullVideoAdManager() {
    }

    static String getTag() {
        return TAG;
    }

    public static FullVideoAdManager getInstance() {
        if (null == instance) {
            instance = new FullVideoAdManager();
        }
        return instance;
    }

    private void reportState() {
        // Clearing mIsLoaded stops showAd from showing the spent ad again; the next load callback
        // sets it back.
        isShowing = false;
        mIsLoaded = false;
        Map<String, Object> params = new HashMap<>();
        params.put("adState", adState);
        params.put("isClick", isClick);
        params.put("firmId", firmId);
        params.put("ecpm", ecpm);
        params.put("cqgFiad", loadingFlag);
        params.put("adName", "FInterstitialAd");
        //传递参数
        ChannelHandler.getInstance().sendEvent("SYNC_GAME_STATE_IN", null);
        ThreadManager.getInstance().runDelayed(() -> ChannelHandler.getInstance().sendEvent("NATIVE_AD_FINTERSTITIAL", params), 500);
    }

    /**
     * 穿山甲插屏广告加载监听器
     */
    private TTFullVideoAdLoadCallback mFullVideoLoadListener = new TTFullVideoAdLoadCallback() {
        @Override
        public void onFullVideoLoadFail(AdError adError) {
            //全屏视频加载失败回调
            mIsLoaded = false;
        }

        @Override
        public void onFullVideoAdLoad() {
            //全屏视频素材加载完成回调的方法.
            mIsLoaded = true;
            if (needShow) {
                // As in showAd: the ad counts as showing and the last report is cleared.
                isShowing = true;
                adState = 0;
                isClick = 0;
                firmId = 0;
                ecpm = "0";
                needShow = false;
                mttFullVideoAd.showFullAd(activity, adListener);
                // 通知关闭cqg-view
                ChannelHandler.getInstance().sendEvent("NATIVE_CLOSE_CQG_VIEW", null);
            }
        }

        @Override
        public void onFullVideoCached() {
            //全屏视频缓存成功的回调.
            mIsLoaded = true;
        }
    };

    //加载普通插屏广告
    private void loadAd() {
        String adUnitId;
        int imgOrientation;
        // Both branches use the same code id and differ only in the orientation value given to
        // AdSlot: 1 for portrait, 2 otherwise.
        if (isPortrait) {
            adUnitId = AdConfig.fcpCode;
            imgOrientation = 1;
        } else {
            adUnitId = AdConfig.fcpCode;
            imgOrientation = 2;
        }
        mttFullVideoAd = new TTFullVideoAd(activity, adUnitId);

        TTVideoOption videoOption = VideoOptionConfig.getVideoOption();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdStyleType(1)
                .setTTVideoOption(videoOption)
                .setOrientation(imgOrientation);
        // Because mttFullVideoAd is replaced here, the listeners below read ecpm and network id
        // from the most recent load.
        mttFullVideoAd.loadFullAd(builder.build(), mFullVideoLoadListener);
    }

    /**
     * Config配置没加载成功，先请求Config配置
     */
    private void loadWhenConfigReady() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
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
            loadAd();
        }
    };


    private TTFullVideoAdListener adListener = new TTFullVideoAdListener() {

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {
            // 直接完成转态
            adState = 1;
        }

        @Override
        public void onVideoError() {
            reportState();
            load(false);
        }


        @Override
        public void onFullVideoAdClick() {
            isClick = 1;
        }

        @Override
        public void onFullVideoAdClosed() {
            reportState();
            load(false);
        }

        //广告展示回调
        @Override
        public void onFullVideoAdShow() {
            adState = 1;
            ecpm = mttFullVideoAd.getPreEcpm();
            firmId = mttFullVideoAd.getAdNetworkPlatformId();
            mttFullVideoAd.getAdNetworkRitId();
            // The toast text depends on the loadingFlag saved when the show began.
            if (loadingFlag == 1) {
                showToast("广告3秒后可关闭,点击下载可加快进度");
            } else {
                showToast("广告3秒后可关闭");
            }
            // 通知广告开始
            ChannelHandler.getInstance().sendEvent("SYNC_GAME_STATE_OUT", null);
        }
    };

    private void showToast(final String message) {
        final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        final Timer toastTimer = new Timer();
        // The toast is shown at 0 ms and again at 3500 ms. At 6000 ms the toast and both timers
        // are cancelled, so it stays on screen about six seconds.
        toastTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3500);
        Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                toastTimer.cancel();
                cancelTimer.cancel();
            }
        }, 6000);
    }

    // 是否是竖屏
    private boolean isPortrait = true;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加载广告
     *
     * @param isShowWhenLoaded 填false：只加载，不显示  填true:加载完成后立即显示
     */
    public void load(boolean isShowWhenLoaded) {
        if (canLoad) {
            needShow = isShowWhenLoaded;
            loadWhenConfigReady();

            // Calls inside the 3000 ms window are dropped, so showAd's load(false) then cannot
            // clear a needShow set by an earlier load(true).
            canLoad = false;
            ThreadManager.getInstance().runDelayed(() -> getInstance().canLoad = true, 3000);
        }
    }

    public void showAd(int isLoadingFlag) {
        Map<String, Object> msg = new HashMap<>();
        boolean hasLoading = false;
        // Showing needs the load callback to have fired, an ad object and isReady() from the SDK.
        // Otherwise a preload starts, and for isLoadingFlag 1 a toast asks the user to try again.
        if (mIsLoaded && mttFullVideoAd != null && mttFullVideoAd.isReady()) {
            isShowing = true;
            adState = 0;
            isClick = 0;
            firmId = 0;
            ecpm = "0";
            loadingFlag = isLoadingFlag;
            needShow = false;

            hasLoading = false;
            mttFullVideoAd.showFullAd(activity, adListener);

            ChannelHandler.getInstance().sendEvent("NATIVE_CLOSE_CQG_VIEW", null); // 关闭cqg-view加载界面
        } else {
            load(false);
            if (isLoadingFlag == 1) {
                hasLoading = true;
                showToast("广告正在加载中,请稍后再试");
            }
        }

        // hasLoading is 1 only when the ad was not ready and isLoadingFlag was 1; for example,
        // showAd(0) with no ad sends 0.
        msg.put("hasLoading", hasLoading ? 1 : 0);
        ChannelHandler.getInstance().sendEvent("LOADING_AD", msg);
    }
}
