package com.ralnevex.main.common.helper

import com.google.gson.Gson
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.VoiceCollectEntity
import com.ralnevex.main.MainApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Voice collection. With the server's collect config on, a recognised utterance of an allowed
 * length has its recording uploaded under the config's path, at most userLimit times a day.
 * The config is asked for when it is missing.
 */
object VoiceCollectHelper {
    private const val SP_COUNT = "sp_voice_collect_count"
    private const val SP_DAY = "sp_voice_collect_day"

    private var config: VoiceCollectEntity? = null
    private var querying = false

    fun isEnabled(): Boolean = config?.enable == true

    fun canCollectVoice(): Boolean {
        val c = config
        if (c == null) {
            queryConfig()
            return false
        }
        return c.enable && todayCount() < c.userLimit
    }

    fun isContentLengthValid(text: String): Boolean {
        val c = config ?: return false
        return text.length in c.minCharLimit..c.maxCharLimit
    }

    /** Whether this recognised text would be collected. */
    fun containsKeyword(text: String): Boolean = canCollectVoice() && isContentLengthValid(text)

    /** Uploads the last recording, off the calling thread; it is removed once sent. */
    fun uploadPendingVoiceFile() {
        val c = config ?: return
        val application = MainApplication.application
        val dir = FileUtil.getExternalFilesPath(application) + "/Safety/gsjk/baiduASR"
        val file = File(dir, "outfile.pcm")
        if (!NetworkUtils.isNetworkAvailable(application) || !file.isFile) return
        TaskExecutor2.getInstance().execute {
            val fileName = "${System.currentTimeMillis()}audio.pcm"
            val target = File(dir, fileName)
            // Renamed so that the next recording into outfile.pcm cannot overwrite it.
            if (!file.renameTo(target)) return@execute
            val key = c.path.trimEnd('/') + "/" + AccountSession.currentUser.uid + "/" + fileName
            BrOssHelper.uploadFile(key, target.absolutePath) { isSuccess, _ ->
                if (isSuccess) addTodayCount()
                target.delete()
            }
        }
    }

    fun release() {
        config = null
        querying = false
    }

    private fun queryConfig() {
        if (querying) return
        querying = true
        MainApplication.getApiService()
            // The handler name is a guess (the tree names none).
            .callBusinessGateway57(Gson().toJson(HashMap<String, Any>()), "com.lejane.handler.voice.collect.config")
            .enqueue(object : ApiCallback<ApiResponse<VoiceCollectEntity>>() {
                override fun onSuccess(data: ApiResponse<VoiceCollectEntity>) {
                    querying = false
                    config = data.result
                }

                override fun onError(code: Int, message: String?) {
                    querying = false
                }
            })
    }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())

    private fun todayCount(): Int {
        val store = SpHelper.getDefault()
        return if (store.getString(SP_DAY, null) == today()) store.getInt(SP_COUNT, 0) else 0
    }

    private fun addTodayCount() {
        val count = todayCount() + 1
        SpHelper.getDefault().putString(SP_DAY, today())
        SpHelper.getDefault().putInt(SP_COUNT, count)
    }
}
