/*
 * Checks and requests the runtime permissions the app asks for, and sends the user to the app's
 * settings page when a request is refused for good. The shared Activity field and the static
 * showPrompt flag carry the request flow. checkPermissions issues request code 999, and the two
 * result callbacks for that code either report success through ChannelHandler events, show the
 * settings dialog or ask again. It also reads device identifiers for the host, and the IMEI and
 * device-id reads fall back to empty values when blocked.
 */
package com.seldevex.xmfk.bridge;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.seldevex.xmfk.ads.AdConfig;
import com.seldevex.xmfk.device.NetworkUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * activity is set by setActivity, startPermissionFlow and requestPermissionsWithPrompt;
 * checkPermissions, the result callbacks and the dialogs all use it, so one of those must run first.
 */
public class PermissionManager {

    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }

        return instance;
    }

    private Activity activity;

    public void setActivity(Activity app) {
        this.activity = app;
    }

    /**
     * Rewritten by requestPermissionsWithPrompt and startPermissionFlow; when it is false, a
     * refusal ends the flow quietly instead of showing a dialog or asking again.
     */
    public static boolean showPrompt;

    /**
     * Collects each listed permission not yet granted, and with toRequest true asks for all of
     * them in one request with code 999. It returns false whenever any is missing, even after
     * requesting, because the answer arrives later in onRequestPermissionsResult. Example: with
     * only location denied the list holds fine and coarse location and the result is false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions(boolean toRequest) {
        // Android 6.0 以上检查运行时权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> permissions = new ArrayList<String>();
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissions.size() != 0) {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            if (toRequest) activity.requestPermissions(requestPermissions, 999);
            return false;
        }else{
            // Sent on every all-granted check, including plain checks with toRequest false.
            ChannelHandler.getInstance().sendEvent("NATIVE_CLOSE_PERMISSION_VIEW", null);
            ChannelHandler.getInstance().sendEvent("NATIVE_GET_ALL_PERMISSON", null);
        }
        return true;
    }


    /**
     * Returns true as soon as one test says so: c_2.b first, then the lack of any app that handles
     * a dial intent, then c_2.a, and finally c_2.c decides. The callback given to c_2.b ignores
     * its argument.
     */
    public boolean checkEmulator(Activity app) {
        //检测是否在模拟器运行
        if (com.lahm.library.c_2.b(app, new com.lahm.library.d_2() {
            @Override
            public void a(String emulatorInfo) {

            }
        })) {
            return true;
        } else {
            Intent dialIntent = new Intent();
            dialIntent.setData(Uri.parse("tel:10086"));
            dialIntent.setAction(Intent.ACTION_DIAL);
            boolean hasDialer = dialIntent.resolveActivity(app.getPackageManager()) != null;
            //没有拨号服务
            if (!hasDialer) {
                return true;
            }

            if (com.lahm.library.c_2.a()) {
                return true;
            }
            return com.lahm.library.c_2.c();
        }
    }

    /**
     * activity 跳转设置 处理回调
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        switch (requestCode) {
            case 999:
                // Reached on return from the settings page opened with code 999. If a permission
                // is still missing, the dialog opens again only when showPrompt is true, so the
                // user can loop until all are granted.
                if (!checkPermissions(false) && showPrompt) {
                    showSettingsDialog();
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // 版本低于 API23,自动返回成功状态直接回退
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }


        switch (requestCode) {
//			权限申请的result
            case 999:
                // An interrupted request gives empty arrays, which is no grant.
                boolean next = grantResults.length > 0;
                boolean neverAskAgain = false;
                // Stops at the first denial. If the system would no longer show a rationale for
                // that permission, the refusal counts as permanent; otherwise it counts as
                // ordinary. Example: storage denied with a rationale still available gives next
                // false and neverAskAgain false, so the request is repeated.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                            next = false;
                            neverAskAgain = true;
                            break;
                        } else {
                            next = false;
                            break;
                        }
                    }
                }

                //该失败标识只会在权限请求被拒绝栏选中"不再提醒"的情况为true，所以引导至系统权限设置去处理
                if (next) {
                    ChannelHandler.getInstance().sendEvent("NATIVE_CLOSE_PERMISSION_VIEW", null);
                    ChannelHandler.getInstance().sendEvent("NATIVE_GET_ALL_PERMISSON", null);
                    // 已经全部获取权限
                } else {
                    if (neverAskAgain) {
                        // 不再提示的处理
                        if (showPrompt) showSettingsDialog();
                    } else {
                        // 其他情况的失败，重新申请
                        if (showPrompt) {
                            // Goes through the prompt dialog again, so repeated ordinary refusals
                            // keep reopening it while showPrompt stays true.
                            requestPermissionsWithPrompt(activity, showPrompt);
                        }
                    }
                }
                break;
        }
    }

    public String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Calls getImei by reflection on API 21 and up. Below that, or if the lookup or call throws,
     * it returns an empty string, and a null from invoke passes through unchanged.
     */
    public String getImei(final Context ctx) {
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> tmClass = tm.getClass();
                Method method = tmClass.getMethod("getImei");
                ret = (String) method.invoke(tm);
            }
        } catch (Exception ex) {
            ret = "";
        }

        return ret;
    }

    /**
     * oaid is always AdConfig.defaultValue; mac, imei and androidid come from the helpers and can
     * be empty or null, depending on their fallbacks.
     */
    public Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("systemVersion", Build.VERSION.RELEASE);
        map.put("systemModel", Build.MODEL);
        map.put("deviceBrand", Build.BRAND);
        map.put("oaid", AdConfig.defaultValue);
        map.put("mac", NetworkUtil.getMacAddress(context));
        map.put("imei", getImei(context));
        map.put("androidid", getAndroidId(context));
        return map;
    }

    /**
     * Returns AdConfig.defaultValue when READ_PHONE_STATE is not granted on API 23+, on API 29 and
     * up, on any exception, or when the lookup gives null or empty. Otherwise it returns the raw
     * value, from getDeviceId below API 21 and from reflective getImei on API 21 to 28.
     */
    public String getDeviceId(Activity context) {
        String ret = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                return AdConfig.defaultValue;
            }
        }
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ret = tm.getDeviceId();
                } else {
                    Class<?> tmClass = tm.getClass();
                    Method method = tmClass.getMethod("getImei");
                    ret = (String) method.invoke(tm);
                }
            } else {
                ret = AdConfig.defaultValue;
            }
        } catch (Exception ex) {
            ret = AdConfig.defaultValue;
        }

        if (ret == null || ret.equals("")) {
            ret = AdConfig.defaultValue;
        }

        return ret;
    }

    /**
     * 设置对话框
     */
    private void showSettingsDialog() {
        // The dialog cannot be dismissed except by its button, which opens the app's details
        // settings with request code 999, the code that onActivityResult handles.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("获取权限失败");
        builder.setMessage("获取运行必要权限失败，点击确定后将自动打开系统“应用管理”，请您手动进行授权。");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                final Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, 999);
                Toast.makeText(activity, "请前往'权限':手动开启存储功能", Toast.LENGTH_LONG).show();

            }

        });
        builder.create().show();
    }

    /**
     * 设置流程
     */
    public void startPermissionFlow(Activity app) {
        this.activity = app;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // shouldShowRequestPermissionRationale is also false when storage was never requested
            // or is already granted, and each such case opens settings with showPrompt cleared, so
            // the recheck on return shows no dialog.
            if (!app.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //已经拒绝或者已经禁止了提示，需要重新进入授权页面
                showPrompt = false;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", app.getPackageName(), null);
                intent.setData(uri);
                app.startActivityForResult(intent, 999);
                Toast.makeText(app, "请前往'权限':手动开启存储功能", Toast.LENGTH_LONG).show();
            } else {
                // 还没有获取权限，统一请求
                checkPermissions(true);
            }
        } else {
            checkPermissions(true);
        }

    }

    /**
     * 请求流程
     */
    public void requestPermissionsWithPrompt(Activity app, boolean userPrompt) {
        this.activity = app;
        // Recorded before the version check, so on old versions showPrompt changes even though
        // nothing else happens.
        showPrompt = userPrompt;
        // 版本低于 API23,自动返回成功状态直接回退
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // A true result means checkPermissions has already sent the close-view and all-granted
        // events.
        if (checkPermissions(false)) {
            // 已经获取所有必要权限
            System.out.println("已经获取所有必要权限");
            return;
        }

        // With a prompt the request waits for the dialog's button; without one it is issued at
        // once.
        if (showPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(app);
            builder.setTitle("获取权限");
            builder.setMessage("运行程序需要获取必要权限授权，点击确定后将弹出授权确认。");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    checkPermissions(true);

                }

            });
            builder.create().show();
        } else {
            checkPermissions(true);
        }

    }

    /**
     * Returns 12 for every context; the ad SDK's segment channel and GET_FROMID both use this
     * value.
     */
    public int getFromId(Context context) {
        return 12;
    }

}
