/*
 * Builds a device fingerprint by joining the Android ID, the build serial and a UUID made from
 * build properties with "|" separators, hashing the text with SHA-1 and returning it as 40
 * uppercase hex characters. Each source is read in its own helper, which catches exceptions and
 * yields an empty string, so a failed part is simply left out of the joined text. When every part
 * is empty or hashing yields no bytes, a random dash-free UUID is returned instead, and it differs
 * on every call.
 */
package com.seldevex.xmfk.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtil {
    /**
     * 获取sha1编码的设备唯一性id
     */
    public static String getDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();

        String androidId = getAndroidId(context);//设配id
        String serial = getSerial();
        String boardId = buildBoardUuid().replace("-", "");


        if (androidId != null && androidId.length() > 0) {
            sb.append(androidId);
            sb.append("|");
        }

        if (serial != null && serial.length() > 0) {
            sb.append(serial);
            sb.append("|");
        }

        if (boardId != null && boardId.length() > 0) {
            sb.append(boardId);
        }

        if (sb.length() > 0) {
            try {
                byte[] hashBytes = sha1(sb.toString());
                String hex = toHex(hashBytes);
                // sha1 returns an empty array on failure, and toHex turns that into "", so this
                // check sends that case to the random fallback below.
                if (hex != null && hex.length() > 0) {
                    return hex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 becomes "ff"
            // and not "ffffffff"; a one-digit value such as 0x0A gets its leading zero below.
            String hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    private static String getAndroidId(Context context) {
        String id = "";
        try {
            // getString can return null when no value is found; getDeviceId checks for both null
            // and empty.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private static String buildBoardUuid() {

        try {
            // Each digit is the length of a build field modulo 10, so a 7-character BOARD gives 7.
            // The hashCode of the resulting digit text becomes the UUID's high 64 bits, and the
            // SERIAL hashCode becomes the low 64 bits, each int widened to long.
            int n3 = Build.BOARD.length() % 10;
            int n4 = Build.BRAND.length() % 10;
            int n5 = Build.DEVICE.length() % 10;
            int n6 = Build.HARDWARE.length() % 10;
            int n7 = Build.ID.length() % 10;
            int n8 = Build.MODEL.length() % 10;
            int n9 = Build.PRODUCT.length() % 10;
            StringBuilder s = new StringBuilder();
            s.append("3883756")
                    .append(n3)
                    .append(n4)
                    .append(n5)
                    .append(n6)
                    .append(n7)
                    .append(n8)
                    .append(n9)
                    .append(Build.SERIAL.length() % 10);
            String strUUID = s.toString();
            return new UUID(strUUID.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] sha1(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(str.getBytes("UTF-8"));
            return md.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    private static String getSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }
}
