/*
 * Holds the agent's latest appeal record. It is parsed from JSON and passed between screens as a
 * Parcelable. Its numeric status is turned into review states, an icon, a label and the chosen
 * reason. JSON keys map onto differently named fields, which are read back through plain accessor
 * methods, and every status check compares the raw status against AppealStatus ordinals.
 */
package com.ralnevex.insurance.function.certification.entity

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.R
import kotlinx.parcelize.Parcelize

/**
 * The agent's last appeal to get a job number bound to a new phone: what was sent (job number,
 * phones, reason, two photos) and how far the review has got.
 */
@Parcelize
data class AppealRecordEntity(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("jobNumber") val jobNumber: String? = null,
    @SerializedName("phone") val oldPhone: String? = null,
    @SerializedName("bindPhone") val bindPhone: String? = null,
    @SerializedName("appealType") val appealType: Int? = null,
    @SerializedName("appealImg") val appealImg: List<String>? = null,
    @SerializedName("status") val appealStatus: Int? = null,
    @SerializedName("appealTime") val appealTimeMillis: Long? = null,
    @SerializedName("reviewTime") val reviewTimeMillis: Long? = null,
    @SerializedName("refuseReason") val refuse: String? = null
) : Parcelable {

    /** The review states; status holds the ordinal. */
    enum class AppealStatus {
        /**
         * Order matters here: the ordinals 0 to 3 are the status values, so reordering or
         * inserting entries changes how every record is read.
         */
        WAIT,
        PASS_UNBIND,
        REFUSE,
        PASS_REBIND
    }

    /**
     * A record without an id counts as no appeal at all.
     */
    fun hasAppeal(): Boolean = id != null

    fun recordId(): Long? = id

    fun status(): Int? = appealStatus

    fun workNum(): String? = jobNumber

    fun phone(): String? = oldPhone

    fun newBindPhone(): String? = bindPhone

    fun images(): List<String>? = appealImg

    fun appealTime(): Long? = appealTimeMillis

    fun reviewTime(): Long? = reviewTimeMillis

    fun refuseReason(): String? = refuse

    fun isWaiting(): Boolean = appealStatus == AppealStatus.WAIT.ordinal

    fun isRefused(): Boolean = appealStatus == AppealStatus.REFUSE.ordinal

    fun isRebind(): Boolean = appealStatus == AppealStatus.PASS_REBIND.ordinal

    /**
     * Both passing outcomes, ordinal 1 or 3, count as passed.
     */
    fun isPassed(): Boolean = appealStatus == AppealStatus.PASS_UNBIND.ordinal || isRebind()

    @DrawableRes
    fun statusIcon(): Int = when {
        isPassed() -> R.drawable.br_m_insurance_ic_appeal_status_pass
        isRefused() -> R.drawable.br_m_insurance_ic_appeal_status_refuse
        else -> R.drawable.br_m_insurance_ic_appeal_status_wait
    }

    fun statusText(context: Context): String = when {
        isPassed() -> "申诉通过"
        isRefused() -> "申诉未通过"
        else -> "申诉审核中"
    }

    /** The reason picked from the appeal reasons list, by its index. */
    fun appealReasonText(context: Context): String? {
        val reasons = context.resources.getStringArray(R.array.br_m_insurance_certification_appeal_reasons)
        // A null type, or an index past the array's end such as 5 with four reasons, gives null
        // rather than throwing.
        return appealType?.let { reasons.getOrNull(it) }
    }
}
