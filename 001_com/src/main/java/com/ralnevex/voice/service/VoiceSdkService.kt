package com.ralnevex.voice.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.core.VoiceSdk
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.BluetoothDeviceScanner
import com.ralnevex.insurance.customer.DialogSession
import com.ralnevex.insurance.customer.EventBus
import com.ralnevex.insurance.customer.MessageEvent
import com.ralnevex.insurance.customer.PlaybackCommandHandler
import com.ralnevex.insurance.customer.ServerTalkClient
import com.ralnevex.insurance.customer.TalkMessage
import com.ralnevex.insurance.customer.TalkResponseHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The service the voice SDK client binds to. The client's messages come in through the binder;
 * results (scan progress, the devices found, playback results) go back to the client that sent
 * the last message, or, when no client is bound, on the app's event bus as a MessageEvent (what
 * VoiceSdkMessenger posts and the home reads). A message with what [MSG_SCAN] starts a bluetooth
 * scan; a question ([MSG_TEXT], from the bus) goes to the voice SDK's server, and its reply comes
 * back as a dialog result whose commands are then run.
 */
class VoiceSdkService : Service() {

    /** Sends messages to the bound client. */
    class MessageSender {
        @Volatile
        var client: Messenger? = null

        fun send(msg: Message) {
            val messenger = client ?: return EventBus.post(MessageEvent(msg))
            try {
                messenger.send(msg)
            } catch (e: RemoteException) {
                client = null
            }
        }
    }

    /** Hands results to the client on the main thread. */
    inner class MessageBus {
        fun post(msg: Message) {
            mainHandler.post { messageSender.send(msg) }
        }
    }

    /**
     * Hands a spoken reply to the client as a dialog result (10002), as a reply from the server is,
     * then runs the commands it carries (their results go to the client through [resultHandler]).
     */
    inner class TalkBus {
        fun post(talk: TalkMessage) {
            val session = DialogSession(1)
            if (session.parseDialogs(this@VoiceSdkService, talk.json)) {
                messageBus.post(Message.obtain(null, MSG_DIALOG, session))
                mainHandler.post {
                    session.items.orEmpty().filter { it.isPendingAction }
                        .forEach { it.execute(this@VoiceSdkService, resultHandler) }
                }
            }
        }
    }

    /** Where the playing audio is (ms). */
    class PlayProgress {
        @Volatile
        var position: Long = 0

        @Volatile
        var duration: Long = 0
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val messageSender = MessageSender()

    @JvmField
    val messageBus = MessageBus()

    @JvmField
    val talkBus = TalkBus()

    @JvmField
    val playProgress = PlayProgress()

    private var rangePlayer: MediaPlayer? = null

    /** Turns the SDK's results into messages for the client. */
    val resultHandler: PlaybackCommandHandler by lazy { PlaybackCommandHandler(this) }

    private val scanner by lazy { BluetoothDeviceScanner(this) }

    /** The devices found by the last scan. */
    var lastScanResult: List<BluetoothDevice> = emptyList()
        private set

    private val incoming = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            msg.replyTo?.let { messageSender.client = it }
            if (msg.what == MSG_SCAN) {
                Thread { scanner.startScan() }.start()
            }
        }
    })

    override fun onCreate() {
        super.onCreate()
        EventBus.register(this)
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * A typed or recognised question: the SDK's server understands it; the reply, checked by the
     * app's own rules (TalkResponseHandler), goes on as a dialog result. No answer is "not known".
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onServiceMessage(event: MessageEvent) {
        val msg = event.message ?: return
        val question = msg.obj as? String
        if (msg.what != MSG_TEXT || question.isNullOrBlank()) return
        val reply = VoiceSdk.talk(BrAppInitHelper.voiceServerUrl, question) ?: ServerTalkClient.requestDefault()
        talkBus.post(TalkMessage(TalkResponseHandler.rewriteResponse(reply)))
    }

    override fun onBind(intent: Intent?): IBinder = incoming.binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    fun onBluetoothScanResult(devices: List<BluetoothDevice>) {
        lastScanResult = ArrayList(devices)
    }

    /** Plays the audio file at [path] from [startTime] to [endTime] (ms), stopping any range still playing. */
    fun onSpeakRange(startTime: Int, endTime: Int, path: String?) {
        mainHandler.post {
            rangePlayer?.release()
            rangePlayer = null
            if (path.isNullOrEmpty() || endTime <= startTime) return@post
            val player = MediaPlayer()
            try {
                player.setDataSource(path)
                player.prepare()
                player.seekTo(startTime)
                player.start()
                rangePlayer = player
                mainHandler.postDelayed({
                    if (rangePlayer === player) {
                        player.release()
                        rangePlayer = null
                    }
                }, (endTime - startTime).toLong())
            } catch (e: Exception) {
                player.release()
            }
        }
    }

    companion object {
        /** Asks for a bluetooth scan; the scan answers with 51 (started) and 52 (devices found). */
        const val MSG_SCAN = 50

        /** A dialog result (DialogSession), as UIInComingHelper reads it. */
        const val MSG_DIALOG = 10002

        /** A question to understand, its text in obj (HomePresenter.sendNlpQuery). */
        const val MSG_TEXT = 10023
    }
}
