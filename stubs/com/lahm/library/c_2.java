// Stand-in for the emulator check library (outside code that no registry here serves): each check
// looks at this device's real build properties, files and system properties.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class c_2 {
    /** True when a build property names an emulator; what was found goes to the callback. */
    public static boolean b(Context context, d_2 callback) {
        String info = "fingerprint=" + Build.FINGERPRINT + " model=" + Build.MODEL
                + " hardware=" + Build.HARDWARE + " product=" + Build.PRODUCT;
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
        if (callback != null) {
            callback.a(info);
        }
        return emulator;
    }

    /** True when one of the emulator's own files is present. */
    public static boolean a() {
        for (String path : new String[]{"/dev/socket/qemud", "/dev/qemu_pipe", "/system/bin/qemu-props"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when the kernel runs under QEMU. */
    public static boolean c() {
        try {
            Object qemu = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.kernel.qemu");
            return "1".equals(qemu);
        } catch (Exception e) {
            return false;
        }
    }
}
