/*
 * Dispatches method calls from the Flutter side to the ad, permission, device-info and TalkingData
 * helpers, and sends events back over a stored MethodChannel. Events sent before setChannel runs
 * are dropped silently. The query cases answer through result.success, an unknown method gets
 * notImplemented, and the remaining cases finish without calling result. Arguments come from
 * call.arguments as a raw Map and are cast separately in each case.
 */
package com.seldevex.xmfk.bridge;

import android.app.Activity;

import com.seldevex.xmfk.device.DeviceIdUtil;
import com.seldevex.xmfk.device.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;

import d.d.a.e.a_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ChannelHandler {

    private static ChannelHandler instance;

    private ChannelHandler(){}

    public static ChannelHandler getInstance() {
        if (instance == null) {
            instance = new ChannelHandler();
        }

        return instance;
    }

    /**
     * Static, so every handler instance shares it; sendEvent, sendAdWatched and
     * PermissionManager's events all depend on it.
     */
    private static MethodChannel channel;

    public void sendEvent(String name, Map args) {
        if (channel != null) {
            channel.invokeMethod(name, args);
        }
    }

    public void handleCall(Activity activity, MethodCall call, MethodChannel.Result result) {
        // Stays null when the call has no arguments; cases that index args without a null check
        // then throw NullPointerException.
        Map args = null;
        if (call.arguments != null) {
            args = (Map) call.arguments;
        }

        switch (call.method) {
            case "SHOW_AD_BANNER":
                AdManager.getInstance().showBanner();
                break;
            case "SHOW_AD_REWARD_VIDEO":
                AdManager.getInstance().showRewardVideo((HashMap) call.arguments);
                break;
            case "SHOW_AD_NATIVE":
                AdManager.getInstance().showNativeAd((HashMap) call.arguments);
                break;
            case "GET_DEVICE_INFO":
                result.success(PermissionManager.getInstance().getDeviceInfo(activity));
                break;
            case "HIDE_AD_NATIVE":
                AdManager.getInstance().hideNativeAd();
                break;
            case "CHECK_PERMISSIONS":
                PermissionManager.getInstance().setActivity(activity);
                // false only inspects grants without prompting; when all are granted,
                // checkPermissions also sends the close-view and all-granted events before this
                // replies true.
                result.success(PermissionManager.getInstance().checkPermissions(false));
                break;
            case "OPEN_APP_SETTINGS":
                PermissionManager.getInstance().startPermissionFlow(activity);
                break;
            case "CHECK_EMULATOR":
                result.success(PermissionManager.getInstance().checkEmulator(activity));
                break;
            case "SHOW_AD_FINTERSTITIAL":
                AdManager.getInstance().showFullScreenAd((HashMap) call.arguments);
                break;
            case "GET_DEVICEID":
                result.success(PermissionManager.getInstance().getDeviceId(activity));
                break;
            case "SHOW_AD_INTERSTITIAL"://插屏广告
                AdManager.getInstance().showInterstitial();
                break;
            case "SHOW_AD_SPLASH":
                AdManager.getInstance().showSplash(activity);
                break;
            // Calls a_2.b only when error or detail is non-empty, and a missing key counts as
            // empty. Example: no error key and detail "x" still makes the call.
            case "exception":
                if (args != null) {
                    String error = "";
                    if (args.containsKey("error")) {
                        error = (String) args.get("error");
                    }

                    String detail = "";
                    if (args.containsKey("detail")) {
                        detail = (String) args.get("detail");
                    }

                    if (!"".equals(error) || !"".equals(detail)) {
                        a_2.b(4, "Flutter Exception", error, detail, null);
                    }
                }

                break;
            case "GET_UUID":
                result.success(DeviceIdUtil.getDeviceId(activity));
                break;
            case "GET_FROMID":
                result.success(PermissionManager.getInstance().getFromId(activity));
                break;
            case "GET_MAC_ADDRESS":
                result.success(NetworkUtil.getMacAddress(activity));
                break;
            case "STATISTICS_SET_PLAYER_LEVEL":
                ((Integer) args.get("level")).intValue();
                break;
            case "STATISTICS_INIT":
                // Both keys must be present; a missing one throws NullPointerException from
                // toString before TCAgent.init runs.
                TCAgent.init(activity, args.get("talkingDataAppID").toString(), args.get("channel").toString());
                TCAgent.onResume(activity);
                TCAgent.setReportUncaughtExceptions(true);
                break;
            case "BEFORE_LOAD_AD":
                AdManager.getInstance().loadAds();
                break;
            case "REQUEST_PERMISSIONS":
                // Unboxing throws if popupPrompt is missing or null.
                final boolean popupPrompt = (Boolean) args.get("popupPrompt");
                PermissionManager.getInstance().requestPermissionsWithPrompt(activity , popupPrompt);
                break;
            case "INIT_AD_CONFIG":
                // Runs on every INIT_AD_CONFIG call. Codes and managers are refreshed each time,
                // while the initOnce flag lets the SDK initialize only on the first call.
                AdManager.getInstance().initAdConfig(activity, (HashMap) call.arguments);
                AdManager.getInstance().init(activity);
                break;
            case "STATISTICS_ON_EVENT":
                String eventId=null;
                Map paramMap=null;
                // hasArgument checks the key in call.arguments, so eventId and paramMap stay null
                // when their keys are absent, and nothing is sent without an event name.
                if(call.hasArgument("event"))
                    eventId = args.get("event").toString();

                if(call.hasArgument("params"))
                    paramMap = (Map) args.get("params");

                if(eventId != null) {
                    if (paramMap != null) {
                        // The event id is passed both as event id and as label.
                        TCAgent.onEvent(activity, eventId, eventId, paramMap);
                    } else {
                        TCAgent.onEvent(activity, eventId, eventId);
                    }
                }
                break;
            case "HIDE_AD_BANNER":
                AdManager.getInstance().hideBanner();
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Packs one ad outcome into a map keyed by the parameter names and sends it as
     * NATIVE_WATCHEDAD; nothing is sent until setChannel has run.
     */
    public void sendAdWatched(int adState, int isClick, int adType, String adName, int firmId, String ecpm) {
        Map<String, Object> params = new HashMap<>();
        params.put("adState", adState);
        params.put("isClick", isClick);
        params.put("adType", adType);
        params.put("adName", adName);
        params.put("firmId", firmId);
        params.put("ecpm", ecpm);
        sendEvent("NATIVE_WATCHEDAD", params);
    }

    public void setChannel(MethodChannel ch) {
        channel = ch;
    }

}
