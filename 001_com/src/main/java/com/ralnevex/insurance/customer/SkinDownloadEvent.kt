/*
 * Carries a download's progress, a code and an id as plain value data.
 */
package com.ralnevex.insurance.customer

data class SkinDownloadEvent(
    val progress: Int,
    val code: Int,
    val id: Long
)
