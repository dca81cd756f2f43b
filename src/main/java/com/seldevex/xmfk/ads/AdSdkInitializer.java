/*
 * Starts the mediation ad SDK once. init goes through initOnce, which builds a TTAdConfig from
 * AdConfig.appId, the Android ID and a segment channel taken from PermissionManager.getFromId,
 * then sets a flag so later calls do nothing. initBanner separately prepares banner support for a
 * given activity.
 */
package com.seldevex.xmfk.ads;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.seldevex.xmfk.bridge.PermissionManager;

public class AdSdkInitializer {

    /**
     * Set only after initialize returns, so an initialize that throws leaves it false and the next
     * init call tries again.
     */
    private static boolean initialized;


    private static TTAdConfig buildConfig(Context ctx) {
        UserInfoForSegment userInfoForSegment = new UserInfoForSegment();
        // getFromId returns the fixed value 12, so the channel is the string "12".
        userInfoForSegment.setChannel(String.valueOf(PermissionManager.getInstance().getFromId(ctx)));
        return new TTAdConfig.Builder()
                .appId(AdConfig.appId)
                .appName("消灭方块")
                .openAdnTest(false)// 是否打开测试功能
                .isPanglePaid(false)// 是否为付费应用
                .setPublisherDid(getAndroidId(ctx))// 设备标识
                .openDebugLog(false)// 是否打开调试日志
                .usePangleTextureView(false)// 是否使用TextureView
                .setPangleTitleBarTheme(1)// 落地页主题
                .allowPangleShowNotify(true)// 表示允许SDK展示下载相关的通知栏和应用详情页，false表示不允许。
                .allowPangleShowPageWhenScreenLock(true)// 表示允许SDK在锁屏展示广告，true表示展示，false表示不展示。
                .setPangleDirectDownloadNetworkType(4, 3)// 允许直接下载的网络类型
                .needPangleClearTaskReset()// 配置为需要重置
                .setUserInfoForSegment(userInfoForSegment)
                .build();
    }

    private static void initOnce(Context ctx) {
        if (!initialized) {
            TTMediationAdSdk.initialize(ctx, buildConfig(ctx));
            initialized = true;
        }
    }

    public static String getAndroidId(Context context) {
        // Stays null when the lookup throws; the trace is printed and the null is then passed to
        // setPublisherDid.
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static void init(Context context) {
        initOnce(context);
    }

    //横幅
    public static void initBanner(Activity activity) {
        TTMediationAdSdk.initUnityForBanner(activity);
    }


}
