package com.seldevex.xmfk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the host's part. Robolectric is the Android host here; this starts the app's
 * activity as Android would, then plays the Dart-side calls of the file given as -Dcalls=FILE,
 * a line at a time ('#' starts a comment):
 *   CHANNEL METHOD [JSON]  a call as the Dart side makes it; its reply is printed
 *   wait MS                lets that time pass, for ThreadManager's threads and the main looper
 *   tap                    the user presses the positive button of the dialog on screen
 *   grant | deny           the user answers the last system permission request
 *   back                   the user comes back from the screen the app started for a result
 * It prints each event that the native side sends to Dart and the log, and starts each activity
 * that the app starts. The tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public MainActivity activity;
    /** Each event that the native side sent to Dart: "CHANNEL METHOD ARGUMENTS". */
    public final List<String> events = new ArrayList<>();
    /** How often each permission was denied: after one denial Android shows a rationale, after two it stops asking. */
    private final Map<String, Integer> denials = new HashMap<>();
    private AlertDialog shownDialog;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                run(line.trim());
            }
        }
    }

    public Start launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().dartSide = (channel, call) -> {
            String event = channel + " " + call.method + " " + call.arguments;
            events.add(event);
            System.out.println("event " + event);
        };
        return this;
    }

    private void run(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                pass(Long.parseLong(words[1]));
                break;
            case "tap":
                tap();
                break;
            case "grant":
            case "deny":
                answer(words[0].equals("grant"));
                break;
            case "back":
                back();
                break;
            default:
                System.out.println("reply " + call(words[0], words[1],
                        words.length > 2 ? decode(new JSONTokener(words[2]).nextValue()) : null));
        }
    }

    /** Sends a call as the Dart side would and gives its reply, or "none". */
    public String call(String channel, String method, Object arguments) {
        String[] reply = {"none"};
        activity.getFlutterEngine().call(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        settle();
        return reply[0];
    }

    /** Lets the time pass in small steps, for ThreadManager's threads and the main looper alike. */
    public void pass(long ms) throws InterruptedException {
        for (long passed = 0; passed < ms; passed += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    public void tap() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (grant) {
                shadowOf(activity).grantPermissions(permission);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
                denials.merge(permission, 1, Integer::sum);
                shadowOf(activity.getPackageManager())
                        .setShouldShowRequestPermissionRationale(permission, denials.get(permission) == 1);
            }
        }
        // As Android answers: through the activity's own dispatch, which ends the request.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                request.requestedPermissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
        settle();
    }

    public void back() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        settle();
    }

    /**
     * Runs what is due on the main looper, prints a new dialog, and starts the app's own activities
     * that were started (another screen is only printed).
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            System.out.println("dialog " + shadowOf(dialog).getTitle());
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("start " + intent);
            if (intent.getComponent() != null) {
                try {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** JSON as Flutter's codec delivers it: objects as HashMap, arrays as ArrayList. */
    private static Object decode(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(decode(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
