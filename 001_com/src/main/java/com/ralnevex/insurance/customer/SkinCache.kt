package com.ralnevex.insurance.customer

/**
 * The downloaded skin files (AppDirectories.skinDir, one per SkinEntity.cacheFile).
 */
class SkinCache private constructor() {

    /** Deletes every downloaded skin file, so each skin downloads again when it is next used. */
    fun clear() {
        AppDirectories.skinDir.listFiles()?.forEach { it.delete() }
    }

    companion object {
        private val instance = SkinCache()

        @JvmStatic
        fun getInstance(): SkinCache = instance
    }
}
