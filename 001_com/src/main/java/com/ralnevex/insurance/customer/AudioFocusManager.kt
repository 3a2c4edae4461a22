/*
 * Keeps one process-wide audio focus holder: init stores the AudioManager, requestAudioFocus or
 * requestDefaultFocus claim focus with a shared change listener, and abandonAudioFocus releases
 * it. Until init runs, every request and release is a silent no-op because the manager is null.
 * When focus is lost, or reported as none, the weakly held listeners are told once and then
 * dropped, and on loss the focus is also released.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import java.lang.ref.WeakReference

object AudioFocusManager {
    /** Callers reach the object as AudioFocusHelper.instance too. */
    val instance: AudioFocusManager
        get() = this


    /**
     * Null until init; every focus call reaches it through a safe call, so nothing happens before
     * init.
     */
    private var audioManager: AudioManager? = null

    fun init(context: Context) {
        this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * One listener instance is used for both request and release, so the pre-O abandonAudioFocus
     * call can match the earlier request by its listener.
     */
    private val focusChangeListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                onAudioFocusChange(focusChange)
            }

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
            }
            // On permanent or transient loss, listeners are notified before focus is abandoned;
            // regaining focus does nothing.
            AudioManager.AUDIOFOCUS_LOSS -> {
                notifyListeners()
                abandonAudioFocus()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                notifyListeners()
                abandonAudioFocus()
            }
            AudioManager.AUDIOFOCUS_NONE -> {
                notifyListeners()
            }
            else -> {
            }
        }
    }

    /**
     * Weak references let registered listeners be garbage collected without a removeListener call.
     */
    private val listeners: MutableList<WeakReference<SkinListener>> = ArrayList()

    fun addListener(listener: SkinListener) {
        listeners.add(WeakReference(listener))
    }

    fun removeListener(listener: SkinListener) {
        listeners.removeAll { it.get() === listener }
    }

    private fun notifyListeners() {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next().get()
            listener?.onChanged()
            // Every entry is removed once visited, whether live or cleared, so each addListener
            // call yields at most one onChanged.
            iterator.remove()
        }
    }

    fun abandonAudioFocus() {
        try {
            // 释放焦点
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build()
                audioManager?.abandonAudioFocusRequest(request)
            } else {
                @Suppress("DEPRECATION")
                audioManager?.abandonAudioFocus(focusChangeListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestAudioFocus(type: Int) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(type)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build()
                audioManager?.requestAudioFocus(request)
            } else {
                @Suppress("DEPRECATION")
                audioManager?.requestAudioFocus(
                        focusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestDefaultFocus() {
        requestAudioFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }
}

/** The audio focus holder under the name its callers give it (requestDefaultFocus/abandonAudioFocus, instance). */
typealias AudioFocusHelper = AudioFocusManager
