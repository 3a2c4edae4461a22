/*
 * Encodes the string's bytes with the URL_SAFE flag, then trims the last character while any '='
 * remains and prefixes the trimmed count.
 */
package com.ralnevex.insurance.customer

import android.util.Base64
import com.ralnevex.utils.security.SecurityUtil

object Base64Encoder {

    fun encode(param: String): String {
        var encode = SecurityUtil.base64Encode(param.toByteArray(), Base64.URL_SAFE)
        encode = PhoneFormatter.removeWhitespace(encode)
        var times = 0
        // Each pass drops one character; for input "ab", "YWI=" loses one character and becomes
        // "1YWI".
        while (encode.contains("=")) {
            times++
            encode = encode.substring(0, encode.length - 1)
        }
        return PhoneFormatter.removeWhitespace("$times$encode")
    }

}
