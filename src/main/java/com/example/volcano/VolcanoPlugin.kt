/*
 * Bridges a Flutter method channel named "volcano" to static calls in the applog package. Dart
 * calls arrive at onMethodCall, which switches on the method name, turns map, list or string
 * arguments into string-valued JSON or HashMap parameters, and forwards them. The only state is
 * the channel, set when attached to the engine, and the current Activity, tracked through the
 * ActivityAware callbacks. init needs that Activity for its Application, so it only works after
 * the plugin is attached to an activity. Arguments of an unexpected type are skipped and the call
 * still answers success(null); only init reports errors back.
 */
package com.example.volcano

import android.app.Activity
import com.bytedance.applog.k
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class VolcanoPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private var activity: Activity? = null
    private lateinit var channel: MethodChannel
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "volcano")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall,  result: Result) {
        // May be null, and then every type check below fails and that branch falls through.
        val arguments = call.arguments<Any>()
        when (call.method) {
            "init" ->{
                // With no attached activity there is no application to start with, so init only
                // answers with an error.
                if (activity == null) {
                    result.error("NO_ACTIVITY", "no activity attached", null)
                    return
                }
                if (call.hasArgument("appId") && call.hasArgument("channel")){
                    // hasArgument only checks that the key exists, so a key present with a null
                    // value makes this assertion throw.
                    val appId = call.argument<String>("appId")!!
                    // This local string shadows the MethodChannel property for the rest of the
                    // block.
                    val channel = call.argument<String>("channel")!!
                    val config = k(appId, channel)
                    config.c0(0)
                    config.W(true)
                    val application = activity!!.application
                    config.a0(com.bytedance.applog.picker.a_2(application,config))
                    config.Y(true)
                    config.Z(false)
                    com.bytedance.applog.a_2.D(true)
                    config.X(true)
                    // Runs after every setter above, so the config is complete when it is handed
                    // over together with the Application.
                    com.bytedance.applog.a_2.s(application, config)
                    result.success(null)

                }else{
                    result.error("004","appId or channel isNotEmpty",null)
                }
            }
            "event" -> {
                if (arguments is Map<*, *>){
                    // Unchecked cast; keys and values may be of any type, including null.
                    val callMap = arguments as Map<Any?, Any?>
                    val json = JSONObject()
                    try {
                        for ((key, value) in callMap) {
                            // the event name entry itself is not sent as a parameter
                            if (key != call.method) {
                                // Every value is stringified, so for {"event":"login","level":3}
                                // the JSON becomes {"level":"3"}, and a null value becomes "null".
                                json.put(key.toString(), value.toString())
                            }
                        }
                    }catch (e: JSONException){
                        e.printStackTrace()
                    }
                    // The event name is read from the key equal to the method name, "event". A
                    // missing or non-string entry makes this cast throw before result is answered.
                    com.bytedance.applog.a_2.x(callMap[call.method] as String, json)
                }
                result.success(null)
            }
            "headerInfo" -> {
                if (arguments is Map<*, *>){
                    val callMap = arguments as Map<Any?, Any?>
                    val header = HashMap<String,Any>()
                    for ((key, value) in callMap) {
                        // Values are stored as strings, not in their original types.
                        header[key.toString()] = value.toString()
                    }
                    com.bytedance.applog.a_2.F(header)
                }
                result.success(null)
            }
            "removeHeaderInfo" -> {
                if (arguments is List<*>){
                    for (key in arguments) {
                        // Each list item is stringified, so a null item removes the key "null".
                        com.bytedance.applog.a_2.B(key.toString())
                    }
                }
                result.success(null)
            }
            "uniqueId" -> {
                if (arguments is String){
                   // A non-string argument is ignored silently, yet success is still returned.
                   com.bytedance.applog.a_2.J(arguments)
                }
                result.success(null)
            }
            "adShow" -> {
                if (arguments is Map<*, *>){
                    val callMap = arguments as Map<Any?, Any?>
                    // A missing key yields the string "null", not null, because toString is called
                    // on the nullable lookup.
                    val adType = callMap["adType"].toString()
                    val adPositionType = callMap["adPositionType"].toString()
                    val adPosition = callMap["adPosition"].toString()
                    val otherParams = HashMap<String,Any>()
                    if (callMap.containsKey("otherParams")){
                        val param = callMap["otherParams"]
                        if (param is Map<*, *>){
                            for ((key, value) in param) {
                                otherParams[key.toString()] = value.toString()
                            }
                        }
                    }
                    // When otherParams is absent or not a map, an empty map is passed rather than
                    // null.
                    com.bytedance.applog.o.a_2.a(adType,adPositionType,adPosition, otherParams)
                }else
                    com.bytedance.applog.o.a_2.a("激励视频","多倍奖励","挑战失败", null)
                result.success(null)
            }
            "adEnd" -> {
                if (arguments is Map<*, *>){
                    val callMap = arguments as Map<Any?, Any?>
                    val adType = callMap["adType"].toString()
                    val adPositionType = callMap["adPositionType"].toString()
                    val adPosition = callMap["adPosition"].toString()
                    // Read from the key "result", stored under another name so it does not clash
                    // with the Result parameter.
                    val adResult = callMap["result"].toString()
                    val otherParams = HashMap<String,Any>()
                    if (callMap.containsKey("otherParams")){
                        val param = callMap["otherParams"]
                        if (param is Map<*, *>){
                            for ((key, value) in param) {
                                otherParams[key.toString()] = value.toString()
                            }
                        }
                    }
                    com.bytedance.applog.o.a_2.b(adType,adPositionType,adPosition,adResult,otherParams)
                }else
                    com.bytedance.applog.o.a_2.b("激励视频","多倍奖励","挑战失败","",null)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Assumes onAttachedToEngine ran first, since reading the lateinit channel before that
        // throws.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * The old Activity reference is kept until onReattachedToActivityForConfigChanges replaces it,
     * so init still works in between.
     */
    override fun onDetachedFromActivityForConfigChanges() {}
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        // After this, init answers NO_ACTIVITY until an activity is attached again.
        activity = null
    }
}
