/*
 * Exposes native Android features to web pages through @JavascriptInterface methods and answers by
 * loading javascript: URLs of the form Callback.<name>('<payload>'). A bridge holds weak
 * references to its activity and to a platform WebView or a TBS WebView, and each reply is sent to
 * whichever of the two is still alive, usually passed to JSHookAop.loadUrl before the view's own
 * loadUrl. Interface calls arrive on a background thread, so handlers parse on that thread or on
 * TaskExecutor2 and move WebView work to UiDispatcher, runOnUiThread or the activity's
 * lifecycleScope on Dispatchers.Main. Voice search depends on a result launcher registered at
 * construction plus the callbackName field set just before launch. Recording shares one lazily
 * built speech listener between recordAudio and stopRecordAudio. File saving resolves names inside
 * AppDirs.rootDir and reports 0, 1 or 2 to the page.
 */
package com.ralnevex.common.jsbridge

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.common.jsbridge.manager.ReceiverManager
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.common.web.activity.WebImageActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AppDirs
import com.lantemex.AvatarLoader
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.JsCallbackRegistry
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NaviConfig
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.NetworkUtils2
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.customer.VoiceAlarmManager
import com.ralnevex.insurance.customer.WeChatLoginHelper
import com.helper.removeWhitespace
import com.ralnevex.recognize.SpeechRecognizerManager as SpeechRecognizerHelper
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.smtt.sdk.WebView as TbsWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * T is the hosting activity type; subclasses add further bridge methods on top of these.
 */
open class BaseJsBridge<T : BaseActivity<*>> {
    /**
     * Weak references let the bridge outlive its page without keeping the view or activity alive;
     * only one of webViewRef and tbsWebViewRef is set, depending on the constructor used.
     */
    internal var webViewRef: WeakReference<WebView>? = null
    /**
     * Stays null when the bridge is built with the WebView-only constructor, so every
     * activity-dependent method then does nothing.
     */
    internal var activityRef: WeakReference<T>? = null
    internal var tbsWebViewRef: WeakReference<TbsWebView>? = null
    /**
     * Built on first use with this bridge, so speech results and errors can be routed back to the
     * page; the same instance is attached in recordAudio and detached in stopRecordAudio.
     */
    private val mSpeechRecognizeListener by lazy { SpeechRecognizeListenerFactory(this)() }
    /**
     * Page function name for the pending voice search; speech writes it just before launching, and
     * the launcher result reads it, so a second search before the first returns replaces it.
     */
    private var callbackName: String? = null
    private var voiceLauncher: ActivityResultLauncher<Void?>? = null
    /**
     * Null when the activity was collected or never given.
     */
    protected val activity: T?
        get() = activityRef?.get()

    /**
     * Registers the voice launcher here because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    constructor(activity: T, webView: TbsWebView) {
        this.tbsWebViewRef = WeakReference(webView)
        this.activityRef = WeakReference(activity)
        initVoiceLauncher()
    }

    constructor(activity: T, webView: WebView) {
        this.webViewRef = WeakReference(webView)
        this.activityRef = WeakReference(activity)
        initVoiceLauncher()
    }

    /**
     * Has no activity, so initVoiceLauncher returns early, the launcher stays null and
     * runJsCallback cannot deliver anything.
     */
    constructor(webView: TbsWebView) {
        this.tbsWebViewRef = WeakReference(webView)
        initVoiceLauncher()
    }

    /**
     * Guarded so a second call keeps the existing launcher; the result lambda forwards the
     * recognized text to the page function stored in callbackName.
     */
    private fun initVoiceLauncher() {
        if (voiceLauncher == null) {
            val currentActivity = activity ?: return
            val contract = VoiceSearchActivity.createContract(2)
            // registerForActivityResult throws IllegalStateException once the activity is past its
            // early lifecycle; the bridge then simply has no voice launcher.
            try {
                voiceLauncher = currentActivity.registerForActivityResult(contract) { result: String? ->
                    callbackName?.let { name ->
                        runJsCallback(name, result)
                    }
                }
            } catch (e: IllegalStateException) {
                // Activity not in a valid state yet
            }
        }
    }

