/*
 * Calls the app's channel through Start and checks the replies, plus the TalkingData and
 * CrashReport log tags for the statistics and error calls. It covers device information under
 * Robolectric's defaults, the ID calls, the emulator check, statistics, error reports, and how
 * ChannelHandler treats missing arguments and arguments that are not a map.
 */
package com.seldevex.xmfk;

import static com.seldevex.xmfk.Helpers.log;
import static com.seldevex.xmfk.Helpers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device, statistics, error and unknown calls through the app's channel, and how ChannelHandler
 * takes its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerTest {
    private static final String CHANNEL = MainActivity.CHANNEL;
    private final Start app = new Start();

    @Before
    public void launch() {
        app.launch();
    }

    @Test
    public void deviceInfoGivesTheSystemFieldsAndTheMacAddress() {
        String info = app.call(CHANNEL, "GET_DEVICE_INFO", null);
        // Under Robolectric the system version is 15 and the brand is robolectric, the OAID is
        // empty and the MAC is "0", the same value that GET_MAC_ADDRESS gives.
        assertTrue(info, info.startsWith("success {") && info.contains("systemVersion=15")
                && info.contains("deviceBrand=robolectric") && info.contains("oaid=,") && info.contains("mac=0"));
        assertEquals("success 0", app.call(CHANNEL, "GET_MAC_ADDRESS", null));
    }

    @Test
    public void deviceIdsAreTheStableShaOneIdTheImeiFallbackAndTheFixedChannel() {
        String uuid = app.call(CHANNEL, "GET_UUID", null);
        // Forty uppercase hex digits, the length of a SHA-1 digest; the second call must give the
        // same ID.
        assertTrue(uuid, uuid.matches("success [0-9A-F]{40}"));
        assertEquals(uuid, app.call(CHANNEL, "GET_UUID", null));
        // The IMEI fallback gives an empty string here.
        assertEquals("success ", app.call(CHANNEL, "GET_DEVICEID", null));
        assertEquals("success 12", app.call(CHANNEL, "GET_FROMID", null));
    }

    @Test
    public void aDeviceThatCannotDialIsAnEmulatorAndOneThatCanIsNot() {
        // No activity answers ACTION_DIAL for a tel: URI, so the device counts as an emulator.
        // Registering a dialer for that filter makes the check answer false.
        assertEquals("success true", app.call(CHANNEL, "CHECK_EMULATOR", null));

        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(dialer, dial);
        assertEquals("success false", app.call(CHANNEL, "CHECK_EMULATOR", null));
    }

    @Test
    public void statisticsReachTalkingData() {
        app.call(CHANNEL, "STATISTICS_INIT", map("talkingDataAppID", "TD-9", "channel", "store"));
        app.call(CHANNEL, "STATISTICS_ON_EVENT", map("event", "level_up", "params", map("level", 4)));
        app.call(CHANNEL, "STATISTICS_ON_EVENT", map("event", "open"));
        app.call(CHANNEL, "STATISTICS_ON_EVENT", map("params", map("level", 4)));
        // Setting the player level gives no reply and writes nothing under the TalkingData tag.
        assertEquals("none", app.call(CHANNEL, "STATISTICS_SET_PLAYER_LEVEL", map("level", 7)));

        // In order: the init, a page resume and the crash-reporting switch, then the two named
        // events. The event without a name is absent, and "open", which has no params, is logged
        // without a map.
        assertEquals("init appId=TD-9 channel=store\npage resume com.seldevex.xmfk.MainActivity\n"
                + "report uncaught exceptions true\nevent level_up label=level_up {level=4}\nevent open label=open",
                log("TalkingData"));
    }

    @Test
    public void missingStatisticsArgumentsAreErrors() {
        // A missing channel or level ends in a NullPointerException, returned as an error with
        // code "error", and nothing reaches TalkingData.
        assertTrue(app.call(CHANNEL, "STATISTICS_INIT", map("talkingDataAppID", "TD-9"))
                .startsWith("error error java.lang.NullPointerException"));
        assertTrue(app.call(CHANNEL, "STATISTICS_SET_PLAYER_LEVEL", map())
                .startsWith("error error java.lang.NullPointerException"));
        assertEquals("", log("TalkingData"));
    }

    @Test
    public void errorReportsReachTheCrashReporterUnlessBothPartsAreEmpty() {
        app.call(CHANNEL, "exception", map("error", "StateError", "detail", "at main.dart:12"));
        // Both parts empty: nothing is reported. A missing error counts as empty text while the
        // detail is present, and a null argument reports nothing.
        app.call(CHANNEL, "exception", map("error", "", "detail", ""));
        app.call(CHANNEL, "exception", map("detail", "at game.dart:3"));
        app.call(CHANNEL, "exception", null);

        // Each report carries 4 and the text "Flutter Exception: " followed by the error, with the
        // detail on the next line.
        assertEquals("report 4 Flutter Exception: StateError\nat main.dart:12\n"
                + "report 4 Flutter Exception: \nat game.dart:3", log("CrashReport"));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        assertEquals("notImplemented", app.call(CHANNEL, "PLAY_MUSIC", null));
    }

    @Test
    public void argumentsThatAreNotAMapAreAnErrorWhateverTheMethod() {
        // A string argument fails the cast to a map even for a method that reads no arguments,
        // while null passes.
        assertTrue(app.call(CHANNEL, "GET_FROMID", "x").startsWith("error error java.lang.ClassCastException"));
        assertFalse(app.call(CHANNEL, "GET_FROMID", null).startsWith("error"));
    }
}
