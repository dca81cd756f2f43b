/*
 * Each test launches a new activity through Start, sends method calls on MainActivity's channel,
 * and judges the outcome by the reply string, the latest alert dialog's title, the permissions
 * requested, the intent started for a result and the events the app sent back. Taps and grant or
 * deny answers go through Start, and the dialogs and requests are read back through Robolectric
 * shadows. NAME_ASCENDING puts a0_checkBeforeAnyFlowAnswers first, because '0' sorts before every
 * letter that begins the other test names.
 */
package com.seldevex.xmfk;

import static com.seldevex.xmfk.Helpers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.provider.Settings;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The permission calls through the app's channel, and PermissionManager's branches on the
 * answers. PermissionManager lives as long as the process, so the check before any flow runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PermissionManagerTest {
    private static final String CHANNEL = MainActivity.CHANNEL;
    /**
     * A full grant sends exactly these two events in this order, and assertEquals on lists
     * compares them position by position.
     */
    private static final List<String> ALL_GRANTED = List.of(CHANNEL + " NATIVE_CLOSE_PERMISSION_VIEW null",
            CHANNEL + " NATIVE_GET_ALL_PERMISSON null");
    /**
     * The order and the count both matter, because the request is compared as a list against
     * requestedPermissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * JUnit makes a new test instance for each test method, so every test starts with its own
     * Start and an empty events list.
     */
    private final Start app = new Start();

    @Before
    public void launch() {
        app.launch();
    }

    private String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The result is "none" both when no dialog was ever shown and when the latest one was
        // dismissed, so a closed prompt counts the same as no prompt.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : "none";
    }

    private String startedForResult() {
        return shadowOf(app.activity).peekNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void a0_checkBeforeAnyFlowAnswers() {
        assertEquals("success false", app.call(CHANNEL, "CHECK_PERMISSIONS", null));
    }

    @Test
    public void promptThenGrantSendsTheAllGrantedEvents() {
        app.call(CHANNEL, "REQUEST_PERMISSIONS", map("popupPrompt", true));
        assertEquals("获取权限", dialogTitle());
        app.tap();
        // One tap on the prompt asks for all five permissions in a single request.
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(app.activity).getLastRequestedPermission().requestedPermissions));
        app.answer(true);

        assertEquals(ALL_GRANTED, app.events);
        assertEquals("success true", app.call(CHANNEL, "CHECK_PERMISSIONS", null));
    }

    @Test
    public void checkWithPermissionsMissingIsFalseAndSendsNothing() {
        app.call(CHANNEL, "REQUEST_PERMISSIONS", map("popupPrompt", true));
        // Granting one of the five permissions is not enough, because the check reports true only
        // when all of them are held.
        shadowOf(app.activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertEquals("success false", app.call(CHANNEL, "CHECK_PERMISSIONS", null));
        assertTrue(app.events.isEmpty());
    }

    @Test
    public void aPlainDenialBringsThePromptBack() {
        app.call(CHANNEL, "REQUEST_PERMISSIONS", map("popupPrompt", true));
        app.tap();
        app.answer(false);

        // After one denial, the same prompt titled "获取权限" is showing again.
        assertEquals("获取权限", dialogTitle());
        assertTrue(app.events.isEmpty());
    }

    @Test
    public void aDenialForGoodLeadsToSettingsAndTheReturnChecksAgain() {
        app.call(CHANNEL, "REQUEST_PERMISSIONS", map("popupPrompt", true));
        app.tap();
        app.answer(false);
        app.tap();
        app.answer(false);
        // A second denial replaces the prompt with the failure dialog, titled "获取权限失败", whose tap
        // opens the app's details settings.
        assertEquals("获取权限失败", dialogTitle());
        app.tap();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedForResult());

        shadowOf(app.activity).grantPermissions(PERMISSIONS);
        // The return from settings runs the check again, and because all five permissions were
        // granted meanwhile, it sends the all-granted events.
        app.back();
        assertEquals(ALL_GRANTED, app.events);
    }

    @Test
    public void withoutThePromptADenialEndsTheFlow() {
        app.call(CHANNEL, "REQUEST_PERMISSIONS", map("popupPrompt", false));
        assertEquals("none", dialogTitle());
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        app.answer(false);

        // The same request object means no second request went out after the denial.
        assertSame(request, shadowOf(app.activity).getLastRequestedPermission());
        assertEquals("none", dialogTitle());
        assertTrue(app.events.isEmpty());
    }

    @Test
    public void openAppSettingsGoesStraightToSettingsAndChecksOnReturnWithoutADialog() {
        app.call(CHANNEL, "OPEN_APP_SETTINGS", null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedForResult());
        app.back();

        // The permissions are still missing on return, yet this path neither prompts nor sends
        // events.
        assertEquals("none", dialogTitle());
        assertTrue(app.events.isEmpty());
    }

    @Test
    public void requestWithoutPopupPromptIsAnError() {
        assertTrue(app.call(CHANNEL, "REQUEST_PERMISSIONS", map()).startsWith("error error java.lang.NullPointerException"));
        // The result is null rather than "none", which proves that no dialog was ever created
        // before the call failed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
