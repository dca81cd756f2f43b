// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): a feed ad, a teal
// placeholder view of WIDTH x HEIGHT that stays until the app removes it. It has no dislike dialog.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTBaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;

public class TTNativeAd extends TTBaseAd {
    public static final float WIDTH = 600, HEIGHT = 300;
    private TTNativeExpressAdListener listener;
    private View expressView;

    TTNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = placeholder("Feed", 0xFF00796B, listener::onAdShow);
        listener.onRenderSuccess(expressView, WIDTH, HEIGHT);
    }

    public View getExpressView() {
        return expressView;
    }
}
