/*
 * Resolves a skin name to an absolute path under the app's files directory, e.g. "dark" gives
 * <filesDir>/skin/dark.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import java.io.File
import skin.support.load.SkinSDCardLoader

class SkinFileLoader : SkinSDCardLoader() {
    companion object {
    }

    var skinDir: File ?= null
    override fun getType(): Int {
        return 999
    }

    override fun getSkinPath(context: Context, skinName: String): String {
        if (skinDir == null) {
            // Built once and reused on later calls.
            skinDir = File(context.applicationContext.filesDir, "skin")
        }
        val skinFile: File = File(skinDir, skinName)
        return skinFile.absolutePath
    }
}
