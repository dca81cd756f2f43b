/*
 * Sends "adShow" and "adEnd" with fixed literal arguments, and Activity resume and pause, to
 * static calls in the applog package; event names other than those two are ignored.
 */
package com.example.volcano

import android.app.Activity

/**
 * 统一的广告事件与页面埋点工具。
 */
object AdEventLogger {

    fun trackAdEvent(event: String) {
        when (event) {
            "adShow" -> com.bytedance.applog.o.a_2.a("激励视频", "多倍奖励", "挑战失败", null)
            "adEnd"  -> com.bytedance.applog.o.a_2.b("激励视频", "多倍奖励", "挑战失败", "null", null)
        }
    }

    fun onPageResume(activity: Activity) {
        com.bytedance.applog.a_2.y(activity)
    }

    fun onPagePause(activity: Activity) {
        com.bytedance.applog.a_2.z(activity)
    }
}
