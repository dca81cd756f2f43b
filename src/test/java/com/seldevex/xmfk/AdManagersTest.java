/*
 * Drives the ad managers through the app's channel and checks three outputs: the SDK's
 * TTMediationAdSdk log, the AppLog reports and the events sent back to Dart. Tests run in name
 * order, so a0 meets the managers before any setup and a1 makes the first setup; every later test
 * sends INIT_AD_CONFIG itself. Time moves only through Start.pass, which also lets ThreadManager's
 * threads run. Each ad is shown and then left to play for TTBaseAd.PLAY_MS before its closing
 * event is awaited.
 */
package com.seldevex.xmfk;

import static com.seldevex.xmfk.Helpers.log;
import static com.seldevex.xmfk.Helpers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.TTBaseAd;
import com.seldevex.xmfk.mad.FullVideoAdManager;
import com.seldevex.xmfk.mad.InterstitialAdManager;
import com.seldevex.xmfk.mad.RewardVideoAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The ads, through the app's channel. The ad managers and the SDK live as long as the process,
 * so the first two tests run first, and each test lets the throttles and preloads it started run out.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdManagersTest {
    private static final String CHANNEL = MainActivity.CHANNEL;
    private final Start app = new Start();

    @Before
    public void launch() {
        app.launch();
    }

    @After
    public void letThrottlesAndPreloadsRunOut() throws Exception {
        // Passed in 50 ms steps, so 170 rounds of sleep, idle and settle.
        app.pass(8500);
    }

    private void initAds() {
        // Each ad code gets its own value, so every SDK log line shows which ad type made it, for
        // example "reward-7" for the reward video.
        app.call(CHANNEL, "INIT_AD_CONFIG", map("topon_app_id", "app-7", "topon_app_key", "key-7",
                "android_rewardcode", "reward-7", "android_infocode", "feed-7", "android_bannercode", "banner-7",
                "android_cpcode", "inter-7", "android_fcpcode", "full-7", "android_kpcode", "splash-7"));
    }

    private String event(String method) {
        // Only the first matching event counts; "none" when no event for the method was sent.
        return app.events.stream().filter(event -> event.startsWith(CHANNEL + " " + method + " "))
                .findFirst().orElse("none");
    }

    /** The event, once ThreadManager's pool, which may be busy with other delays, has sent it. */
    private String awaitEvent(String method) throws Exception {
        // Polls in 100 ms passes for up to 10000 ms, which is at most 100 rounds, then gives
        // whatever is there, "none" if the event never came.
        for (int waited = 0; waited < 10000 && event(method).equals("none"); waited += 100) {
            app.pass(100);
        }
        return event(method);
    }

    @Test
    public void a0_rewardVideoAskedForBeforeAnyLoadStartsOneAndSaysLoading() {
        // Nothing is loaded yet, so the call gets no reply and LOADING_AD with hasLoading=0 is the
        // only event sent.
        assertEquals("none", app.call(CHANNEL, "SHOW_AD_REWARD_VIDEO", map("adType", 3, "ticketReward", 1)));
        assertEquals(List.of(CHANNEL + " LOADING_AD {hasLoading=0}"), app.events);
    }

    @Test
    public void a1_adSetupStartsTheSdkWithTheConfiguredAppIdAndPreloads() throws Exception {
        initAds();
        assertTrue(log("TTMediationAdSdk").contains("initialize appId=app-7"));
        // The preloads appear over time; after 7000 ms all three have reached the log.
        app.pass(7000);
        String loads = log("TTMediationAdSdk");
        assertTrue(loads.contains("load TTRewardAd reward-7"));
        assertTrue(loads.contains("load TTFullVideoAd full-7"));
        assertTrue(loads.contains("load TTUnifiedNativeAd feed-7"));

        ShadowLog.clear();
        // After the log is cleared, BEFORE_LOAD_AD must start a reward load again.
        app.call(CHANNEL, "BEFORE_LOAD_AD", null);
        assertTrue(log("TTMediationAdSdk").contains("load TTRewardAd reward-7"));
    }

    @Test
    public void rewardVideoPlaysAndReportsTheWatchedAd() throws Exception {
        initAds();
        app.pass(100);
        app.call(CHANNEL, "SHOW_AD_REWARD_VIDEO", map("adType", 5, "ticketReward", 0));
        app.pass(TTBaseAd.PLAY_MS);

        // Showing the video first sends SYNC_GAME_STATE_IN to Dart, with no arguments.
        assertEquals(CHANNEL + " SYNC_GAME_STATE_IN null", event("SYNC_GAME_STATE_IN"));
        String watched = awaitEvent("NATIVE_WATCHEDAD");
        assertTrue(watched, watched.contains("adType=5") && watched.contains("adState=1")
                && watched.contains("adName=rewardVideoAd"));
        assertTrue(log("AppLog").contains("adShow 激励视频"));
        assertTrue(log("AppLog").contains("adEnd 激励视频"));

        app.pass(2000);
        // Asserts that 2000 ms after the close, requestAd(true) starts playing again.
        RewardVideoAdManager.getInstance().requestAd(true);
        app.pass(100);
        assertTrue(RewardVideoAdManager.getInstance().playing);
    }

    @Test
    public void fullScreenVideoPlaysAndReportsWhenClosed() throws Exception {
        initAds();
        app.pass(3500);
        app.call(CHANNEL, "SHOW_AD_FINTERSTITIAL", map("cqgFiad", 1));
        // Even 3500 ms after setup, the show first reports LOADING_AD with hasLoading=0 before the
        // video plays.
        assertEquals(CHANNEL + " LOADING_AD {hasLoading=0}", event("LOADING_AD"));
        app.pass(TTBaseAd.PLAY_MS);

        String closed = awaitEvent("NATIVE_AD_FINTERSTITIAL");
        assertTrue(closed, closed.contains("adState=1") && closed.contains("cqgFiad=1"));

        app.pass(3000);
        FullVideoAdManager.getInstance().load(true);
        app.pass(100);
        assertTrue(FullVideoAdManager.getInstance().isShowing);
    }

    @Test
    public void interstitialLoadsShowsAndReportsWhenClosed() throws Exception {
        initAds();
        // The interstitial is shown straight away on this call, with no time passed after setup.
        app.call(CHANNEL, "SHOW_AD_INTERSTITIAL", null);
        assertTrue(log("TTMediationAdSdk").contains("show Interstitial inter-7"));
        assertTrue(InterstitialAdManager.getInstance().adShowing);
        app.pass(TTBaseAd.PLAY_MS);

        String closed = awaitEvent("NATIVE_AD_INTERSTITIAL");
        assertTrue(closed, closed.contains("adState=1") && closed.contains("adName=InterstitialAd"));
    }

    @Test
    public void feedShowsAndReportsWhenHidden() throws Exception {
        initAds();
        app.pass(7000);
        // The feed is shown only after the 7000 ms in which its preload starts.
        app.call(CHANNEL, "SHOW_AD_NATIVE", map("offset", 20, "isFull", 1));
        assertTrue(log("TTMediationAdSdk").contains("show Feed feed-7"));
        app.call(CHANNEL, "HIDE_AD_NATIVE", null);

        String hidden = awaitEvent("NATIVE_AD_NATIVE");
        assertTrue(hidden, hidden.contains("adState=1") && hidden.contains("adName=NativeAd"));
    }

    @Test
    public void bannerShowsAndReportsWhenHidden() throws Exception {
        initAds();
        app.call(CHANNEL, "SHOW_AD_BANNER", null);
        assertTrue(log("TTMediationAdSdk").contains("show Banner banner-7"));
        app.call(CHANNEL, "HIDE_AD_BANNER", null);

        // The event for a banner hidden without a click carries isClick=0.
        assertEquals(CHANNEL + " NATIVE_BANNER {isClick=0, adName=BannerAd, adState=1}", awaitEvent("NATIVE_BANNER"));
    }

    @Test
    public void splashOpensItsActivityShowsTheAdAndEndsOrEndsAtOnceWithoutACode() throws Exception {
        initAds();
        app.call(CHANNEL, "SHOW_AD_SPLASH", null);
        assertTrue(log("TTMediationAdSdk").contains("show Splash splash-7"));
        assertEquals("none", event("AD_SPLASH_END"));
        app.pass(TTBaseAd.PLAY_MS);

        assertEquals(CHANNEL + " AD_SPLASH_END null", event("AD_SPLASH_END"));

        app.events.clear();
        // This config sets no splash code, so SHOW_AD_SPLASH ends at once with AD_SPLASH_END and
        // no time needs to pass.
        app.call(CHANNEL, "INIT_AD_CONFIG", map("topon_app_id", "app-7"));
        app.call(CHANNEL, "SHOW_AD_SPLASH", null);
        assertEquals(CHANNEL + " AD_SPLASH_END null", event("AD_SPLASH_END"));
    }
}
