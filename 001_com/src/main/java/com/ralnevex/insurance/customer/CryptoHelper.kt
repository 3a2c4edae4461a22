/*
 * Encrypts request parameters with AES and signs request bodies, choosing between an online and an
 * offline key set through a reflective check. encryptParams calls encryptPassword, which first
 * unwraps the chosen stored key with decryptPassword and then encrypts the UTF-8 input. signBody
 * builds a fixed-order string from the body map, appends the online or offline sign key, digests
 * it and hands the digest and a timestamp-plus-token string to SignUtils.sign. The object holds no
 * mutable state, and each call repeats the online check.
 */
package com.ralnevex.insurance.customer

import android.util.Base64
import com.ralnevex.utils.security.NEVMProtect
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@NEVMProtect
object CryptoHelper {

    private val UTF_8 = Charset.forName("UTF-8")

    // Invokes a static boolean method looked up by reflection; false if the lookup fails
    fun checkOnline(): Boolean {
        // Only the four listed reflection exceptions fall back to false; any other exception, such
        // as one from the cast of the result to Boolean, reaches the caller.
        try {
            val BMAcls = byteArrayOf(
                0x63, 0x6f, 0x6d, 0x2e, 0x62, 0x6f, 0x72, 0x75,
                0x69, 0x2e, 0x6d, 0x61, 0x69, 0x6e, 0x2e,
                0x4d, 0x61, 0x69, 0x6e, 0x41, 0x70, 0x70,
                0x6c, 0x69, 0x63, 0x61, 0x74, 0x69, 0x6f, 0x6e
            )
            val online = byteArrayOf(
                0x69, 0x73, 0x4f, 0x6e, 0x6c, 0x69, 0x6e, 0x65
            )
            // The class and method names are built from byte arrays at run time; invoke(null)
            // works only if the method is static and takes no arguments.
            val clazz = Class.forName(String(BMAcls))
            return clazz
                .getDeclaredMethod(String(online))
                .invoke(null) as Boolean
        }catch (e : ClassNotFoundException){
            e.printStackTrace()
        }catch (e : IllegalAccessException){
            e.printStackTrace()
        }catch (e : InvocationTargetException){
            e.printStackTrace()
        }catch (e : NoSuchMethodException){
            e.printStackTrace()
        }
        return false
    }

    /**
     * The input is Base64 URL-safe text as bytes: it is decoded first, then AES-decrypted with the
     * fixed key.
     */
    fun decryptPassword(input: ByteArray): ByteArray {
        try {
            val ALGORITHM = byteArrayOf(0x41, 0x45, 0x53)
            val alpwd2 = "AES_KEY_PLACEHOLDER".toByteArray()
            val cipher = Cipher.getInstance(String(ALGORITHM))
            val key = SecretKeySpec(alpwd2, String(ALGORITHM))
            cipher.init(Cipher.DECRYPT_MODE, key)
            return cipher.doFinal(Base64.decode(input, Base64.URL_SAFE))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a key of the wrong length or bad padding, is rethrown with
            // the cause attached.
            throw IllegalStateException("failed to decrypt password.", e)
        }
    }

    fun encryptPassword(input: String): ByteArray {
        try {
            val ALGORITHM = byteArrayOf(0x41, 0x45, 0x53)
            val alpwd3 = "OFFLINE_ENCRYPTED_KEY_PLACEHOLDER".toByteArray()
            val alpwd4 = "ONLINE_ENCRYPTED_KEY_PLACEHOLDER".toByteArray()
            // The key set is chosen again on every call. Because the stored key is itself
            // unwrapped through decryptPassword, a failure there arrives here already wrapped and
            // is wrapped once more.
            val encrypt_key = if (checkOnline()) {
                val encrypted_key = decryptPassword(alpwd4)
                SecretKeySpec(encrypted_key, String(ALGORITHM))
            } else {
                val encrypted_key = decryptPassword(alpwd3)
                SecretKeySpec(encrypted_key, String(ALGORITHM))
            }

            val cipher = Cipher.getInstance(String(ALGORITHM))
            cipher.init(Cipher.ENCRYPT_MODE, encrypt_key)
            // Returns the raw cipher bytes; text encoding is left to callers such as
            // encryptParams.
            return cipher.doFinal(input.toByteArray(UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalStateException("failed to encrypt password.", e)
        }
    }

    fun encryptParams(params: String): String {
        val pwd = encryptPassword(params)

        // NO_WRAP is not set, so the encoder output contains line breaks; it goes through
        // ValidatorUtils.removeWhitespace before it is returned.
        return ValidatorUtils.removeWhitespace(
            Base64.encodeToString(
                pwd,
                Base64.URL_SAFE
            )
        )
    }

    fun signBody(bodyMap: MutableMap<String, String>): String {

        // This value goes only to SignUtils.sign. With timestamp "1000" and token "abc" it is
        // "1000abc"; with no timestamp the current time in millis is used, while the signed string
        // below still reads "timestamp=null".
        try {

            // 得到TimestampMillis
            val timestampMillis = (bodyMap["timestamp"] ?: System.currentTimeMillis().toString()) + (bodyMap["token"] ?: "")

            val p1 = "ONLINE_SIGN_KEY_PLACEHOLDER".toByteArray()
            val p2 = "OFFLINE_SIGN_KEY_PLACEHOLDER".toByteArray()
            // Field order is fixed and does not depend on the map's order. A missing key is
            // concatenated as the text "null", so a map without otaKey yields "&otaKey=null".
            var sign = ("app_id=" + bodyMap["app_id"] +
                    "&biz_data=" + bodyMap["biz_data"] +
                    "&imei=" + bodyMap["imei"] +
                    "&method=" + bodyMap["method"] +
                    "&otaKey=" + bodyMap["otaKey"] +
                    "&timestamp=" + bodyMap["timestamp"] +
                    "&token=" + bodyMap["token"] +
                    "&uid=" + bodyMap["uid"] +
                    "&version=" + bodyMap["version"])

            // This check runs independently of the one in encryptPassword, so each call decides
            // its own key.
            if (checkOnline()){
                sign += String(p1)
            } else {
                sign +=String(p2)
            }


            /**
             * 指定该摘要算法
             */
            val d1 = byteArrayOf(0x4d, 0x44, 0x35)
            // The digest covers the whole string including the appended key; only the digest bytes
            // reach SignUtils.sign.
            val md5 = MessageDigest.getInstance(String(d1))
            val bytes = sign.toByteArray()
            md5.update(bytes)


            /**
             * 数据签名
             */
            val mac = SignUtils.sign(
                md5.digest(), timestampMillis
            )
            // Gets the same URL-safe Base64 and whitespace removal as encryptParams.
            return ValidatorUtils.removeWhitespace(
                Base64.encodeToString(
                    mac,
                    Base64.URL_SAFE
                )
            )
        } catch (e: NoSuchAlgorithmException) {
            // Only a missing digest algorithm is converted here; exceptions from SignUtils.sign
            // are not caught.
            throw IllegalArgumentException("fail to sign$e")
        }

    }
}
