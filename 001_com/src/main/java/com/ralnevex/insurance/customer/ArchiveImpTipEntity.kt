/*
 * Gson-mapped holder for a tip text, a tts string and a show flag, compared and hashed by all
 * three fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ArchiveImpTipEntity {

    @SerializedName("tip")
    val tip: String? = null

    @SerializedName("tts")
    val tts: String? = null

    /**
     * Stays false when the JSON has no show key, because Gson keeps the value set by the no-arg
     * constructor.
     */
    @SerializedName("show")
    val show: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArchiveImpTipEntity) return false

        if (show != other.show) return false
        if (tip != other.tip) return false
        if (tts != other.tts) return false

        return true
    }


    override fun hashCode(): Int {
        // Starts from show and folds in tip and tts with the usual multiplier of 31; a null string
        // adds 0, which fits equals treating two nulls as equal.
        var result = show.hashCode()
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (tts?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "ArchiveImpTipEntity(show=$show, tip=$tip, tts=$tts)"
    }

}
