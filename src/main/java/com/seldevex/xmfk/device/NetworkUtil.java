/*
 * Reads the Wi-Fi MAC address with a method chosen by SDK level: WifiManager before Android M, the
 * wlan0 sysfs file on M, and the wlan0 network interface from N on. getMacAddress turns a null or
 * empty result from any helper into the string "0". The helpers themselves return null when
 * nothing is found or an error is caught.
 */
package com.seldevex.xmfk.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtil {
    public static String getMacAddress(Context context) {
        String mac = "0";
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.M) {
            mac = getMacFromWifi(context);
        } else if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.N) {
            mac = getMacFromSysFile();
        } else if (sdkVersion >= Build.VERSION_CODES.N) {
            mac = getMacFromNetworkInterface();
        }
        // getMacFromWifi returns "0" for a null context but null when there is no connection info;
        // both end up as "0" here.
        if (mac == null || mac.equals("")) {
            mac = "0";
        }
        return mac;
    }

    public static String getMacFromSysFile() {
        String mac = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(
                    "cat " + "/sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(
                    process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // The "0" start value only lets the loop run. The first non-null line is trimmed and
            // taken, and the rest of the output is ignored.
            String line = "0";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process also closes its streams.
            if (process != null) {
                process.destroy();
            }
        }
        return mac;
    }

    public static String getMacFromWifi(Context context) {
        if (null == context) return "0";
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiInfo == null)
            return null;
        return wifiInfo.getMacAddress();
    }

    public static String getMacFromNetworkInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, matched without regard to case, is read; when
                // none exists the loop ends and null is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return null;
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // Formatter prints a negative byte as unsigned, so -1 becomes "FF". Six bytes
                    // give "XX:XX:XX:XX:XX:XX:", and the trailing colon is removed below.
                    address.append(String.format("%02X:", b));
                }
                if (address.length() > 0) {
                    address.deleteCharAt(address.length() - 1);
                }
                return address.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
