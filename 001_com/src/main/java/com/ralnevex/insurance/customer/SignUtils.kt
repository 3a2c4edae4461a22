package com.ralnevex.insurance.customer

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The request signature of CryptoHelper.signBody: an HMAC-SHA256 of the body digest, keyed by the
 * request's timestamp and token.
 */
object SignUtils {

    @JvmStatic
    fun sign(data: ByteArray, key: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return mac.doFinal(data)
    }
}
