package com.ralnevex.utils.security

import android.util.Base64
import java.security.MessageDigest

/**
 * Digests and the app's own QR code payload format. A payload is the customer bar code encoding
 * of its bytes, then Base64; qrCodeDecode undoes both.
 */
object SecurityUtil {

    /** The mask of the customer bar code encoding; applying it twice gives the bytes back. */
    private const val BAR_CODE_MASK = 0x5A

    @JvmStatic
    fun md5Tohex(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }

    @JvmStatic
    fun base64Encode(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)

    @JvmStatic
    fun customerBarCodeEncode(data: ByteArray): ByteArray {
        val out = ByteArray(data.size)
        for (i in data.indices) {
            out[i] = (data[data.size - 1 - i].toInt() xor BAR_CODE_MASK).toByte()
        }
        return out
    }

    /** The bytes of a scanned payload; text that is not such a payload throws IllegalArgumentException. */
    @JvmStatic
    fun qrCodeDecode(text: String?): ByteArray {
        val encoded = Base64.decode(text ?: "", Base64.DEFAULT)
        val out = ByteArray(encoded.size)
        for (i in encoded.indices) {
            out[i] = (encoded[encoded.size - 1 - i].toInt() xor BAR_CODE_MASK).toByte()
        }
        return out
    }

    /** The tag that marks a request of this device at this time. */
    @JvmStatic
    fun getFcTag(timestamp: Long, deviceId: String?): String = md5Tohex("$timestamp${deviceId ?: ""}")
}
