/*
 * Shows a mediation splash ad at launch and leaves when it ends. onCreate loads the ad into a
 * container sized for the orientation. Load failure, the 2000 ms timeout, skip and dismissal all
 * call finishSplash, which clears the container, sends AD_SPLASH_END and finishes the activity.
 * When the shown ad came from platform id 6 (isPangle) and the activity paused after a click,
 * dismissal does not finish; onResume finishes it when the activity comes back.
 */
package com.seldevex.xmfk.mad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.seldevex.xmfk.R;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.bridge.ChannelHandler;

public class SplashActivity extends Activity {
    // 开屏广告
    private FrameLayout mSplashContainer;
    private String mKpCode = null;

    private boolean adLoadFailed;
    private boolean isStop;
    private boolean isPangle = false;
    private boolean adClicked = false;
    private boolean isPause = false;
    private TTSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mKpCode = AdConfig.kpCode;
        loadSplashAd();
    }

    private void loadSplashAd() {
        // Without a code id nothing is loaded, and the splash ends at once.
        if (mKpCode == null) { //开屏代码位ID
            finishSplash();
            return;
        }

        ViewGroup.LayoutParams layoutParams = mSplashContainer.getLayoutParams();
        final int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape takes 90% of the width and the full height. Portrait and any other
            // orientation take the full width and 85% of the height, so a 1080×2340 portrait
            // screen gives 1080×1989. The requested orientation is also pinned to the current one,
            // following the sensor.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        }

        mSplashAd = new TTSplashAd(this, mKpCode);

        //设置开屏监听器
        mSplashAd.setTTAdSplashListener(splashAdListener);
        // The ad image size requested is the container size computed above.
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(layoutParams.width, layoutParams.height).build();
        // 穿山甲平台的网络请求信息：应用ID和开屏代码位ID
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(AdConfig.appId, "YOUR_PANGLE_CODE_ID");

        // 加载开屏广告，超时时间2000毫秒
        mSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, new TTSplashAdLoadCallback() {
            //广告加载超时
            @Override
            public void onAdLoadTimeout() {
                adLoadFailed = true;
                finishSplash();
            }

            //广告加载失败
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                adLoadFailed = true;
                finishSplash();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (mSplashAd != null) {
                    mSplashAd.showAd(mSplashContainer);
                    // isPangle selects the deferred-finish rules in onAdDismiss and onResume.
                    isPangle = mSplashAd.getAdNetworkPlatformId() == 6;
                }
            }
        }, 2000);
    }

    TTSplashAdListener splashAdListener = new TTSplashAdListener() {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClicked() {
            adClicked = true;
        }

        @Override
        public void onAdDismiss() {
            if (isPangle) {
                // If the activity paused after a click, finishing is left to onResume.
                if (isPause && adClicked) {
                    return;
                }
            }
            finishSplash();
        }

        @Override
        public void onAdSkip() {
            finishSplash();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity销毁时,需要销毁广告
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // 判断是否该结束开屏页面
        if (isStop) {
            finishSplash();
        }
        //判断是否点击过广告
        if (isPangle && !isStop) {
            if (isPause && adClicked) {
                finishSplash();
            }
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    private void finishSplash() {
        // Clearing the container first detaches the ad view before the activity finishes;
        // onDestroy then destroys the ad.
        mSplashContainer.removeAllViews();

        // 通知开屏界面已消失
        ChannelHandler.getInstance().sendEvent("AD_SPLASH_END", null);
        finish();
    }
}
