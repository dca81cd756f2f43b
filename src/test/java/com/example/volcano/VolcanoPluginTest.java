/*
 * Drives the "volcano" channel through Start the way the Dart side would, then reads what reached
 * AppLog from that tag's log. Besides success, error and notImplemented replies, it checks that
 * init's device ID also comes back through the App's ComponentManager, and that the activity's
 * resumes and pauses are logged as page changes. The tests run in name order, so the init test
 * comes first.
 */
package com.example.volcano;

import static com.seldevex.xmfk.Helpers.log;
import static com.seldevex.xmfk.Helpers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevex.xmfk.App;
import com.seldevex.xmfk.MainActivity;
import com.seldevex.xmfk.Start;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The calls of the "volcano" channel that the app's activity attaches. AppLog starts once
 * a process, and tells the listener of the first app made in it, so its test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VolcanoPluginTest {
    private final Start app = new Start();

    @Before
    public void launch() {
        app.launch();
        // Launching already logs a page resume; clearing after it leaves only the test's own lines
        // in the log.
        ShadowLog.clear();
    }

    private String call(String method, Object arguments) {
        return app.call("volcano", method, arguments);
    }

    @Test
    public void a_initStartsAppLogAndTheIdentityServiceGivesItsDeviceId() {
        assertEquals("success null", call("init", map("appId", "vc-1", "channel", "store")));

        // Compares against the whole AppLog output, so other lines before or after the init line
        // do not matter.
        assertTrue(log("AppLog").contains("init appId=vc-1 channel=store"));
        String deviceId = com.bytedance.applog.a_2.g();
        assertFalse(deviceId.isEmpty());
        App application = (App) app.activity.getApplication();
        // The identity service handed out by the app's manager must report the same ID that AppLog
        // gives.
        assertEquals(deviceId, application.components.get(com.volcengine.onekit.c.d_2.class).getDeviceID());
    }

    @Test
    public void initWithoutAChannelIsError004() {
        assertEquals("error 004 appId or channel isNotEmpty", call("init", map("appId", "vc-1")));
        // With no channel the call is refused with code 004, and AppLog is never started.
        assertFalse(log("AppLog").contains("init appId"));
    }

    @Test
    public void eventSendsItsOtherEntriesAsStringParameters() throws Exception {
        // Every entry except "event" becomes a parameter with its value as a string, so 3 becomes
        // "3" and true becomes "true", and exactly two parameters remain.
        assertEquals("success null", call("event", map("event", "login", "level", 3, "vip", true)));

        String logged = log("AppLog");
        assertTrue(logged, logged.startsWith("event login {"));
        JSONObject params = new JSONObject(logged.substring("event login ".length()));
        assertEquals("3", params.get("level"));
        assertEquals("true", params.get("vip"));
        assertEquals(2, params.length());
    }

    @Test
    public void eventWithoutAnEventNameIsAnError() {
        // Without an event name the reply's code is "error" and nothing is logged.
        assertTrue(call("event", map("level", 3)).startsWith("error error"));
        assertEquals("", log("AppLog"));
    }

    @Test
    public void headerEntriesAreSetAndRemovedByKey() {
        assertEquals("success null", call("headerInfo", map("region", "cn", "beta", true)));
        // Removing a key that is absent is harmless. A headerInfo that is not a map leaves the
        // header unchanged, but the unchanged header is still logged, as the third log line shows.
        assertEquals("success null", call("removeHeaderInfo", List.of("beta", "absent")));
        call("headerInfo", "not a map");

        assertEquals("header {region=cn, beta=true}\nheader {region=cn}\nheader {region=cn}", log("AppLog"));
    }

    @Test
    public void uniqueIdTakesOnlyAString() {
        assertEquals("success null", call("uniqueId", "player-42"));
        // An integer ID is ignored; only the string ID is logged.
        call("uniqueId", 42);

        assertEquals("user unique id player-42", log("AppLog"));
    }

    @Test
    public void adReportsTakeTheMapOrTheDefaultLabels() {
        assertEquals("success null", call("adShow", map("adType", "reward", "adPositionType", "double",
                "adPosition", "end", "otherParams", map("round", 2))));
        call("adShow", map("adType", "reward", "otherParams", "not a map"));
        call("adShow", null);
        assertEquals("success null", call("adEnd", map("adType", "reward", "adPositionType", "double",
                "adPosition", "end", "result", "done")));
        call("adEnd", null);

        // With a map, missing labels are logged as null and an otherParams that is not a map as an
        // empty map. Only a null argument brings in the default labels, and then otherParams is
        // logged as null; adEnd's result defaults to an empty string.
        assertEquals("adShow reward/double/end {round=2}\nadShow reward/null/null {}\nadShow 激励视频/多倍奖励/挑战失败 null\n"
                + "adEnd reward/double/end result=done {}\nadEnd 激励视频/多倍奖励/挑战失败 result= null", log("AppLog"));
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        // flush is not a method the plugin handles.
        assertEquals("notImplemented", call("flush", null));
    }

    @Test
    public void pagesAreTrackedAsTheActivityResumesAndPauses() {
        // A second activity is built and paused; the last two log lines must be its resume and its
        // pause.
        Robolectric.buildActivity(MainActivity.class).setup().pause();

        assertTrue(log("AppLog").endsWith("page resume com.seldevex.xmfk.MainActivity\n"
                + "page pause com.seldevex.xmfk.MainActivity"));
    }
}
