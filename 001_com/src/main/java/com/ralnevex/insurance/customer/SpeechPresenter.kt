/*
 * Presenter behind a voice settings screen that saves the voice sex, speed and character type and
 * plays a bundled audio sample. The two save methods show a progress dialog, send the choice
 * through UserApi when a network is present, and on success update the stored user, the key-value
 * store and TtsManager before notifying the view. Playback copies an asset into the app data
 * directory, loads it into a static AudioTrack kept in the shared audioTrack field, and plays it.
 * releaseAudioTrack tears that track down before a new one is built, when its end marker is
 * reached, and in onDestroy.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * The base callbacks overridden below are empty, so results are handled only by the ApiCallback
 * objects created inside each save method.
 */
class SpeechPresenter(baseView: VoiceSettingView) : BasePresenter<Void?, VoiceSettingView?>(baseView) {
    override fun onSuccess(v: Void?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    override fun onStart() {
    }

    public override fun onDestroy() {
        super.onDestroy()
        releaseAudioTrack()
    }

    fun requireActivity(activity: Activity) {}
    /**
     * Sex is coded 2 for male and 1 otherwise. If that code already equals the stored user voice,
     * for example male chosen and voice already 2, no request is sent and only the speed is
     * applied locally. Otherwise the change goes to the server first.
     */
    fun applyVoiceSettings(isMale: Boolean, currentVoiceSpeed: String) {

        val sex = if (isMale) 2 else 1
        view?.showProgressDialog(context.getString(R.string.saving_config))
        if (sex == UserManager.instance.currentUser.voice) {
            reportVoiceSettings(isMale, currentVoiceSpeed)
            TtsManager.setSpeed(currentVoiceSpeed)
            KeyValueStore.getDefault().putString("sp_current_voice_speed", currentVoiceSpeed)

            view?.dismissLoading()
            view?.onVoiceSettingSaved(false)
        } else {
            if (NetworkUtils.isNetworkConnected(context)) {
                // Sends -1 as the second argument, where saveVoiceConfig sends the chosen
                // character.
                UserApi.saveSetting(
                    sex, -1,
                    object : ApiCallback<ApiResponse<Any?>>() {
                        override fun onSuccess(o: ApiResponse<Any?>?) {
                            o?.let {
                                // The response counts as accepted if either isSuccess is set or
                                // result is true.
                                if (it.isSuccess || it.result == true) {
                                    reportVoiceSettings(isMale, currentVoiceSpeed)
                                    UserManager.instance.currentUser.voice = sex
                                    UserManager.instance.saveUser(false)
                                    KeyValueStore.getDefault().putString("sp_current_voice_speed", currentVoiceSpeed)
                                    TtsManager.setSilent(isMale)
                                    TtsManager.setSpeed(currentVoiceSpeed)
                                    view?.dismissLoading()
                                    view?.onVoiceSettingSaved(false)
                                } else {
                                    view?.dismissLoading()
                                    ToastUtil.showToast(it.message)
                                }
                            }
                        }

                        override fun onError(code: Int, msg: String?) {
                            view?.dismissLoading()
                            ToastUtil.showErrorToast(msg)
                        }
                    })
            } else {
                view?.dismissLoading()
                ToastUtil.showNoNetwork()
            }
        }
    }

    /**
     * Always sends a request, with no local shortcut. On success it stores the character type on
     * the current user and reports true to onVoiceSettingSaved, where applyVoiceSettings reports
     * false.
     */
    fun saveVoiceConfig(isMale: Boolean, character: Int) {

        val sex = if (isMale) 2 else 1
        view?.showProgressDialog(context.getString(R.string.saving_config))
        if (NetworkUtils.isNetworkConnected(context)) {
            UserApi.saveSetting(
                sex, character,
                object : ApiCallback<ApiResponse<Any?>>() {
                    override fun onSuccess(o: ApiResponse<Any?>?) {
                        o?.let {
                            if (it.isSuccess || it.result == true) {
                                val user = UserManager.instance.currentUser
                                user.characterType = character
                                UserManager.instance.saveUser(false)
                                view?.dismissLoading()
                                view?.onVoiceSettingSaved(true)
                                EventTracker.trackEvent(100123, mapOf("character" to character.toString()))
                            } else {
                                view?.dismissLoading()
                                ToastUtil.showToast(it.message)
                            }
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        view?.dismissLoading()
                        ToastUtil.showErrorToast(msg)
                    }
                })
        } else {
            view?.dismissLoading()
            ToastUtil.showNoNetwork()
        }
    }

    @Throws(IOException::class)
    fun playVoiceFile(playFile: String?) {
        playFile?.let {
            try {
                val audioFile: File = copyAssetToFile(playFile)
                // The length is in bytes and is read as 16-bit mono PCM at 16000 Hz, so each frame
                // is two bytes. A 32000-byte file holds 16000 frames, which is one second.
                val intSize = audioFile.length().toInt()
                val audiodata = ByteArray(intSize)
                try {
                    val `in` = FileInputStream(audioFile)
                    `in`.read(audiodata)
                    `in`.close()
                } catch (e1: FileNotFoundException) {
                    e1.printStackTrace()
                }

                // Releases the previous track first, so the audioTrack field refers to at most one
                // track at a time.
                releaseAudioTrack()
                audioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    16000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    audioFile.length().toInt(), AudioTrack.MODE_STATIC
                )
                // Length divided by two is the frame count, so the marker sits on the last frame.
                // With the 32000-byte example it is frame 16000, and reaching it releases the
                // track.
                audioTrack?.notificationMarkerPosition = (audioFile.length() / 2).toInt()
                audioTrack?.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
                    override fun onMarkerReached(track: AudioTrack?) {
                        Logger.withTag("audioTrack").logDebug("onMarkerReached" + track?.getPlayState())
                        releaseAudioTrack()
                    }

                    override fun onPeriodicNotification(track: AudioTrack?) {
                    }

                })

                audioTrack?.write(audiodata, 0, intSize)

                if (audioTrack != null) {
                    val playState = audioTrack?.state
                    // A state value of 1 is AudioTrack.STATE_INITIALIZED. Focus is requested and
                    // playback started only for a track that initialized.
                    if (playState == 1) {
                        AudioFocusManager.requestDefaultFocus()
                        audioTrack?.play()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Copies the asset into the app's data directory the first time it is needed.
    @Throws(IOException::class)
    fun copyAssetToFile(assertFileName: String?): File {
        // An existing file is returned as is, so an asset is copied only once and later changes to
        // it are not picked up.
        val file: File = resolveDataFile(assertFileName)
        if (!file.exists()) {
            val inSource: Source = MainApplication.application.assets.open(assertFileName).source()
            // The nested use blocks close both the asset source and the file sink, even when
            // writeAll throws.
            inSource.use {
                file.sink().buffer().use { outSink -> outSink.writeAll(inSource) }
            }
        }
        return file
    }

    var audioTrack: AudioTrack? = null
    fun releaseAudioTrack() {
        // Audio focus is abandoned on every call, even when there is no track to release.
        AudioFocusManager.abandonAudioFocus()
        if (audioTrack != null) {
            val playState = audioTrack?.state
            // Only an initialized track that is not already in the stopped play state gets
            // flushed, stopped and released. Otherwise the field keeps its reference.
            if (playState == 1) {
                if (audioTrack == null || audioTrack!!.playState != AudioTrack.PLAYSTATE_STOPPED) {
                    audioTrack?.setPlaybackPositionUpdateListener(null)
                    audioTrack?.flush()
                    audioTrack?.stop()
                    audioTrack?.release()
                    audioTrack = null
                }
            }
        }
    }

    fun resolveDataFile(assertFileName: String?): File {
        // Builds the path from the package name and the asset name, so each asset maps to one
        // fixed file.
        return File("data/data/" + MainApplication.application.packageName + "/" + assertFileName)
    }

    fun reportVoiceSettings(isMale: Boolean, currentVoiceSpeed: String?) {
        // These analytics codes differ from the server codes. Male is "0" here but 2 in the save
        // calls.
        val sex: String = if (isMale) "0" else "1"
        var speedInt: String = "2"
        // Speed "5" is reported as "0" and "6" as "1". Any other value, including null, is
        // reported as "2".
        if ("5".equals(currentVoiceSpeed)) {
            speedInt = "0"
        } else if ("6".equals(currentVoiceSpeed)) {
            speedInt = "1"
        }
        EventTracker.trackEvent(100114, mapOf("sex" to sex, "speed" to speedInt))


    }
}