    /**
     * Swaps the back button image of a BaseWebActivity for a remote image or a base64 data string
     * taken from the "image" key.
     */
    @JavascriptInterface
    fun changeBackBtn(params: String) {
        UiDispatcher.post {
            try {
                activity?.let { tempActivity ->
                    if (tempActivity is BaseWebActivity<*>) {
                        // A missing or empty "image" value leaves the button unchanged.
                        val type = JSONObject(params).optString("image", "")
                        if (type.isNullOrEmpty()) return@let
                        if (type.startsWith("http")) {
                            AvatarLoader.loadImageAutoGif(type, tempActivity.mIvBack)
                        } else {
                            // Splits at the first comma, so "data:image/png;base64,AAAA" gives the
                            // head "data:image/png;base64"; with no comma, indexOf returns -1,
                            // substring throws, and the catch below swallows it.
                            val head = type.substring(0, type.indexOf(","))
                            val base64 = type.substring(head.length)
                            AvatarLoader.loadCircleBitmap(ImageCompressor.decodeBase64(base64), R.mipmap.br_ic_back_black, tempActivity.mIvBack)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Parses on TaskExecutor2 and always answers {"status":true} without querying the camera.
     */
    @JavascriptInterface
    fun checkCamera(params: String) {
        TaskExecutor2.getInstance().execute {
            val callBackName = JSONObject(params).optString("callbackName")
            UiDispatcher.post {
                val jsonMap = JsonObject()
                jsonMap.addProperty("status", true)
                webViewRef?.get()?.apply {
                    val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                    JSHookAop.loadUrl(this, callback)
                    loadUrl(callback)
                }
                tbsWebViewRef?.get()?.apply {
                    val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                    JSHookAop.loadUrl(this, callback)
                    loadUrl(callback)
                }
            }
        }
    }

    /**
     * Answers synchronously on the calling thread's decision: status 1 when ActivationChecker
     * reports activation, otherwise status 0 followed by the login screen.
     */
    @JavascriptInterface
    fun checkUserRequiredInfo(callName: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            if (ActivationChecker.isActivated()) {
                runJsCallback(callName, Gson().toJson(
                        JsonUtil.toJsonObject(
                                "status" to 1
                        )
                ))
            } else {
                runJsCallback(callName, Gson().toJson(
                        JsonUtil.toJsonObject(
                                "status" to 0
                        )
                ))
                // The callback is queued on the UI thread first, so the page learns status 0
                // before login starts.
                BrAppInitHelper.getCommonClient().startLogin(tempActivity)
            }
        }
    }

    /**
     * Shared reply path used by other methods and by JsCallbackRegistry; a null info becomes an
     * empty string, and the payload sits inside single quotes, so it must not contain an unescaped
     * quote. Nothing runs once the activity is gone.
     */
    fun runJsCallback(callBackName: String, info: String?) {
        val tempActivity = activity
        tempActivity?.runOnUiThread {
            val jsCode = "javascript:Callback.${callBackName}('${info ?: ""}');"
            webViewRef?.get()?.apply {
                JSHookAop.loadUrl(this, jsCode)
                loadUrl(jsCode)
            }
            tbsWebViewRef?.get()?.apply {
                JSHookAop.loadUrl(this, jsCode)
                loadUrl(jsCode)
            }
        }
    }

    /**
     * Serializes EventTracker's device info with Gson and passes it to the named page function.
     */
    @JavascriptInterface
    fun getDevice(callBackName: String) {
        UiDispatcher.post {
            webViewRef?.get()?.apply {
                val callback =
                        "javascript: Callback.${callBackName}('${Gson().toJson(EventTracker.getDeviceInfo())}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
            tbsWebViewRef?.get()?.apply {
                val callback =
                        "javascript: Callback.${callBackName}('${Gson().toJson(EventTracker.getDeviceInfo())}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
        }
    }


    /**
     * Wraps the Gson text of the same device info as a string under the key "fk", so the page
     * receives JSON holding a nested JSON string.
     */
    @JavascriptInterface
    fun getFuckCheat(callBackName: String) {
        UiDispatcher.post {
            val jsonMap = JsonObject()
            val str = Gson().toJson(EventTracker.getDeviceInfo())
            jsonMap.addProperty("fk", str)
            webViewRef?.get()?.apply {
                val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
            tbsWebViewRef?.get()?.apply {
                val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
        }
    }

    /**
     * Sends the Gson form of AccountSession.buildUserRequest to the named page function.
     */
    @JavascriptInterface
    fun getUser(callBackName: String) {
        UiDispatcher.post {
            webViewRef?.get()?.apply {
                val callback = "javascript: Callback.${callBackName}('${Gson().toJson(AccountSession.buildUserRequest())}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
            tbsWebViewRef?.get()?.apply {
                val callback = "javascript: Callback.${callBackName}('${Gson().toJson(AccountSession.buildUserRequest())}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
        }
    }

    /**
     * Reports music-stream volume as a fraction of the maximum, e.g. current 6 of max 15 gives
     * {"value":0.4}.
     */
    @JavascriptInterface
    fun getVolume(params: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            val audiomanage = tempActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val p = currentVolume.toFloat() / maxVolume.toFloat()
            val callBackName = JSONObject(params).optString("callbackName")
            val jsonMap = JsonObject()
            jsonMap.addProperty("value", p)
            UiDispatcher.post {
                webViewRef?.get()?.apply {
                    val callback =
                            "javascript: Callback.${callBackName}('${jsonMap}')"
                    JSHookAop.loadUrl(this, callback)
                    loadUrl(callback)
                }
                tbsWebViewRef?.get()?.apply {
                    val callback =
                            "javascript: Callback.${callBackName}('${jsonMap}')"
                    JSHookAop.loadUrl(this, callback)
                    loadUrl(callback)
                }
            }
        }
    }

    /**
     * Parses url and callbackName off the UI thread, opens the page in OperateActivity, then
     * always reports {"status":true}.
     */
    @JavascriptInterface
    fun openFullWeb(params: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            TaskExecutor2.getInstance().execute {
                val jsonObject = JSONObject(params)
                val callBackName = jsonObject.optString("callbackName")
                val url = jsonObject.optString("url")
                UiDispatcher.post {
                    OperateActivity.startWebPage(tempActivity, url)
                    val jsonMap = JsonObject()
                    jsonMap.addProperty("status", true)
                    webViewRef?.get()?.apply {
                        val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                        JSHookAop.loadUrl(this, callback)
                        loadUrl(callback)
                    }
                    tbsWebViewRef?.get()?.apply {
                        val callback = "javascript: Callback.${callBackName}('${jsonMap}')"
                        JSHookAop.loadUrl(this, callback)
                        loadUrl(callback)
                    }
                }
            }
        }
    }

    /**
     * Only img is used; the viewer is opened with that single image.
     */
    @JavascriptInterface
    fun openImage(img: String, array: Array<String>) {
        val tempActivity = activity
        if (tempActivity != null) {
            WebImageActivity.start(tempActivity, img)
        }
    }

    /**
     * Launches a WeChat mini program; the result comes back later through JsCallbackRegistry, not
     * from this method.
     */
    @JavascriptInterface
    fun openMiniProgram(callBackName: String, options: String) {
        try {
            if (!WeChatLoginHelper.checkWeChatAvailable()) {
                val jsonMap = JsonObject()
                jsonMap.addProperty("status", 0)
                // WeChat is unavailable, so the page gets {"status":0} immediately.
                runJsCallback(callBackName, jsonMap.toString())
            } else {
                val jsonObject = JSONObject(options)
                val userName = jsonObject.optString("userName", "")
                // Without a userName there is no target, so the call ends with no callback at all.
                if (userName.isNullOrEmpty()) {
                    return
                }
                val path = jsonObject.optString("path", "")
                val miniProgramType = jsonObject.optInt("miniProgramType", 0)
                // Only 0, 1 and 2 pass through; any other value, e.g. 5, falls back to 0.
                val formatMiniProgramType = when (miniProgramType) {
                    1, 2, 0 -> miniProgramType
                    else -> 0
                }
                // Stores this bridge and the callback name under 10001 so the WeChat response
                // handler can call runJsCallback later.
                JsCallbackRegistry.registerCallback(
                        10001,
                        callBackName, this
                )
                val req = WXLaunchMiniProgram.Req()
                req.miniprogramType = formatMiniProgramType
                req.userName = userName
                req.path = path
                WeChatLoginHelper.api?.sendReq(req)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * title, src and autoplay are required; getString or getBoolean throws JSONException when one
     * is missing, and the catch only logs it.
     */
    @JavascriptInterface
    fun playVideo(param: String) {
        try {
            val jsonObject = JSONObject(param)
            val title = jsonObject.getString("title")
            val url = jsonObject.getString("src")
            val autoplay = jsonObject.getBoolean("autoplay")
            val isPortrait = jsonObject.optBoolean("isPortrait", false)
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                // Started from the application context, so the player does not need a live bridge
                // activity.
                BrAppInitHelper.getApplication().startActivity(
                        VideoPlayerActivity.createIntent(
                                BrAppInitHelper.getApplication(),
                                url,
                                title,
                                autoplay,
                                portrait = isPortrait
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts speech capture and answers {"success":bool}; recognition errors later go to
     * errorCallback through the shared listener.
     */
    @JavascriptInterface
    fun recordAudio(params: String) {
        TaskExecutor2.getInstance().execute {
            val jsonObject = JSONObject(params)
            val callback = jsonObject.optString("callbackName")
            val errorAudioCallback = jsonObject.optString("errorCallback")
            mSpeechRecognizeListener.setCallback(errorAudioCallback)
            val jsonMap = JsonObject()
            // With permission already granted, capture starts at once on the executor thread;
            // otherwise the runtime request below decides.
            if (AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                SpeechRecognizerHelper.getInstance().setCallback(mSpeechRecognizeListener)
                val isSuccess = SpeechRecognizerHelper.getInstance().startCapture(true, true)
                // A failed start detaches the listener so a later attempt does not leave a stale
                // callback registered.
                if (!isSuccess) {
                    SpeechRecognizerHelper.getInstance().removeCallback(mSpeechRecognizeListener)
                    ToastUtil.show(R.string.br_voice_service_restart_tip)
                }
                jsonMap.addProperty("success", isSuccess)
                UiDispatcher.post {
                    val scriptUrl = "javascript: Callback.${callback}('${jsonMap}')"
                    webViewRef?.get()?.apply {
                        JSHookAop.loadUrl(this, scriptUrl)
                        loadUrl(scriptUrl)
                    }
                    tbsWebViewRef?.get()?.apply {
                        JSHookAop.loadUrl(this, scriptUrl)
                        loadUrl(scriptUrl)
                    }
                }
            } else {
                // Each outcome posts its own reply; a denial sends success false to the main
                // callback and then a reason object to the error callback.
                AndPermission.with(activity).runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onDenied { _ ->
                            jsonMap.addProperty("success", false)
                            UiDispatcher.post {
                                val scriptUrl = "javascript: Callback.${callback}('${jsonMap}')"
                                webViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, scriptUrl)
                                    loadUrl(scriptUrl)
                                }
                                tbsWebViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, scriptUrl)
                                    loadUrl(scriptUrl)
                                }
                                // Report the denial reason to the page's error callback
                                val reason = Gson().toJson(
                                        JsonUtil.toJsonObject(
                                                "reason" to mapOf(
                                                        "code" to 100011,
                                                        "desc" to "Acme需要访问您的麦克风。\\n请允许录音权限。"
                                                )
                                        )
                                )
                                // The reason carries code 100011 and a user-facing message; the
                                // doubled backslash in the source keeps a literal backslash-n in
                                // the text rather than a line break, so the javascript: URL stays
                                // on one line.
                                val errorScriptUrl = "javascript: Callback.${errorAudioCallback}('${reason}')"
                                webViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, errorScriptUrl)
                                    loadUrl(errorScriptUrl)
                                }
                                tbsWebViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, errorScriptUrl)
                                    loadUrl(errorScriptUrl)
                                }
                            }
                        }.onGranted { _ ->
                            SpeechRecognizerHelper.getInstance().setCallback(mSpeechRecognizeListener)
                            val isSuccess =
                                    SpeechRecognizerHelper.getInstance().startCapture(true, true)
                            if (!isSuccess) {
                                SpeechRecognizerHelper.getInstance().removeCallback(mSpeechRecognizeListener)
                                ToastUtil.show(R.string.br_voice_service_restart_tip)
                            }
                            jsonMap.addProperty("success", isSuccess)
                            UiDispatcher.post {
                                val scriptUrl = "javascript: Callback.${callback}('${jsonMap}')"
                                webViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, scriptUrl)
                                    loadUrl(scriptUrl)
                                }
                                tbsWebViewRef?.get()?.apply {
                                    JSHookAop.loadUrl(this, scriptUrl)
                                    loadUrl(scriptUrl)
                                }
                            }
                        }.start()
            }
        }
    }

    /**
     * Both view references are passed, one of them null, so ReceiverManager can reply on whichever
     * view this bridge owns.
     */
    @JavascriptInterface
    fun registerReceiver(params: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            UiDispatcher.post {
                ReceiverManager.register(tempActivity, params, webViewRef?.get(), tbsWebViewRef?.get())
            }
        }
    }

    /**
     * Reads base64, name and callbackName from the JSON parameter; a missing name becomes an empty
     * string and is replaced by a timestamp in saveToLocal.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun saveFile(param: String) {
        val base64 = JSONObject(param).optString("base64", "")
        val name = JSONObject(param).optString("name", "")
        val callbackName = JSONObject(param).optString("callbackName", null)
        saveToLocal(base64, name, callbackName)
    }

    /**
     * Opens the voice search screen; the recognized text returns through the launcher registered
     * in initVoiceLauncher.
     */
    @JavascriptInterface
    fun speech(callbackName: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            // Without a network only a toast is shown and the page gets no callback.
            if (!NetworkUtils.isNetworkAvailable(tempActivity)) {
                ToastUtil.showNetworkError()
            } else {
                if (!AndPermission.hasPermissions(tempActivity, Manifest.permission.RECORD_AUDIO)) {
                    AndPermission.with(tempActivity)
                            .runtime().permission(Manifest.permission.RECORD_AUDIO)
                            .onDenied { ToastUtil2.showToast(this, R.string.br_record_audio_permission_deny) }
                            .onGranted {
                                // Set before launch so the launcher result knows which page
                                // function to call.
                                this.callbackName = callbackName
                                // Safe-call because the launcher is null when registration failed;
                                // the search then silently does not start.
                                voiceLauncher?.launch(null)
                            }.start()
                } else {
                    this.callbackName = callbackName
                    KeyboardUtils.hideKeyboard(tempActivity)
                    voiceLauncher?.launch(null)
                }
            }
        }
    }

    /**
     * Runs StatisticsTask on the main dispatcher inside the activity's lifecycle scope, so it is
     * cancelled with the activity and skipped when none is held.
     */
    @JavascriptInterface
    fun statistics(id: String, param: String) {
        val tempActivity = activity
        tempActivity?.lifecycleScope?.launch(Dispatchers.Main) {
            StatisticsTask(param, id).run()
        }
    }

    /**
     * Stops capture, detaches the listener, then encodes the recorded PCM file and returns it with
     * the recognized text.
     */
    @JavascriptInterface
    fun stopRecordAudio(params: String) {
        TaskExecutor2.getInstance().execute {
            val jsonObject = JSONObject(params)
            val callback = jsonObject.optString("callbackName")
            SpeechRecognizerHelper.getInstance().stopCapture()
            SpeechRecognizerHelper.getInstance().removeCallback(mSpeechRecognizeListener)
            val jsonMap = JsonObject()
            val outFile =
                    File(FileUtil.getExternalFilesPath(BrAppInitHelper.getApplication()) +
                            "/Safety/gsjk/baiduASR", "outfile.pcm")
            // A null result means the recording could not be encoded and yields {"success":false};
            // otherwise the base64 is prefixed as a WAV data URL.
            val base64Value =
                    NaviConfig.encodeRecording(AppDirs.rootDir, outFile)
                            .removeWhitespace()
            if (base64Value == null) {
                jsonMap.addProperty("success", false)
            } else {
                jsonMap.addProperty("success", true)
                jsonMap.addProperty("result", "data:audio/wav;base64,${base64Value}")
                // Text collected by the shared listener during the recording started in
                // recordAudio.
                jsonMap.addProperty("text", mSpeechRecognizeListener.result)
            }
            UiDispatcher.post {
                ToastUtil2.printLog("result = $jsonMap")
                webViewRef?.get()?.apply {
                    val callbackData = "javascript: Callback.${callback}('${jsonMap}')"
                    // Uses evaluateJavascript rather than loadUrl, so this reply bypasses
                    // JSHookAop.
                    evaluateJavascript(callbackData) { }
                }
                tbsWebViewRef?.get()?.apply {
                    val callbackData = "javascript: Callback.${callback}('${jsonMap}')"
                    evaluateJavascript(callbackData) { }
                }
            }
        }
    }

    /**
     * An empty string stops speech; any other text is spoken, and each TTS state is reported to
     * the fixed page function Callback.setTTSState.
     */
    @JavascriptInterface
    fun ttsSound(content: String) {
        if (content.isEmpty()) {
            TtsManager.stop()
        } else {
            TtsManager.speakDefault(BrAppInitHelper.getApplication(), content, object : TtsCallback {
                override fun onStart() {
                    UiDispatcher.post {
                        webViewRef?.get()?.apply {
                            // Each state is sent to both view types, matching the other replies.
                            val callback = "javascript: Callback.setTTSState('start')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                        tbsWebViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('start')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                    }
                }

                override fun onStop() {
                    UiDispatcher.post {
                        webViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('stop')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                        tbsWebViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('stop')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                    }
                }

                override fun onSuccess() {
                    UiDispatcher.post {
                        webViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('success')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                        tbsWebViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('success')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                    }
                }

                override fun onError() {
                    UiDispatcher.post {
                        webViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('error')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                        tbsWebViewRef?.get()?.apply {
                            val callback = "javascript: Callback.setTTSState('error')"
                            JSHookAop.loadUrl(this, callback)
                            loadUrl(callback)
                        }
                    }
                }

            })
        }
    }

    /**
     * Removes the registration made by registerReceiver, matched through the same params string,
     * and only while an activity is held.
     */
    @JavascriptInterface
    fun unregisterReceiver(params: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            UiDispatcher.post {
                ReceiverManager.unregister(params)
            }
        }
    }

    /**
     * Maps type to duration: 2 gives 300 ms, 3 gives 800 ms, anything else, including the default
     * 1, gives 100 ms.
     */
    @SuppressLint("MissingPermission")
    @JavascriptInterface
    fun vibration(param: String) {
        val tempActivity = activity
        if (tempActivity != null) {
            val type = JSONObject(param).optInt("type", 1)
            val vibrator = NetworkUtils2.getVibrator(tempActivity)
            val timer: Long = when (type) {
                2 -> 300
                3 -> 800
                else -> 100
            }
            // Devices without a vibrator are ignored with no reply.
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With amplitude control, types 2 and 3 use amplitude 200 and the rest 100;
                    // without it the system default amplitude is used.
                    if (vibrator.hasAmplitudeControl()) {
                        vibrator.vibrate(VibrationEffect.createOneShot(timer, if(type == 2 || type == 3) 200 else 100))
                    } else {
                        vibrator.vibrate(VibrationEffect.createOneShot(timer, VibrationEffect.DEFAULT_AMPLITUDE))
                    }
                } else {
                    // Pre-O path: only duration can be set.
                    vibrator.vibrate(timer)
                }
            }
        }
    }

    /**
     * Returns its result directly to JavaScript instead of through a callback.
     */
    @JavascriptInterface
    fun checkLogin(): Boolean {
        return BrAppInitHelper.getCommonClient().isLogin()
    }

    @JavascriptInterface
    fun closeWindow() {
        activityRef?.get()?.finish()
    }

    @JavascriptInterface
    fun finishLoading() {
        activityRef?.get()?.dismissLoading()
    }

    /**
     * With no activity, a null context is passed on to NetworkUtils.
     */
    @JavascriptInterface
    fun isNetWorkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(activityRef?.get())
    }

    /**
     * Reports VoiceAlarmManager's state as the string 'true' or 'false' to
     * Callback.setTtsOpenState.
     */
    @JavascriptInterface
    fun isTtsOpen() {
        UiDispatcher.post {
            webViewRef?.get()?.apply {
                val callback = "javascript: Callback.setTtsOpenState('${VoiceAlarmManager.isVoiceAlarmOn()}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
            tbsWebViewRef?.get()?.apply {
                val callback = "javascript: Callback.setTtsOpenState('${VoiceAlarmManager.isVoiceAlarmOn()}')"
                JSHookAop.loadUrl(this, callback)
                loadUrl(callback)
            }
        }
    }

    @JavascriptInterface
    fun isWiFiNetWork(): Boolean {
        return NetworkUtils.isWifi(activityRef?.get())
    }

    // No-op, exposed so pages calling it do not fail
    @JavascriptInterface
    fun pauseVideo() {
    }

    @JavascriptInterface
    fun startLocation() {
        // Uses the application context, so location can start even without a bridge activity.
        LocationHelper.startLocation(BrAppInitHelper.getApplication())
    }

    // No-op, exposed so pages calling it do not fail
    @JavascriptInterface
    fun stopVideo() {
    }

    /**
     * Returns 0 on success, 1 when the write failed and the decoded size exceeds free storage, 2
     * otherwise; e.g. 5000 bytes against 3000 free after an IOException gives 1.
     */
    internal fun saveBase64ToFile(base64: String, file: File): Int {
        var bytes: ByteArray? = null
        var fos: FileOutputStream? = null
        try {
            // Invalid base64 throws IllegalArgumentException, which lands in the generic catch and
            // returns 2.
            bytes = Base64.decode(base64, Base64.DEFAULT)
            fos = FileOutputStream(file)
            fos.write(bytes)
            fos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
            // 1 means not enough free storage, 2 any other failure
            return if ((bytes?.size?.toLong()
                            ?: 0L) > FileUtil.getAvailableStorageSize()) 1 else 2
        } catch (e: Exception) {
            e.printStackTrace()
            return 2
        } finally {
            // Runs on every path, including the early returns, so the stream is closed once
            // opened.
            fos?.close()
        }
        return 0
    }

    /**
     * Picks image or file saving from the name's extension and reports the numeric result to the
     * page as a quoted string.
     */
    private fun saveToLocal(base64: String, name: String, callbackName: String?) {
        val tempActivity = activity
        if (tempActivity != null) {
            tempActivity.lifecycleScope.launch(Dispatchers.Main) {
                val fileName = name.ifEmpty { System.currentTimeMillis().toString() }
                // The extension drives the branch: "photo.png" gives image/png and goes to the
                // gallery, "report.pdf" gives application/pdf and is written as a file, an unknown
                // extension falls back to application/octet-stream.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName))
                    ?: "application/octet-stream"
                // A name that escapes the root directory resolves to null and yields code 2
                // without writing.
                val file = resolveInRoot(fileName)
                val code: Int = if (file == null) {
                    2
                } else if (mimeType.startsWith("image/")) {
                    saveImageToGallery(base64, file)
                } else {
                    // Creates missing folders for names with subdirectories, such as "docs/a.txt".
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    saveBase64ToFile(base64, file)
                }
                // A null or empty callback name means the result is not reported.
                callbackName?.takeIf { it.isNotEmpty() }?.let { method ->
                    UiDispatcher.post {
                        webViewRef?.get()?.apply {
                            val callback = "javascript: Callback.${method}('${code}')"
                            JSHookAop.loadUrl(this, callback)
                            this.loadUrl(callback)
                        }
                        tbsWebViewRef?.get()?.apply {
                            val callback = "javascript: Callback.${method}('${code}')"
                            JSHookAop.loadUrl(this, callback)
                            this.loadUrl(callback)
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts a name only when some ancestor of its canonical path equals the canonical root; with
     * root /r, "a/b.png" resolves to /r/a/b.png and passes, while "../x.png" resolves to a sibling
     * of /r and returns null.
     */
    private fun resolveInRoot(fileName: String): File? {
        return try {
            val base = File(AppDirs.rootDir, ".").canonicalFile
            val file = File(AppDirs.rootDir, fileName)
            var parent = file.canonicalFile.parentFile
            while (parent != null) {
                // Returns the uncanonicalized file, so callers keep the path as built from
                // rootDir.
                if (parent == base) return file
                parent = parent.parentFile
            }
            null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Uses the same 0, 1, 2 codes as saveBase64ToFile; returns 2 at once when no activity is held,
     * because the MediaStore path needs its content resolver.
     */
    internal fun saveImageToGallery(base64: String, file: File): Int {
        val tempActivity = activity ?: return 2
        try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            // From Android Q onward the image goes into the shared Pictures collection through
            // MediaStore under the file's name; earlier versions write directly to the resolved
            // file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                values.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/"
                )
                // A null Uri from insert throws here and the outer catch turns it into code 2.
                val uri = tempActivity.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )!!
                tempActivity.contentResolver?.openOutputStream(uri)?.use { outputStream ->
                    try {
                        outputStream.write(bytes)
                        outputStream.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // These returns leave saveImageToGallery itself, because use takes an
                        // inline lambda.
                        return if (bytes.size > FileUtil.getAvailableStorageSize()) 1 else 2
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return 2
                    } finally {
                        outputStream.close()
                    }
                }
            } else {
                FileOutputStream(file).use { outputStream ->
                    try {
                        outputStream.write(bytes)
                        outputStream.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return if (bytes.size > FileUtil.getAvailableStorageSize()) 1 else 2
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return 2
                    } finally {
                        outputStream.close()
                    }
                }
            }
            // Reached only when no write error returned earlier, including when openOutputStream
            // gave null.
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            return 2
        }
    }

    /**
     * Saves a base64 image under the given name, shows a toast for codes 1 and 2, and reports the
     * code to action when given; a null fileName ends the coroutine without any callback.
     */
    private fun handleSavePicture(activity: T, fileName: String?, base64Str: String?, action: String?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val savePictureTemp = fileName ?: return@launch
            // An unresolvable name becomes code 2, and a null base64 is treated as empty.
            val code = resolveInRoot(savePictureTemp)?.let { file ->
                saveImageToGallery(base64Str ?: "", file)
            } ?: 2
            if (code == 1) {
                ToastUtil.show(R.string.br_image_save_fail_none_storage)
            } else if (code != 0) {
                ToastUtil.show(R.string.br_image_save_fail)
            }
            // Already on the main dispatcher, so the views are called directly rather than through
            // UiDispatcher.
            if (action != null) {
                webViewRef?.get()?.apply {
                    val callback = "javascript: Callback.${action}('${code}')"
                    JSHookAop.loadUrl(this, callback)
                    this.loadUrl(callback)
                }
                tbsWebViewRef?.get()?.apply {
                    val callback = "javascript: Callback.${action}('${code}')"
                    JSHookAop.loadUrl(this, callback)
                    this.loadUrl(callback)
                }
            }
        }
    }

}
