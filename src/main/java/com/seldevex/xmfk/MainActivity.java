/*
 * Wires the Flutter engine to the native side: configureFlutterEngine registers VolcanoPlugin and
 * routes each call on CHANNEL to the ChannelHandler singleton, which is also handed the channel
 * itself, the one on which events later reach Dart. Permission and activity results go to the
 * PermissionManager singleton after the framework's own handling. Each resume and pause is
 * reported to AdEventLogger.
 */
package com.seldevex.xmfk;

import android.content.Intent;

import com.example.volcano.AdEventLogger;
import com.example.volcano.VolcanoPlugin;
import com.seldevex.xmfk.bridge.ChannelHandler;
import com.seldevex.xmfk.bridge.PermissionManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Joins the Dart side to the native managers: the app's channel goes to ChannelHandler, "volcano"
 * to VolcanoPlugin; permission and activity results go to PermissionManager, page changes to
 * AdEventLogger.
 */
public class MainActivity extends FlutterActivity {
    /**
     * Must match the name the Dart side uses; the tests read it from here both to address calls
     * and to pick out events.
     */
    public static final String CHANNEL = "com.seldevex.xmfk/native";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new VolcanoPlugin());
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL);
        // Handed over before the call handler is attached, so the channel is already set when the
        // first Dart call arrives.
        ChannelHandler.getInstance().setChannel(channel);
        // The activity travels with every call, so the handler always works against the activity
        // that is current.
        channel.setMethodCallHandler((call, result) -> ChannelHandler.getInstance().handleCall(this, call, result));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so the framework's own handling of the request runs first.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // VolcanoPluginTest expects a "page resume" line naming this class for each resume, and a
        // matching "page pause" line below.
        AdEventLogger.INSTANCE.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdEventLogger.INSTANCE.onPagePause(this);
    }
}
