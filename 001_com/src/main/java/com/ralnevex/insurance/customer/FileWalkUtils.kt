/*
 * Offers static helpers over Kotlin's File.walk. walkBottomUp passes BOTTOM_UP, so each
 * directory's contents are visited before the directory itself.
 */
package com.ralnevex.insurance.customer

import java.io.File
import kotlin.io.FileTreeWalk
import kotlin.io.FileWalkDirection

open class FileWalkUtils : BaseFileUtils() {

    companion object {
        @JvmStatic
        fun walkBottomUp(dir: File): FileTreeWalk =
            walk(dir, FileWalkDirection.BOTTOM_UP)

        @JvmStatic
        fun walk(dir: File, direction: FileWalkDirection): FileTreeWalk =
            dir.walk(direction)
    }
}
