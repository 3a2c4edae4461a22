package com.ralnevex.insurance.customer

import android.util.Base64
import com.amap.api.navi.AMapNavi
import com.ralnevex.common.base.init.BrBaseModuleApplication
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The recording the speech engine leaves behind, handed to a page as WAV. */
object NaviConfig {
    /** The recognizer records 16 kHz, mono, 16-bit PCM. */
    private const val SAMPLE_RATE = 16000
    private const val CHANNELS = 1
    private const val BITS = 16

    /** The kind of the running navigation (AMap NaviType: 1 GPS, 2 emulator, 3 cruise, -1 none). */
    fun naviType(): Int = AMapNavi.getInstance(BrBaseModuleApplication.sApplication).naviType

    /**
     * Writes the PCM recording as recording.wav in [dir] and returns the WAV as Base64; null when
     * there is no recording or it cannot be read or written.
     */
    fun encodeRecording(dir: String, pcmFile: File): String? {
        if (!pcmFile.isFile) return null
        return try {
            val pcm = pcmFile.readBytes()
            val wav = wavHeader(pcm.size) + pcm
            File(dir).mkdirs()
            File(dir, "recording.wav").writeBytes(wav)
            Base64.encodeToString(wav, Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /** Writes the PCM file at [pcmPath] as a WAV file at [wavPath]; false when it cannot be read or written. */
    fun pcmToWav(pcmPath: String, wavPath: String): Boolean {
        return try {
            val pcm = File(pcmPath).readBytes()
            File(wavPath).writeBytes(wavHeader(pcm.size) + pcm)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val byteRate = SAMPLE_RATE * CHANNELS * BITS / 8
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            putInt(36 + dataSize)
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            putShort(1)
            putShort(CHANNELS.toShort())
            putInt(SAMPLE_RATE)
            putInt(byteRate)
            putShort((CHANNELS * BITS / 8).toShort())
            putShort(BITS.toShort())
            put("data".toByteArray())
            putInt(dataSize)
        }.array()
    }
}
