package com.ralnevex.main.function.health.evaluate.entity

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.ralnevex.main.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One health evaluation of the user (or the physique record made from the archive's habitus): its
 * kind, title, result text, score and risk level.
 */
@Parcelize
data class HealthEvaluateRecordEntity(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("gradeScore") val score: String? = null,
    @SerializedName("riskLevel") val riskLevel: Int? = null,
    @SerializedName("time") val time: Long? = null
) : Parcelable {

    /** Risk levels, lowest first; riskLevel holds the ordinal. */
    enum class HealthEvaluateRecordRisk(private val ratio: Float, @DrawableRes private val background: Int) {
        RISK_NONE(0.25f, R.drawable.bg_health_evaluate_risk_none),
        RISK_LOW(0.5f, R.drawable.bg_health_evaluate_risk_low),
        RISK_MIDDLE(0.75f, R.drawable.bg_health_evaluate_risk_middle),
        RISK_HIGH(1f, R.drawable.bg_health_evaluate_risk_high);

        /** The share of the full bar height this level fills. */
        fun heightRatio(): Float = ratio

        @DrawableRes
        fun backgroundRes(): Int = background
    }

    @IgnoredOnParcel
    val risk: HealthEvaluateRecordRisk
        @JvmName("riskLevelOf") get() = HealthEvaluateRecordRisk.values().getOrElse(riskLevel ?: 0) {
            HealthEvaluateRecordRisk.RISK_NONE
        }

    fun risk(): HealthEvaluateRecordRisk = risk

    fun gradeScore(): String = score ?: ""

    @JvmName("titleOf")
    fun getTitle(): String? = title

    fun getRecordId(): String? = id

    /** The physique record is built here and carries its own content; others are loaded by id. */
    fun isSelf(): Boolean = type == TYPE_HABITUS

    companion object {
        const val TYPE_HABITUS = "habitus"

        @JvmStatic
        fun create(habitus: String?, habitusTime: Long?): HealthEvaluateRecordEntity =
            HealthEvaluateRecordEntity(
                type = TYPE_HABITUS,
                title = "体质",
                content = habitus,
                time = habitusTime
            )
    }
}
