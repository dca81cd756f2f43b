/*
 * Loads one mediated feed ad, renders it and puts its view in a white container pinned to the
 * bottom centre of the activity. attach must run first: it stores the activity and adds the hidden
 * container that showAdView and hideAd use. requestAd allows one load per 2 seconds. loadAd keeps
 * the first returned ad, wires its dislike, click, show and render callbacks, then renders it, and
 * the render callback stores the rendered height. showFeed sizes the container from that height
 * and shows the view, or requests a load when no view exists yet. hideAd empties the container,
 * and if the ad was shown it reports the results and preloads another.
 */
package com.seldevex.xmfk.mad;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.device.ThreadManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdManager {

    private static String logTag = "FeedList";
    private static NativeAdManager instance;
    /**
     * Static and shared: attach uses the starting 200 px, and each showFeed overwrites it before
     * showAdView reads it.
     */
    public static int feedHeight = 200;

    private Activity activity;

    // ---------- Feed 容器与显示状态 ----------
    private RelativeLayout container = null;
    public int displayState = 0;
    /**
     * Either a pixel height or ViewGroup.LayoutParams.WRAP_CONTENT, depending on the sizes
     * reported by onRenderSuccess.
     */
    public int renderedHeight = 200;    // 上一次渲染得到的广告高度
    // 最近一次上报相关字段
    private int adState = 0;
    private int isClick = 0;
    private int firmId = 0;
    private String ecpm = "0";
    /**
     * showFeed and onAdShow set this and hideAd clears it; while it is true, showFeed returns at
     * once.
     */
    private boolean adDisplayed = false;  // 是否已经显示广告

    private boolean pendingShow = false;
    private boolean canRequest = true;

    // 信息流广告管理类（穿山甲聚合广告）
    private TTUnifiedNativeAd nativeAd; // 信息流场景封装基类
    private TTNativeAd currentAd;

    private NativeAdManager() {
    }

    static String getTag() {
        return logTag;
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /* -------------------- 广告加载 -------------------- */

    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(logTag, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private void loadWhenConfigReady() {
        //判断config是否已经加载
        if (TTMediationAdSdk.configLoadSuccess()) {
            //加载广告
            loadAd();
        } else {
            //注册config加载回调
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Each load builds a new TTUnifiedNativeAd and asks for one ad with the screen width in pixels
     * as its image width.
     */
    private void loadAd() {
        //创建信息流广告对象,用于调用广告请求接口
        nativeAd = new TTUnifiedNativeAd(activity, AdConfig.infoCode);

        // 设置穿山甲视频参数
        TTVideoOption option = VideoOptionConfig.getVideoOption();

        // 传入广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(option)
                .setAdStyleType(1)
                .setImageAdSize(activity.getResources().getDisplayMetrics().widthPixels, 0)
                .setAdCount(1)
                .build();
        nativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            /**
             * 当广告加载出错时的回调
             */
            @Override
            public void onAdLoadedFial(AdError adError) {
            }

            /**
             * 当广告加载成功时的回调
             */
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.e(logTag, "on FeedAdLoaded: ad is null!");
                    return;
                }
                if (currentAd != null) {
                    currentAd.destroy();   // 复用时释放旧广告资源
                }
                currentAd = ads.get(0);
                // The dislike callback is only set when the ad supports it; choosing an option or
                // cancelling hides the ad through hideAd.
                if (currentAd.hasDislike()) {
                    currentAd.setDislikeCallback(activity, new TTDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int position, String value) {

                            hideAd();
                        }

                        @Override
                        public void onCancel() {

                            hideAd();
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
                }
                currentAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        isClick = 1;
                    }

                    @Override
                    public void onAdShow() {
                        // Setting adDisplayed here means hideAd reports and preloads even when the
                        // show came without showFeed's own flag.
                        adState = 1;
                        ecpm = currentAd.getPreEcpm();
                        firmId = currentAd.getAdNetworkPlatformId();
                        adDisplayed = true;

                    }

                    /**
                     * 模板渲染失败回调
                     */
                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    /**
                     * 模板渲染成功回调
                     */
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // When the SDK reports the sizes as the MATCH_PARENT and WRAP_CONTENT
                        // constants, WRAP_CONTENT is kept instead of scaling the height.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            renderedHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            // Scales the height to the screen width: on a 1080 px wide screen, a
                            // 600 by 300 render gives 1080 * 300 / 600 = 540.
                            renderedHeight = (int) (UIUtils.getScreenWidth(activity) * height / width);
                        }
                    }
                });
                // Render runs after the listener is set, so onRenderSuccess can record the height.
                currentAd.render();
            }
        });
    }


    /* -------------------- 展示相关 -------------------- */

    /**
     * 把 currentAd 的 ExpressView 放进 container，
     * 容器高度为 feedHeight，贴在屏幕底部居中。
     */
    private void showAdView() {
        int width = activity.getResources().getDisplayMetrics().widthPixels; // px
        View expressView = currentAd.getExpressView();
        // Only a view with no parent is added; a view still attached somewhere leaves the
        // container and its height unchanged.
        if (expressView != null && expressView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, feedHeight);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // The container is resized to the current feedHeight on every show, which can be
            // WRAP_CONTENT from a render.
            container.setLayoutParams(lp);
            container.removeAllViews();
            container.addView(expressView,
                    new FrameLayout.LayoutParams(width, feedHeight));
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hideAd() {
        // 广告已展示过时上报并重新请求；否则只清空容器
        if (adDisplayed) {
            adDisplayed = false;
            pendingShow = false;
            container.removeAllViews();
            container.setVisibility(View.GONE);
            // The report uses the fields from the last show, and then requestAd is called, which
            // the 2 second throttle may drop.
            reportAdState();
            requestAd(false);
        } else {
            adDisplayed = false;
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    //附着在最上层
    public void attach(Activity activity) {
        // Each call adds a new container to the activity, and the field then refers only to the
        // newest one.
        this.activity = activity;
/* --------- 一次性把 ad 容器加到 Activity ---------- */
        container = new RelativeLayout(this.activity);
        container.setBackgroundColor(Color.WHITE);
        int width = this.activity.getResources().getDisplayMetrics().widthPixels; // px
        int height = feedHeight; // px

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.activity.addContentView(container, lp);   // 一次性完成绑定
        container.setVisibility(View.GONE);
    }

    /**
     * One load per 2000 ms; calls in that window are dropped without changing pendingShow.
     */
    public void requestAd(boolean show) {
        if (canRequest) {
            pendingShow = show;
            loadWhenConfigReady();
            canRequest = false;
            ThreadManager.getInstance().runDelayed(() -> {
                getInstance().canRequest = true;
            }, 2000);
        }
    }

    public void showFeed(int feedY, int feedType) {
        // 已在显示则直接返回
        if (adDisplayed) {
            return;
        }
        // 重置上报状态
        adState = 0;
        isClick = 0;
        firmId = 0;
        ecpm = "0";
        // 容器向上偏移 feedY
        if (feedY > 0) {
            container.setY(-1 * feedY);
        }
        // Type 0 caps tall ads; every other type uses the rendered height as it is.
        if (feedType == 0) {
            int screenHeight = UIUtils.getScreenHeight(activity);
            // 广告高度超过屏幕高度的 40% 时，限制为屏幕高度的 30%
            double ratio = new BigDecimal(Double.toString(renderedHeight)).divide(new BigDecimal(Double.toString(screenHeight)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (ratio > 0.4) {
                feedHeight = (int) (screenHeight * 0.3);
            } else {
                feedHeight = renderedHeight;
            }
        } else {
            feedHeight = renderedHeight;
        }
        // With no ad or no rendered view yet, adDisplayed stays false, so the next showFeed tries
        // again.
        if (currentAd != null && currentAd.getExpressView() != null) {
            // Set before showAdView, so showFeed keeps returning early until hideAd, even if
            // showAdView adds nothing.
            adDisplayed = true;
            showAdView();
        } else {
            adDisplayed = false;
            requestAd(false);   // 让它下载，下次 showFeed 就有图
        }
    }

    /**
     * 上报 NATIVE_AD_NATIVE 事件
     */
    public void reportAdState() {
        // The values are boxed into the map now, and the event is sent 500 ms later.
        Map<String, Object> data = new HashMap<>();
        data.put("adState", adState);
        data.put("isClick", isClick);
        data.put("firmId", firmId);
        data.put("ecpm", ecpm);
        data.put("adName", "NativeAd");
        ThreadManager.getInstance().runDelayed(() -> ChannelHandler.getInstance().sendEvent("NATIVE_AD_NATIVE", data), 500);
    }
}
