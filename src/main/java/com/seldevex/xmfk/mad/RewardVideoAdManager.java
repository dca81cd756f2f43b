/*
 * Runs rewarded video ads and tells the game channel about loading, playback and rewards.
 * requestAd allows one load per 2 seconds and always sends LOADING_AD, with hasLoading 0 when it
 * started a load and 1 when it refused one. Loading waits for the SDK config when needed, and
 * requestRewardAd creates a new TTRewardAd for each load. showAd stores the reward type and double
 * flag, clears the last results and plays. The listener records verification, click, network id
 * and ecpm, and on close or video error cleanup reports them, frees the ad and a new load is
 * requested.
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
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.example.volcano.AdEventLogger;
import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.device.ThreadManager;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdManager {

	private static RewardVideoAdManager instance;
	private static String logTag = "RewardVideoAd";

	private Activity activity;
	private TTRewardAd rewardAd;

	public boolean playing = false;
	public int rewardType;
	public int doubleRewardFlag = 0;
	private int rewardVerified = 0;
	private int clickState = 0;
	private int firmId = 0;
	private String ecpm = "0";
	private boolean adLoaded;
	private boolean showWhenLoaded = false;
	private boolean canRequest = true;
	private boolean firstLoad = true;

	private RewardVideoAdManager() {
	}

	static String getTag() {
		return logTag;
	}

	public static RewardVideoAdManager getInstance() {
		if (instance == null) {
			instance = new RewardVideoAdManager();
		}
		return instance;
	}

	private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
		@Override
		public void configLoad() {
			//在config 数据拉取成功的时候进行广告的加载
			Log.e(logTag, "load ad 在config 回调中加载广告");
			// When the config arrives late, the orientation given to loadRewardAd is not used;
			// firstLoad picks 1 or 2 here.
			if (firstLoad) {
				requestRewardAd(AdConfig.rewardCode, 1);
			} else {
				requestRewardAd(AdConfig.rewardCode, 2);
			}

		}
	};

	/**
	 * SYNC_GAME_STATE_IN is sent at once, while reportReward runs 500 ms later and reads the
	 * fields at that time, not now. rewardType is not reset here, and adLoaded false keeps showAd
	 * from using the destroyed ad.
	 */
	private void cleanup() {
		playing = false;
		adLoaded = false;
		doubleRewardFlag = 0;
		ChannelHandler.getInstance().sendEvent("SYNC_GAME_STATE_IN", null);
		ThreadManager.getInstance().runDelayed(() -> {
			reportReward();
		}, 500);
		if (rewardAd != null) {
			rewardAd.destroy();
		}
	}

	private void reportReward() {
		ChannelHandler.getInstance().sendAdWatched(rewardVerified, clickState, rewardType, "rewardVideoAd", firmId, ecpm);
	}

	private TTRewardedAdListener rewardListener = new TTRewardedAdListener() {
		@Override
		public void onRewardClick() {
			clickState = 1;
		}

		@Override
		public void onRewardVerify(RewardItem rewardItem) {
			AdEventLogger.INSTANCE.trackAdEvent("adEnd");
			rewardVerified = 1;
			firmId = rewardAd.getAdNetworkPlatformId();
			ecpm = rewardAd.getPreEcpm();
		}

		@Override
		public void onRewardedAdShow() {
			// A double flag of 1 shows a centred toast, and showCenteredToast shows it again 15 s
			// later.
			if (doubleRewardFlag == 1) {
				showCenteredToast("看完并点击可获得双倍奖励");
			}
			AdEventLogger.INSTANCE.trackAdEvent("adShow");
			// Pairs with SYNC_GAME_STATE_IN in cleanup, which runs on close or on a video error.
			ChannelHandler.getInstance().sendEvent("SYNC_GAME_STATE_OUT", null);
		}

		@Override
		public void onRewardedAdClosed() {
			cleanup();
			requestAd(false);
		}

		@Override
		public void onVideoComplete() {
			rewardVerified = 1;
			firmId = rewardAd.getAdNetworkPlatformId();
			ecpm = rewardAd.getPreEcpm();
		}

		@Override
		public void onVideoError() {
			// A playback error ends the ad like a close: cleanup, report and a new load.
			Toast.makeText(activity, "广告播放失败，请重新尝试", Toast.LENGTH_LONG).show();
			cleanup();
			requestAd(false);
		}

		@Override
		public void onSkippedVideo() {

		}
	};

    private void loadRewardAd(String id, int orientation) {
        //判断config是否已经加载
        if (TTMediationAdSdk.configLoadSuccess()) {
            //加载广告的具体代码
            Log.e(logTag, "load ad 当前config配置存在，直接加载广告");
            requestRewardAd(id, orientation);
        } else {
            Log.e(logTag, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听回调,在拉取成功时进行广告加载
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void requestRewardAd(String adUnitId, int orientation) {
        // rewardAd is replaced with a new object for each load.
        rewardAd = new TTRewardAd(activity, adUnitId);
        // 在调用广告加载前传入该参数
        TTVideoOption option = new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(0)
                .build();

        AdSlot.Builder builder = new AdSlot.Builder()
                // 声音
                .setTTVideoOption(option)
                // 方向
                .setOrientation(orientation);
        AdSlot adSlot = builder.build();
        TTRewardedAdLoadCallback rewardAdLoadCallback = new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                adLoaded = false;
                Toast.makeText(activity, "广告拉取失败，请稍候重新尝试 " + adError.code, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardVideoCached() {
                // Cached and loaded both mark the ad as loaded, but only onRewardVideoAdLoad
                // starts a pending show.
                adLoaded = true;
            }

            @Override
            public void onRewardVideoAdLoad() {
                adLoaded = true;
                // showAd reuses the rewardType and doubleRewardFlag already stored on this object.
                if (showWhenLoaded) {
                    // Through showAd, so playing is set and the last results are cleared.
                    showAd(rewardType, doubleRewardFlag);
                }
            }
        };
        // 加载广告
        rewardAd.loadRewardAd(adSlot, rewardAdLoadCallback);
    }

    private void showCenteredToast(String text) {
        Toast toast = Toast.makeText(this.activity, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ThreadManager.getInstance().runDelayed(() -> {
            toast.show();
        }, 15 * 1000);
    }

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void requestAd(boolean show) {
		// The event is sent on both paths: hasLoading 0 when a load started, 1 when the 2 second
		// throttle refused it and a toast was shown instead.
		Map<String, Object> data = new HashMap<>();
		if (canRequest) {
			showWhenLoaded = show;
			loadRewardAd(AdConfig.rewardCode, 1);
			canRequest = false;
			ThreadManager.getInstance().runDelayed(() -> {
				getInstance().canRequest = true;
			}, 2000);
			data.put("hasLoading", 0);
		} else {
			data.put("hasLoading", 1);
			Toast.makeText(activity, "广告正在加载中，请稍候再试", Toast.LENGTH_LONG).show();
		}
		ChannelHandler.getInstance().sendEvent("LOADING_AD", data);
	}

	/**
	 * When nothing is ready this only preloads with requestAd(false); the ad does not play by
	 * itself once it loads.
	 */
	public void showAd(int rewardType, int doubleRewardFlag) {
		if (adLoaded && rewardAd != null && rewardAd.isReady()) {
			playing = true;
			this.rewardType = rewardType;
			this.doubleRewardFlag = doubleRewardFlag;
			rewardVerified = 0;
			clickState = 0;
			firmId = 0;
			ecpm = "0";
			// NATIVE_CLOSE_PTHB_VIEW is sent before playback starts.
			ChannelHandler.getInstance().sendEvent("NATIVE_CLOSE_PTHB_VIEW", null);
			rewardAd.showRewardAd(activity, rewardListener);
		} else {
			requestAd(false);
		}
	}
}
