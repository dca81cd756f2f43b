// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): what every ad of
// the stand-in shares. A load succeeds through its callback on the main thread; an ad shows as a
// plain coloured placeholder with its kind written on it, and is shown when that reaches the
// screen; a video or interstitial ends by itself after PLAY_MS, as a user who watches to the end.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class TTBaseAd {
    public static final long PLAY_MS = 3000;
    protected static final String TAG = "TTMediationAdSdk";

    protected final Context context;
    protected final String adUnitId;
    private boolean ready;

    protected TTBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        ready = false;
    }

    protected static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** The load of this ad succeeds: the callback runs on the main thread with the ad ready. */
    protected void loaded(Runnable callback) {
        Log.i(TAG, "load " + getClass().getSimpleName() + " " + adUnitId);
        post(() -> {
            ready = true;
            callback.run();
        }, 0);
    }

    /** The placeholder of this ad; onShown runs when it reaches the screen. */
    protected View placeholder(String kind, int color, Runnable onShown) {
        TextView view = new TextView(context);
        view.setText(kind + " ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.i(TAG, "show " + kind + " " + adUnitId);
                onShown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Covers the activity with the placeholder; after PLAY_MS it is gone and onEnd runs. */
    protected void play(Activity activity, String kind, int color, Runnable onShown, Runnable onEnd) {
        ready = false;
        View view = placeholder(kind, color, onShown);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            Log.i(TAG, "end " + kind + " " + adUnitId);
            onEnd.run();
        }, PLAY_MS);
    }
}
