package com.ralnevex.insurance.customer

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/** MD5 digests as 32 lower-case hex digits, of text or of a file's bytes. */
object FileMd5Util {

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    /** The MD5 of the text's UTF-8 bytes; "" for null. */
    @JvmStatic
    fun md5(text: String?): String =
        hex(MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8)))

    @JvmStatic
    fun encode(text: String?): String = md5(text)

    /** The MD5 of the file's content, or null when the file cannot be read. */
    @JvmStatic
    fun createFileMd5(path: String?): String? {
        val file = path?.let { File(it) } ?: return null
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            hex(digest.digest())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getFileMd5(path: String?): String? = createFileMd5(path)

    @JvmStatic
    fun getMd5(path: String?): String? = createFileMd5(path)

    /** True when the file's content has the expected MD5 (case ignored). */
    @JvmStatic
    fun checkMd5(expected: String?, path: String?): Boolean =
        expected != null && expected.equals(createFileMd5(path), ignoreCase = true)
}
