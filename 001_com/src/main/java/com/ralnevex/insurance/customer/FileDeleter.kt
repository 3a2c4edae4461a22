/*
 * Deletes a file or a whole directory tree, children first, and returns false if any entry still
 * exists afterwards, though it still tries all the rest.
 */
package com.ralnevex.insurance.customer

import java.io.File

open class FileDeleter : FileWalkUtils() {
    companion object {
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            var result = true
            for (child in file.walkBottomUp()) {
                result = (child.delete() || !child.exists()) && result
            }
            return result
        }
    }
}
