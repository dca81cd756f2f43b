/*
 * Sets ANDROID_ID in Robolectric's secure settings and checks getDeviceId. The id must be
 * upper-case hex, the same on a repeat call, and different once the ANDROID_ID changes. The test
 * then gives OaidListener one supported answer with a supplier and one unsupported answer with a
 * null supplier.
 */
package com.seldevex.xmfk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DeviceIdUtil's id, and OaidListener handing the OAID on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theIdIsAStableShaOneOfTheAndroidIdAndTheBuild() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        String id = DeviceIdUtil.getDeviceId(context);
        // Forty hex digits are the 20 bytes of a SHA-1 digest, written in upper case.
        assertTrue(id, id.matches("[0-9A-F]{40}"));
        assertEquals(id, DeviceIdUtil.getDeviceId(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "c3d4");
        assertNotEquals(id, DeviceIdUtil.getDeviceId(context));
    }

    @Test
    public void theOaidListenerHandsTheSuppliersOaidOnAndNothingWithoutASupplier() {
        List<String> oaids = new ArrayList<>();
        OaidListener listener = new OaidListener(oaids::add);
        listener.OnSupport(true, () -> "oaid-1");
        // The null supplier must not be read here, or the call would throw and fail the test.
        listener.OnSupport(false, null);

        assertEquals(List.of("oaid-1"), oaids);
    }
}
