/*
 * Holds the ad SDK app credentials and per-format unit codes as mutable statics;
 * AdManager.initAdConfig overwrites them from host arguments, and SDK setup and the splash launch
 * read them.
 */
package com.seldevex.xmfk.ads;

public class AdConfig {
    
    /**
     * Fallback PermissionManager returns for device fields it cannot read.
     */
    public static String defaultValue = "";
    //appid
    public static String appId = "YOUR_APP_ID";
    //秘钥
    public static String appKey = "YOUR_APP_KEY";
    /**
     * 激励ID
     */
    public static String rewardCode = "YOUR_REWARD_CODE";
    public static String infoCode = "YOUR_INFO_CODE";
    /**
     * banner
     */
    public static String bannerCode = "YOUR_BANNER_CODE";
    public static String cpCode = "YOUR_CP_CODE";
    public static String fcpCode = "YOUR_FCP_CODE";
    /**
     * 开屏
     */
    public static String kpCode = "YOUR_KP_CODE";

}
