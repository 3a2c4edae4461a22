/*
 * Builds "source -> target: ex", dropping each null part, so a null target and ex give only the
 * source path; fileMessage just delegates.
 */
package com.ralnevex.insurance.customer

import java.io.File

fun buildFileMessage(source: File, target: File?, ex: String?): String {
    val sb = StringBuilder(source.toString())
    if (target != null) sb.append(" -> $target")
    if (ex != null) sb.append(": $ex")
    return sb.toString()
}

fun fileMessage(source: File, target: File?, ex: String?): String {
    return buildFileMessage(source, target, ex);
}
