/*
 * Turns body-scale readings into level labels, 0-to-1 scores, reference ranges and localized
 * advice text, and assembles a full measurement result. Most level methods compare a value against
 * a range object built by a standard function here, such as getWeightStandard,
 * getMuscleVolumeProgressStandard, getFatStandard or getBmrStandard. They return one of the shared
 * level strings from resources. The advice methods then compare those strings again with fresh
 * resource lookups, so levels and advice must come from the same locale. measureBodyComposition
 * feeds height, weight, sex, age and resistance into BodyCompositionCalculator and copies its
 * outputs into a ScaleMeasureResult. Every string lookup goes through MainApplication.application,
 * which must already be set.
 */
package com.ralnevex.insurance.customer

import com.shared.MuscleVolumeProgressStandard
import com.shared.VisceralFatProgressStandard
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import kotlin.math.roundToInt

/**
 * 体脂计算类
 */
object BodyFatCalculator {
    /**
     * 根据 体脂等级 与 肌肉量等级 获得身体类型。
     */
    fun getBodyType(fatLevel: String, muscleVolumeLevel: String): String {
        // Levels are matched as localized text, not enum values, so both arguments must come from
        // the same string resources, such as the outputs of getFatRateLevel and
        // getMuscleVolumeLevel under the current locale. A label from another language matches no
        // branch.
        val context = MainApplication.application.applicationContext
        val resources = context.resources
        // The twelve branches form a grid. Fat level picks a row (low 0, standard 1, higher 2,
        // high 3) and muscle level picks a column (low 0, standard 1, higher 2). The type number
        // is row times 3 plus column plus 1. For example, fat standard with muscle higher gives
        // 1*3 + 2 + 1 = 6, which is body_type_6.
        if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_low
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_1)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_standard
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_2)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_higher
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_3)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_low
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_4)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_standard
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_5)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_higher
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_6)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_low
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_7)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_standard
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_8)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_higher
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_9)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_low
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_10)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_standard
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_11)
        } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                R.string.body_fat_scale_level_higher
            )
        ) {
            return resources.getString(R.string.body_fat_scale_body_type_12)
        } else {
            // Any other pair returns the none type rather than throwing. That includes a muscle
            // level of high, which has no column, an empty string, or a label in another language.
            return resources.getString(R.string.body_fat_scale_body_type_none)
        }
    }

    /**
     * 根据 入参 数据 获得身体建议文案。
     *
     * @param weightLevel 体重等级
     * @param fatLevel 体脂肪等级
     * @param muscleVolumeLevel 肌肉量等级
     */
    fun getBodyAdvice(
        weightLevel: String,
        fatLevel: String,
        muscleVolumeLevel: String
    ): String {
        // This uses the same fat/muscle grid as getBodyType, with the weight level added as an
        // outer axis. The advice number is the weight block times 12 plus the getBodyType number,
        // with blocks low 0, standard 1, higher 2, high 3. For example, weight higher, fat low and
        // muscle standard gives 2*12 + 2 = 26, which is advise_26.
        val context = MainApplication.application.applicationContext
        val resources = context.resources
        // The four weight labels tested here are the four that getWeightLevel can return. Each one
        // opens its own block of twelve fat/muscle checks, in the same order as getBodyType.
        if (weightLevel == resources.getString(R.string.body_fat_scale_level_low)) {
            if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_1)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_2)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_3)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_4)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_5)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_6)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_7)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_8)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_9)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_10)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_11)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_12)
            }
        } else if (weightLevel == resources.getString(R.string.body_fat_scale_level_standard)) {
            if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_13)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_14)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_15)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_16)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_17)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_18)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_19)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_20)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_21)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_22)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_23)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_24)
            }
        } else if (weightLevel == resources.getString(R.string.body_fat_scale_level_higher)) {
            if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_25)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_26)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_27)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_28)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_29)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_30)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_31)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_32)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_33)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_34)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_35)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_36)
            }
        } else if (weightLevel == resources.getString(R.string.body_fat_scale_level_high)) {
            if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_37)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_38)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_low) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_39)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_40)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_41)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_42)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_43)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_44)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_45)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_low
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_46)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_standard
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_47)
            } else if (fatLevel == resources.getString(R.string.body_fat_scale_level_high) && muscleVolumeLevel == resources.getString(
                    R.string.body_fat_scale_level_higher
                )
            ) {
                return resources.getString(R.string.body_fat_scale_body_advise_48)
            }
        }
        // This is reached in two cases: the weight label is none of the four, or a known weight
        // block gets a fat/muscle pair outside its grid. The caller then gets an empty string, not
        // null.
        return ""
    }

    /**
     * Range comes from getMuscleVolumeProgressStandard. Both ends of the range count as standard, and above
     * high is "higher".
     */
    fun getMuscleVolumeLevel(sex: String, weight: Float, muscleVolume: Float): String {
        // Example: sex "M" at 70 kg gets base 2.9 from getMuscleVolumeProgressStandard, so the
        // bounds are 2.465 and 3.335. A muscle volume of 3.0 reads standard, 3.4 reads higher and
        // 2.4 reads low.
        var level = ""
        val standard = getMuscleVolumeProgressStandard(sex, weight)
        val context = MainApplication.application.applicationContext
        if (muscleVolume < standard.low) {
            level = context.resources.getString(R.string.body_fat_scale_level_low)
        } else if (muscleVolume >= standard.low && muscleVolume <= standard.high) {
            level = context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            // A NaN muscle volume fails both comparisons above and lands here, reading as higher
            // rather than low.
            level = context.resources.getString(R.string.body_fat_scale_level_higher)
        }
        return level
    }

    /**
     * The fat level is tested with four separate if blocks, each of which may reassign fatAdvice,
     * and the last assignment wins. Inside each non-standard block, age 15 and under picks the
     * child text for any gender. Older users need gender exactly "M" or "F". Any other gender, or
     * a level outside the four, leaves the empty string.
     */
    fun getFatAdvice(fatLevel: String, age: Int, gender: String): String {
        var fatAdvice = ""
        val context = MainApplication.application.applicationContext
        val resources = context.resources
        if (fatLevel == resources.getString(R.string.body_fat_scale_level_low)) {
            // Age bands are 15 and under, 16 through 60 inclusive, and over 60. For example, age
            // 60 with "F" picks content_4, and age 61 with "F" picks content_5.
            if (age <= 15) {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_1)
            } else if (age in 16..60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_2)
            } else if (age > 60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_3)
            } else if (age in 16..60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_4)
            } else if (age > 60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_5)
            }
        }
        // The standard level gives one text regardless of age or gender, so its block has no inner
        // checks.
        if (fatLevel == resources.getString(R.string.body_fat_scale_level_standard)) {
            fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_6)
        }
        if (fatLevel == resources.getString(R.string.body_fat_scale_level_higher)) {
            if (age <= 15) {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_7)
            } else if (age in 16..60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_8)
            } else if (age > 60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_9)
            } else if (age in 16..60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_10)
            } else if (age > 60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_11)
            }
        }
        // The high block mirrors the higher block with content_12 through content_16; the same age
        // and gender rules apply.
        if (fatLevel == resources.getString(R.string.body_fat_scale_level_high)) {
            if (age <= 15) {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_12)
            } else if (age in 16..60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_13)
            } else if (age > 60 && gender == "M") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_14)
            } else if (age in 16..60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_15)
            } else if (age > 60 && gender == "F") {
                fatAdvice = resources.getString(R.string.body_fat_scale_fat_advise_content_16)
            }
        }
        return fatAdvice
    }

    /**
     * 公式
     * 上下两个值乘以0.85和1.15
     */
    fun getMuscleVolumeProgressStandard(sex: String, weight: Float): MuscleVolumeProgressStandard {
        // Base stays at 2.5 for "F" over 60 kg and for any other sex under 60 kg. For "F": under
        // 45 gives 1.8, and 45 to 60 inclusive gives 2.2. For others: 60 up to but not including
        // 76 gives 2.9, and 76 and up gives 3.2. The negated test also sends a NaN weight on the
        // non-"F" side to 3.2.
        var base = 2.5f
        val value = weight.toDouble()
        if (sex == "F") {
            if (value < 45.0) {
                base = 1.8f
            } else if (value >= 45.0 && value <= 60.0) {
                base = 2.2f
            }
        } else {
            if (value >= 60.0 && value < 76.0) {
                base = 2.9f
            } else if (!(value < 60.0)) {
                base = 3.2f
            }
        }
        // Example: "F" at 50 kg gives base 2.2, so the bounds are 2.2*0.85 = 1.87 and 2.2*1.15 =
        // 2.53.
        return MuscleVolumeProgressStandard(base * 0.85f, 1.15f * base)
    }

    /**
     * Three integer thresholds are chosen per sex and stepped by age band: 39 and under, 40 to 59,
     * and over 59. For example, a non-"F" aged 45 gets 11, 22 and 27. The three age tests together
     * cover every Int, so the zero starting values are always overwritten.
     */
    fun getFatStandard(sex: String, age: Int): FatProgressStandard {
        var low = 0
        var normal = 0
        var high = 0
        if (sex == "F") {
            if (age <= 39) {
                low = 20
                normal = 34
                high = 39
            } else if (age in 40..59) {
                low = 21
                normal = 35
                high = 40
            } else if (age > 59) {
                low = 22
                normal = 36
                high = 41
            }
        } else {
            if (age <= 39) {
                low = 10
                normal = 21
                high = 26
            } else if (age in 40..59) {
                low = 11
                normal = 22
                high = 27
            } else if (age > 59) {
                low = 13
                normal = 24
                high = 29
            }
        }
        return FatProgressStandard(low, normal, high)
    }

    /**
     * interval is height in metres squared, since height is in centimetres and cm² × 0.0001 = m².
     * Each bound is the weight at which BMI would equal 18.5, 24 or 28. For example, 170 cm gives
     * 2.89, so the bounds are about 53.465, 69.36 and 80.92.
     */
    fun getWeightStandard(height: Int): WeightProgressStandard {
        val interval = height * height * 0.0001f
        val midLow = 18.5f * interval
        val mid = 24f * interval
        val midHigh = interval * 28f
        return WeightProgressStandard(
            midLow,
            mid,
            midHigh
        )
    }

    /**
     * Unlike getMuscleVolumeLevel, this ignores weight and uses the fixed pair from
     * getSexAgeRange. It follows the same rule: strictly below low is low, both ends count as
     * standard, and above high is higher.
     */
    fun getMuscleVolumeLevelText(sex: String, muscle: Float): String {
        val normal = getSexAgeRange(sex)
        val context = MainApplication.application.applicationContext
        return if (muscle < normal.low) {
            context.resources.getString(R.string.body_fat_scale_level_low)
        } else if (muscle >= normal.low && muscle <= normal.high) {
            context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            context.resources.getString(R.string.body_fat_scale_level_higher)
        }
    }

    /**
     * Any sex other than exactly "F", including lower case or empty, gets the second pair.
     */
    fun getSexAgeRange(sex: String): SexAgeRange {
        return if (sex == "F") {
            SexAgeRange(55, 65)
        } else {
            SexAgeRange(45, 60)
        }
    }

    /**
     * This is a piecewise linear score in thirds. Below low it rises from 0 toward 1/3. Inside the
     * range it runs 0.3333 to 0.6666. Above the range, muscle/(high+35)/3 is added to 0.6666, and
     * more than 35 over high scores exactly 1. With low 45 and high 60: 30 gives 0.222, 52.5 gives
     * 0.5, and 70 gives 70/95/3 + 0.6666 ≈ 0.912.
     */
    fun getMuscleVolumeScore(muscle: Float, standard: SexAgeRange): Float {
        var mRatio = 0.0f
        if (muscle < standard.low) {
            mRatio = muscle / standard.low / 3
        } else if (muscle >= standard.low && muscle <= standard.high) {
            mRatio = (muscle - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (muscle - standard.high > 35) {
            mRatio = 1.0f
        } else {
            mRatio = muscle / (standard.high + 35) / 3 + 0.6666f
        }
        // At exactly 35 over high the above-range formula reaches (high+35)/(high+35)/3 + 0.6666 =
        // 0.9999. Only the top is clamped, so a negative muscle value yields a negative score.
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Builds one ScaleMeasureResult from a single weighing. Age is clamped, a default resistance
     * is substituted when needed, and the calculator is fed and queried. Every derived metric
     * except resistance passes through checkNegativeValue before storage. Anything thrown after
     * the try begins is caught, and the result is returned with only the fields assigned so far.
     */
    fun measureBodyComposition(
        weight: Float, fat: Float,
        sex: String, age: Int, height: Int, resistance: Float?, mac: String
    ): ScaleMeasureResult {
        // A new calculator instance is created on every call; this method keeps nothing between
        // measurements.
        val mBodyCompositionCalculator = BodyCompositionCalculator()
        // 得到性别
        val sexFlag = if ("M" != sex) 1 else 0
        // 年龄限制在 18 到 80 岁
        var age = age
        // Because of this clamp, the age >= 18 test below always passes, so only fat decides
        // whether the derived metrics are computed. The stored age is the clamped one, so a
        // 12-year-old is saved as 18.
        if (age < 18) {
            age = 18
        } else if (age > 80) {
            age = 80
        }
        var dCurResistance = 0f
        // A null, zero, negative or NaN resistance becomes 500, and that substitute value is what
        // the result stores as resistance.
        if (resistance != null && resistance > 0) {
            dCurResistance = resistance
        } else {
            dCurResistance = 500f
        }
        // The result is created before the try so that the catch path can still return it.
        val measureResult = ScaleMeasureResult()
        try {
            //设置 身高  ， 体重 ，性别， 年龄， 阻抗
            mBodyCompositionCalculator.setInput(
                height.toFloat(), weight, (1 - sexFlag).toByte(), age, dCurResistance
            )
            // 设置模式
            mBodyCompositionCalculator.setMode(0)
            // Each val below is assigned exactly once in one of the two branches. Kotlin's
            // definite-assignment check requires both branches to set every one before they are
            // used.
            val bmr: Float
            val bodyAge: Int
            val waterRate: Float
            val skeletalMuscle: Float
            val protein: Float
            val boneVolume: Float
            val visceralFat: Float
            val muscleVolume: Float
            val bodyScore: Int

            // 体脂率无效或不满18岁时，其余指标置为无效值
            if (fat > 0 && age >= 18) {
                // 储存水分率
                waterRate = mBodyCompositionCalculator.waterRate
                // 获得基础代谢率
                bmr = mBodyCompositionCalculator.bmr.toFloat()
                //内脏脂肪
                visceralFat = mBodyCompositionCalculator.visceralFat
                //骨骼肌
                skeletalMuscle = mBodyCompositionCalculator.skeletalMuscle
                //肌肉量
                muscleVolume = mBodyCompositionCalculator.muscleVolume
                // 骨量
                boneVolume = mBodyCompositionCalculator.boneVolume
                // 根据算法 得到 的体年龄
                var tempBodyAge = mBodyCompositionCalculator.bodyAge.toInt()
                // 年龄差
                val age_differ = Math.abs(tempBodyAge - age).toLong()
                // Body age is pulled to within ten years of the clamped age. For example, age 30
                // with a calculated 45 becomes 40, and a calculated 12 becomes 20. A difference of
                // exactly 10 is left as is.
                if (age_differ > 10) {// 差值大
                    if (tempBodyAge > age) {
                        tempBodyAge = age + 10 // 控制 体年龄 相差在 10岁 内
                    } else {
                        tempBodyAge = age - 10 // 与上面同样的方式
                    }
                }
                bodyAge = if (tempBodyAge < 0) 0 else tempBodyAge
                // Protein is stored as a share of body weight via getPercent, rounded to one
                // decimal and capped at 100. For example, a raw 11.2 at 70 kg gives 16.0.
                val proteinRaw = mBodyCompositionCalculator.proteinRaw
                // 获得身体评分
                bodyScore = mBodyCompositionCalculator.bodyScore
                // 计算蛋白质
                protein = getPercent(proteinRaw, weight)
            } else {
                // Invalid metrics are marked -1, with score and body age set to 0.
                // checkNegativeValue below turns each -1 into 0, so stored results show 0 for
                // these fields.
                bodyScore = 0
                waterRate = -1f
                protein = -1f
                bmr = -1f
                visceralFat = -1f
                skeletalMuscle = -1f
                muscleVolume = -1f
                boneVolume = -1f
                bodyAge = 0
            }
            // BMI depends only on weight and height, so it is filled even when fat is invalid.
            val bmi = calcBmi(weight, height.toFloat())
            // sexFlag is 0 for "M" and 1 for anything else. The calculator was given 1 - sexFlag,
            // so it received 1 for "M" and 0 otherwise.
            measureResult.sex = sexFlag
            measureResult.age = age
            measureResult.height = height
            measureResult.bluetoothAddress = mac
            measureResult.weight = checkNegativeValue(weight)
            measureResult.fat = checkNegativeValue(fat)
            measureResult.waterRate = checkNegativeValue(waterRate)
            measureResult.bmr = checkNegativeValue(bmr)
            measureResult.visceralFat = checkNegativeValue(visceralFat)
            measureResult.muscleVolume = checkNegativeValue(muscleVolume)
            measureResult.boneVolume = checkNegativeValue(boneVolume)
            measureResult.protein = checkNegativeValue(protein)
            measureResult.skeletalMuscle = checkNegativeValue(skeletalMuscle)
            measureResult.bmi = checkNegativeValue(bmi)
            // Resistance is stored without checkNegativeValue. It is always positive here, either
            // the caller's value or the 500 default.
            measureResult.resistance = dCurResistance
            measureResult.bodyScore = checkNegativeValue(bodyScore.toFloat())
            measureResult.bodyAge = checkNegativeValue(bodyAge.toFloat())
        } catch (e: Exception) {
            // The exception is printed and swallowed, so the caller gets back the same object,
            // holding whatever fields were assigned before the failure.
            e.printStackTrace()
        }
        return measureResult
    }

    /**
     * Computes part/total*100, rounds to one decimal by multiplying by 10, rounding to nearest Int
     * and dividing by 10, then caps at 100. For example, 13.37 of 50 gives 26.74, then 267.4, then
     * 267, then 26.7.
     */
    fun getPercent(part: Float, total: Float): Float {
        var part = part
        part = part / total * 100
        part = (part * 10).roundToInt() / 10f
        part = Math.min(part, 100f)
        return part
    }

    /**
     * The Int is widened to Float before subtracting, so 60 and 62.5 give -2.5.
     */
    fun subtract(i: Int, standardW: Float): Float {
        return i - standardW
    }

    /**
     * The input is truncated toward zero by toInt before lookup, so 50.9 and 50.0 both read 1.5,
     * and -0.5 becomes 0 and falls in the first range. Everything up to 44 gives 0.1 and
     * everything from 97 up gives 100. Between those, each whole number has its own entry, and the
     * entries rise steadily.
     */
    fun getRatioByValue(caValue: Float): Float {
        when (caValue.toInt()) {
            in Int.MIN_VALUE..44 -> return 0.1f
            45 -> return 0.2f
            46 -> return 0.5f
            47 -> return 0.7f
            48 -> return 0.9f
            49 -> return 1.2f
            50 -> return 1.5f
            51 -> return 2.0f
            52 -> return 2.4f
            53 -> return 3.1f
            54 -> return 4.0f
            55 -> return 5.5f
            56 -> return 7.8f
            57 -> return 10.8f
            58 -> return 13.1f
            59 -> return 15.4f
            60 -> return 18.0f
            61 -> return 21.6f
            62 -> return 25.9f
            63 -> return 28.2f
            64 -> return 30.1f
            65 -> return 33.8f
            66 -> return 37.3f
            67 -> return 39.6f
            68 -> return 41.6f
            69 -> return 44.0f
            70 -> return 46.4f
            71 -> return 48.7f
            72 -> return 50.6f
            73 -> return 52.3f
            74 -> return 53.9f
            75 -> return 55.2f
            76 -> return 56.8f
            77 -> return 58.6f
            78 -> return 60.5f
            79 -> return 61.9f
            80 -> return 63.4f
            81 -> return 64.9f
            82 -> return 66.6f
            83 -> return 68.3f
            84 -> return 70.2f
            85 -> return 72.0f
            86 -> return 74.0f
            87 -> return 76.7f
            88 -> return 79.3f
            89 -> return 82.2f
            90 -> return 85.3f
            91 -> return 87.8f
            92 -> return 90.7f
            93 -> return 93.7f
            94 -> return 96.7f
            95 -> return 98.7f
            96 -> return 99.9f
            in 97..Int.MAX_VALUE -> return 100.0f
            else -> return 0.0f
        }
    }

    /**
     * Returns standardW as a whole-number percentage of i, rounded to nearest. For example, i 80
     * and standardW 60 give 75. A zero i returns 0 instead of dividing.
     */
    fun percentOf(i: Float, standardW: Float): Int {
        return if (i != 0f) (standardW / i * 100).roundToInt() else 0
    }

    /**
     * This is the weight at BMI 24 for a height in centimetres, the same as the middle bound of
     * getWeightStandard but computed in Double and rounded to whole kilograms. For example, 170 cm
     * gives 69.36, which rounds to 69.
     */
    fun getIdealWeight(height: Int): Int {
        return (height * height * 0.0001 * 24.0).roundToInt()
    }

    /**
     * Divides kilograms by height in metres squared, where cm² / 10000 gives m², and rounds to one
     * decimal. For example, 70 kg at 175 cm: 30625/10000 = 3.0625, 70/3.0625 = 22.857, stored as
     * 22.9.
     */
    fun calcBmi(weight: Float, height: Float): Float {
        return (weight / (height * height / 10000.0f) * 10.0f).roundToInt() / 10.0f
    }

    /**
     * Adds 5 and caps the sum at 100, so 97 gives 100 and 40 gives 45. There is no lower bound.
     */
    fun plusFiveCapped(value: Float): Float {
        var percent = value
        percent += 5
        return if (percent <= 100.0f) percent else 100.0f
    }

    /**
     * Negative values become 0. NaN is not less than 0, so it passes through unchanged.
     */
    fun checkNegativeValue(value: Float): Float {
        var value = value
        if (value < 0) value = 0f
        return value
    }

    /**
     * Returns what is left of total after removing percent percent, rounded to nearest. For
     * example, 80 and 25 give 80*0.75 = 60. A percent above 100 gives a negative result.
     */
    fun subtractPercent(total: Float, percent: Float): Int {
        var percent = percent
        percent = total * (1 - percent / 100)
        return percent.roundToInt()
    }

    /**
     * Uses the same four weight bands as getWeightLevel, then picks text by age and sex. Unlike
     * getFatAdvice, any sex other than "M" gets the female texts, because the later branches test
     * only age.
     */
    fun getWeightProposal(sex: String, height: Int, age: Int, weight: Float): String? {
        val mStandard: WeightProgressStandard = getWeightStandard(height)
        val context = MainApplication.application.applicationContext
        // Low band: age 15 and under gets the child text. Then "M" aged 60 or under, then any
        // remaining "M" (necessarily over 60), then the rest by age.
        if (weight < mStandard.low) {
            //体重过轻
            if (age <= 15) {//儿童
                return context.getString(R.string.body_fat_scale_weight_proposal_child_low)
            } else if (age <= 60 && sex == "M") {//青年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_youth_low)
            } else if (sex == "M") {//老年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_old_low)
            } else if (age <= 60) {//青年 女
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_youth_low)
            } else if (age > 60) {//老年 女
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_old_low)
            }
        } else if (weight >= mStandard.low && weight < mStandard.normal) {
            //标准
            return context.getString(R.string.body_fat_scale_weight_proposal_standard)
        } else if (weight >= mStandard.normal && weight < mStandard.high) {
            //一般偏高
            if (age <= 15) {//儿童
                return context.getString(R.string.body_fat_scale_weight_proposal_child_high)
            } else if (age <= 60 && sex == "M") {//青年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_youth_high)
            } else if (age > 60 && sex == "M") {//老年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_old_high)
            } else if (age <= 60) {
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_youth_high)
            } else if (age > 60) {//老年 女
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_old_high)
            }
        } else if (weight >= mStandard.high) {
            //偏胖
            if (age <= 15) {//儿童
                return context.getString(R.string.body_fat_scale_weight_proposal_child_higher)
            } else if (age <= 60 && sex == "M") {//青年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_youth_higher)
            } else if (age > 60 && sex == "M") {//老年 男
                return context.getString(R.string.body_fat_scale_weight_proposal_man_old_higher)
            } else if (age <= 60) {
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_youth_higher)
            } else if (age > 60) {//老年 女
                return context.getString(R.string.body_fat_scale_weight_proposal_woman_old_higher)
            }
        }
        // Each band ends with complementary age tests, so any matched band returns text. null
        // comes back only when weight fits no band, for example a NaN weight.
        return null
    }

    /**
     * Uses the same three-segment scoring as getMuscleVolumeScore, with bounds from a
     * MuscleProgressStandard such as the one getFatPercentRange returns. Below low rises toward
     * 1/3, inside runs 0.3333 to 0.6666, and beyond 35 over high is 1.
     */
    fun getFatRangeScore(percent: Float, standard: MuscleProgressStandard): Float {
        var mRatio = 0.0f
        if (percent < standard.low) {
            mRatio = percent / standard.low / 3
        } else if (percent <= standard.high && percent >= standard.low) {
            mRatio = (percent - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (percent - standard.high > 35) {
            mRatio = 1.0f
        } else {
            mRatio = percent / (standard.high + 35) / 3 + 0.6666f
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * This has the same thirds as the other range scores. However, the above-range cutoff is 500
     * over high, while the slope still divides by high + 35. With low 1350 and high 1650, a value
     * of 1500 gives 150/300/3 + 0.3333 = 0.5. A NaN value matches no branch and scores 0.
     */
    fun getBmrScore(value: Float, standard: BmrProgressStandard): Float {
        var mRatio = 0.0f
        if (value > standard.high) {
            if (value - standard.high >= 500) {
                mRatio = 1.0f
            } else {
                mRatio = value / (standard.high + 35) / 3 + 0.6666f
            }
        } else if (value <= standard.high && value >= standard.low) {
            mRatio = (value - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (value < standard.low) {
            mRatio = value / standard.low / 3
        }
        // The clamp does fire here. For example, 1800 against a high of 1650 gives 1800/1685/3 +
        // 0.6666 ≈ 1.0227, which is cut to 1.
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Same shape as the other range scores, but the above-range margin is 5 rather than 35. For
     * example, with bounds 2.465 and 3.335, a value of 3.0 gives 0.535/0.87/3 + 0.3333 ≈ 0.538,
     * and anything more than 5 above 3.335 gives 1.
     */
    fun getMuscleRangeScore(value: Float, standard: MuscleVolumeProgressStandard): Float {
        var mRatio = 0.0f
        if (value < standard.low) {
            mRatio = value / standard.low / 3
        } else if (value <= standard.high && value >= standard.low) {
            mRatio = (value - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (value - standard.high > 5) {
            mRatio = 1.0f
        } else {
            mRatio = value / (standard.high + 5) / 3 + 0.6666f
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Classifies against the pair from getFatPercentRange. Strictly below low is low, both ends
     * are standard, and everything else, including NaN, is higher. It never returns the high
     * label.
     */
    fun getFatPercentLevel(sex: String, height: Int, percent: Float): String {
        var fatLevel = ""
        val context = MainApplication.application.applicationContext
        val standard: MuscleProgressStandard = getFatPercentRange(sex, height)
        if (percent < standard.low) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_low)
        } else if (percent >= standard.low && percent <= standard.high) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_higher)
        }
        return fatLevel
    }

    /**
     * For "F", the height bands are under 150, 150 to 159, and 160 and up. For anything else they
     * are under 160, 160 to 169, and 170 and up. The Int tests cover every height, so the zero
     * starting values are always replaced. For example, a non-"F" at 175 cm gets 49.4 and 59.4.
     */
    fun getFatPercentRange(sex: String, height: Int): MuscleProgressStandard {
        var low = 0f
        var high = 0f
        if (sex == "F") {
            if (height < 150) {
                low = 21.9f
                high = 34.7f
            } else if (height in 150..159) {
                low = 32.9f
                high = 37.5f
            } else if (height >= 160) {
                low = 36.5f
                high = 42.5f
            }
        } else {
            if (height < 160) {
                low = 38.5f
                high = 46.5f
            } else if (height in 160..169) {
                low = 44.0f
                high = 52.4f
            } else if (height >= 170) {
                low = 49.4f
                high = 59.4f
            }
        }
        return MuscleProgressStandard(low, high)
    }

    /**
     * Uses the four bands from getWeightStandard, tested top down, with lower bounds inclusive and
     * upper bounds exclusive. For example, at 170 cm, 70 kg is at least 69.36 and below 80.92, so
     * it reads higher. A NaN weight falls through to low.
     */
    fun getWeightLevel(height: Int, weight: Float): String {
        val mStandard: WeightProgressStandard = getWeightStandard(height)
        val context = MainApplication.application.applicationContext
        return if (weight >= mStandard.high) {
            context.resources.getString(R.string.body_fat_scale_level_high)
        } else if (weight >= mStandard.normal && weight < mStandard.high) {
            context.resources.getString(R.string.body_fat_scale_level_higher)
        } else if (weight >= mStandard.low && weight < mStandard.normal) {
            context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            context.resources.getString(R.string.body_fat_scale_level_low)
        }
    }

    /**
     * Uses the same band tests as getWeightLevel but returns a mipmap resource id, so the two must
     * change together when the bounds or comparisons change.
     */
    fun getWeightLevelIcon(height: Int, weight: Float): Int {
        val mStandard: WeightProgressStandard = getWeightStandard(height)
        return if (weight >= mStandard.high) {
            R.mipmap.ic_bfs_main_weight_level_high
        } else if (weight >= mStandard.normal && weight < mStandard.high) {
            R.mipmap.ic_bfs_main_weight_level_smallhigh
        } else if (weight >= mStandard.low && weight < mStandard.normal) {
            R.mipmap.ic_bfs_main_weight_level_norm
        } else {
            R.mipmap.ic_bfs_main_weight_level_low
        }
    }

    /**
     * This is a quarter-based score on a default BmiProgressStandard. Below low gives 0 to 0.25,
     * low to normal gives 0.25 to 0.5, and normal to high gives 0.5 to 0.75. Above high,
     * value/(high+10)/4 is added to 0.75, and more than 10 over high is 1. NaN matches no branch
     * and scores 0.
     */
    fun getScoreByLevels(value: Float): Float {
        var mRatio = 0.0f
        val standard = BmiProgressStandard()
        if (value < standard.low) {
            mRatio = value / standard.low / 4
        } else if (value >= standard.low && value < standard.normal) {
            mRatio = (value - standard.low) / (standard.normal - standard.low) / 4 + 0.25f
        } else if (value >= standard.normal && value < standard.high) {
            mRatio = (value - standard.normal) / (standard.high - standard.normal) / 4 + 0.5f
        } else if (value >= standard.high) {
            if (value - standard.high > 10) {
                mRatio = 1.0f
            } else {
                mRatio = value / (standard.high + 10) / 4 + 0.75f
            }
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Uses the same top-down band rule as getWeightLevel, applied to a default
     * BmiProgressStandard. The top band reads high and the band below it reads higher.
     */
    fun getScoreLevel(value: Float): String {
        val standard = BmiProgressStandard()
        val context = MainApplication.application.applicationContext
        return if (value >= standard.high) {
            context.resources.getString(R.string.body_fat_scale_level_high)
        } else if (value >= standard.normal && value < standard.high) {
            context.resources.getString(R.string.body_fat_scale_level_higher)
        } else if (value >= standard.low && value < standard.normal) {
            context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            context.resources.getString(R.string.body_fat_scale_level_low)
        }
    }

    /**
     * Here the top of each band is inclusive: a value at or below low is low, and at or below high
     * is standard. This is the reverse of getFatPercentLevel, where a value equal to low counts as
     * standard. NaN reads higher.
     */
    fun getFatLevel(fat: Float): String {
        var fatLevel = ""
        val standard = ProteinProgressStandard()
        val context = MainApplication.application.applicationContext
        if (fat <= standard.low) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_low)
        } else if (fat > standard.low && fat <= standard.high) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_standard)
        } else {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_higher)
        }
        return fatLevel
    }

    /**
     * Uses the same ProteinProgressStandard bounds and the same inclusive-top boundaries as
     * getFatLevel. For any ordinary number, the segment chosen here matches the level text
     * getFatLevel returns.
     */
    fun getLevelScore(fat: Float): Float {
        var mRatio = 0.0f
        val standard = ProteinProgressStandard()
        if (fat <= standard.low) {
            mRatio = fat / standard.low / 3
        } else if (fat > standard.low && fat <= standard.high) {
            mRatio = (fat - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (fat - standard.high > 35) {
            mRatio = 1.0f
        } else {
            mRatio = fat / (standard.high + 35) / 3 + 0.6666f
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * This scale sits one step higher than the others. Below low reads standard, the inclusive
     * range reads higher, and above it reads high, so no input produces the low label.
     */
    fun getBodyFatLevelText(value: Float): String {
        val mStandard = VisceralFatProgressStandard()
        val context = MainApplication.application.applicationContext
        return if (value < mStandard.low) {
            context.resources.getString(R.string.body_fat_scale_level_standard)
        } else if (value >= mStandard.low && value <= mStandard.high) {
            context.resources.getString(R.string.body_fat_scale_level_higher)
        } else {
            context.resources.getString(R.string.body_fat_scale_level_high)
        }
    }

    /**
     * Scores in thirds on the same VisceralFatProgressStandard bounds, with 35 as the above-range
     * margin and a clamp at 1.
     */
    fun getBodyFatScore(value: Float): Float {
        var mRatio = 0.0f
        val standard = VisceralFatProgressStandard()
        if (value < standard.low) {
            mRatio = value / standard.low / 3
        } else if (value <= standard.high && value >= standard.low) {
            mRatio = (value - standard.low) / (standard.high - standard.low) / 3 + 0.3333f
        } else if (value - standard.high > 35) {
            mRatio = 1.0f
        } else {
            mRatio = value / (standard.high + 35) / 3 + 0.6666f
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Quarter-based score on getWeightStandard bounds, tested top down, with a 35 kg margin above
     * high. For example, with 170 cm bounds 53.465, 69.36 and 80.92, 60 kg gives
     * (60-53.465)/(69.36-53.465)/4 + 0.25 ≈ 0.353.
     */
    fun getWeightScore(weight: Float, weightStandard: WeightProgressStandard): Float {
        var mRatio = 0.0f
        val standard = weightStandard
        if (weight >= standard.high) {
            if (weight - standard.high > 35) {
                mRatio = 1.0f
            } else {
                mRatio = weight / (standard.high + 35) / 4 + 0.75f
            }
        } else if (weight >= standard.normal && weight < standard.high) {
            mRatio = (weight - standard.normal) / (standard.high - standard.normal) / 4 + 0.5f
        } else if (weight >= standard.low && weight < standard.normal) {
            mRatio = (weight - standard.low) / (standard.normal - standard.low) / 4 + 0.25f
        } else if (weight < standard.low) {
            mRatio = weight / standard.low / 4
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * The reference is chosen per sex by age band: 29 and under, 30 to 49, 50 to 69, and 70 and
     * up. For example, "M" aged 35 gives 1500. Any sex other than exactly "F" uses the second
     * column.
     */
    fun getReferenceBMR(sex: String, age: Int): Int {
        return if (sex == "F") {
            if (age <= 29) {
                1210
            } else if (age >= 30 && age < 50) {
                1170
            } else if (age >= 50 && age < 70) {
                1110
            } else if (age > 69) {
                1010
            } else {
                0
            }
        } else {
            if (age <= 29) {
                1550
            } else if (age >= 30 && age < 50) {
                1500
            } else if (age >= 50 && age < 70) {
                1350
            } else if (age > 69) {
                1220
            } else {
                0
            }
        }
    }

    fun getBmrStandard(sex: String, age: Int): BmrProgressStandard {
        // This table repeats getReferenceBMR, so a change to one must be made in the other to keep
        // bounds and reference values consistent.
        val mBmr: Int = if (sex == "F") {
            if (age <= 29) {
                1210
            } else if (age >= 30 && age < 50) {
                1170
            } else if (age >= 50 && age < 70) {
                1110
            } else if (age > 69) {
                1010
            } else {
                0
            }
        } else {
            if (age <= 29) {
                1550
            } else if (age >= 30 && age < 50) {
                1500
            } else if (age >= 50 && age < 70) {
                1350
            } else if (age > 69) {
                1220
            } else {
                0
            }
        }
        val value = mBmr.toDouble()
        // 上限为参考值的1.1倍，下限为0.9倍
        val mMax = Math.floor(1.1 * value).toFloat()
        // floor drops fractions after the multiply. For example, a reference of 1210 gives 1331
        // and 1089, and 1010 gives 1111 and 909.
        val mMin = Math.floor(value * 0.9).toFloat()
        return BmrProgressStandard(mMax, mMin)
    }

    /**
     * Both bounds count as standard, above high is higher and below low is low. A NaN bmr matches
     * no branch and returns the empty string.
     */
    fun getBmrLevel(sex: String, age: Int, bmr: Float): String {
        var level = ""
        val mStandard = getBmrStandard(sex, age)
        val context = MainApplication.application.applicationContext
        if (bmr > mStandard.high) {
            level = context.resources.getString(R.string.body_fat_scale_level_higher)
        } else if (bmr >= mStandard.low && bmr <= mStandard.high) {
            level = context.resources.getString(R.string.body_fat_scale_level_standard)
        } else if (bmr < mStandard.low) {
            level = context.resources.getString(R.string.body_fat_scale_level_low)
        }
        return level
    }

    /**
     * Reclassifies through getBmrLevel and compares its text, then picks by age and sex as
     * getWeightProposal does. getBmrLevel has no high label, so only three blocks exist. The empty
     * level from a NaN bmr returns null.
     */
    fun getMetabolismInfo(sex: String, age: Int, bmr: Float): String? {
        val bmrLevel = getBmrLevel(sex, age, bmr)
        val context = MainApplication.application.applicationContext
        if (bmrLevel == context.resources.getString(R.string.body_fat_scale_level_low)) {
            if (age <= 15) {
                return context.getString(R.string.bodymetaboliuze_info_childlow)
            } else if (age <= 60 && sex == "M") {
                return context.getString(R.string.bodymetaboliuze_info_manyouthlow)
            } else if (age > 60 && sex == "M") {
                return context.getString(R.string.bodymetaboliuze_info_manoldlow)
            } else if (age <= 60) {
                return context.getString(R.string.bodymetaboliuze_info_womanyouthlow)
            } else if (age > 60) {
                return context.getString(R.string.bodymetaboliuze_info_womanoldlow)
            }
        } else if (bmrLevel == context.resources.getString(R.string.body_fat_scale_level_standard)) {
            return context.getString(R.string.bodymetaboliuze_info_standard)
        } else if (bmrLevel == context.resources.getString(R.string.body_fat_scale_level_higher)) {
            if (age <= 15) {
                return context.getString(R.string.bodymetaboliuze_info_childhigh)
            } else if (age <= 60 && sex == "M") {
                return context.getString(R.string.bodymetaboliuze_info_manyouthhigh)
            } else if (age > 60 && sex == "M") {
                return context.getString(R.string.bodymetaboliuze_info_manoldhigh)
            } else if (age <= 60) {
                return context.getString(R.string.bodymetaboliuze_info_womanyouthhigh)
            } else if (age > 60) {
                return context.getString(R.string.bodymetaboliuze_info_womanoldhigh)
            }
        }
        return null
    }

    /**
     * Each target is the midpoint of getFatPercentRange's pair for the same sex and height band,
     * for example (32.9 + 37.5)/2 = 35.2. The result is target minus muscle rounded in Double, so
     * it is positive when below target. For example, "F" at 155 cm with 30.0 gives 5.
     */
    fun getMuscleDifference(sex: String, height: Int, muscle: Float): Int {
        if (sex == "F") {
            if (height < 150) {
                return (28.3 - muscle).roundToInt()
            } else if (height in 150..159) {
                return (35.2 - muscle).roundToInt()
            } else if (height >= 160) {
                return (39.5 - muscle).roundToInt()
            }
        } else {
            if (height < 160) {
                return (42.5 - muscle).roundToInt()
            } else if (height in 160..169) {
                return (48.2 - muscle).roundToInt()
            } else if (height >= 170) {
                return (54.4 - muscle).roundToInt()
            }
        }
        return 0
    }

    /**
     * These are the same values getFatStandard passes first for each sex and age band: 20, 21, 22
     * for "F" and 10, 11, 13 otherwise.
     */
    fun getStandardFatRate(sex: String, age: Int): Int {
        return if (sex == "F") {
            if (age <= 39) {
                20
            } else if (age in 40..59) {
                21
            } else {
                22
            }
        } else {
            if (age <= 39) {
                10
            } else if (age in 40..59) {
                11
            } else {
                13
            }
        }
    }

    /**
     * fat / 100 * weight turns the percentage into a mass. That mass is subtracted from the value
     * of getStandardFatRate and the result rounded. For example, "M" aged 30 with 20% of 70 kg
     * gives 10 - 14 = -4.
     */
    fun getFatDifference(sex: String, fat: Float, age: Int, weight: Float): Int {
        return (getStandardFatRate(sex, age) - fat / 100 * weight).roundToInt()
    }

    /**
     * Four levels on getFatStandard, read through normal, higher and highest. Below normal is low,
     * normal through higher inclusive is standard, above higher through highest inclusive is
     * higher, and anything beyond, including NaN, is high.
     */
    fun getFatRateLevel(sex: String, age: Int, fatRate: Float): String {
        var fatLevel = ""
        val standard = getFatStandard(sex, age)
        val context = MainApplication.application.applicationContext
        if (fatRate < standard.normal) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_low)
        } else if (fatRate >= standard.normal && fatRate <= standard.higher) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_standard)
        } else if (fatRate > standard.higher && fatRate <= standard.highest) {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_higher)
        } else {
            fatLevel = context.resources.getString(R.string.body_fat_scale_level_high)
        }
        return fatLevel
    }

    /**
     * Uses the same band tests as getFatRateLevel but returns a longer description, so the two
     * must change together.
     */
    fun getFatLevelDesc(sex: String, age: Int, fatRate: Float): String {
        var fatLevelDesc = ""
        val standard = getFatStandard(sex, age)
        val context = MainApplication.application.applicationContext
        if (fatRate < standard.normal) {
            fatLevelDesc = context.resources.getString(R.string.bodyfatscale_main_fat_level_low_desc)
        } else if (fatRate >= standard.normal && fatRate <= standard.higher) {
            fatLevelDesc = context.resources.getString(R.string.bodyfatscale_main_fat_level_norm_desc)
        } else if (fatRate > standard.higher && fatRate <= standard.highest) {
            fatLevelDesc = context.resources.getString(R.string.bodyfatscale_main_fat_level_smallhigh_desc)
        } else {
            fatLevelDesc = context.resources.getString(R.string.bodyfatscale_main_fat_level_high_desc)
        }
        return fatLevelDesc
    }

    /**
     * Quarter-based score on the same three fields getFatRateLevel reads. More than 35 above
     * highest scores 1, and a NaN rate matches no branch and scores 0.
     */
    fun getFatRateScore(fatRate: Float, standard: FatProgressStandard): Float {
        var mRatio = 0.0f
        if (fatRate < standard.normal) {
            mRatio = fatRate / standard.normal / 4
        } else if (fatRate >= standard.normal && fatRate <= standard.higher) {
            mRatio = (fatRate - standard.normal) / (standard.higher - standard.normal) / 4 + 0.25f
        } else if (fatRate > standard.higher && fatRate <= standard.highest) {
            mRatio = (fatRate - standard.higher) / (standard.highest - standard.higher) / 4 + 0.5f
        } else if (fatRate > standard.highest) {
            if (fatRate - standard.highest > 35) {
                mRatio = 1.0f
            } else {
                mRatio = fatRate / (standard.highest + 35) / 4 + 0.75f
            }
        }
        if (mRatio > 1.0f) {
            mRatio = 1.0f
        }
        return mRatio
    }

    /**
     * Each of the four level blocks ends in complementary age tests, so it always returns text.
     * null comes back only if the level text matches none of the four compared labels.
     */
    fun getFatProposal(sex: String, age: Int, fatRate: Float): String? {
        val fatLevel = getFatRateLevel(sex, age, fatRate)
        val context = MainApplication.application.applicationContext
        if (fatLevel == context.resources.getString(R.string.body_fat_scale_level_low)) {
            if (age <= 15) {
                return context.getString(R.string.body_fat_scale_fat_proposal_child_low)
            } else if (age <= 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_youth_low)
            } else if (age > 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_old_low)
            } else if (age <= 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_youth_low)
            } else if (age > 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_old_low)
            }
        } else if (fatLevel == context.resources.getString(R.string.body_fat_scale_level_standard)) {
            return context.getString(R.string.body_fat_scale_fat_proposal_standard)
        } else if (fatLevel == context.resources.getString(R.string.body_fat_scale_level_higher)) {
            if (age <= 15) {
                return context.getString(R.string.body_fat_scale_fat_proposal_child_high)
            } else if (age <= 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_youth_high)
            } else if (age > 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_old_high)
            } else if (age <= 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_youth_high)
            } else if (age > 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_old_high)
            }
        } else if (fatLevel == context.resources.getString(R.string.body_fat_scale_level_high)) {
            if (age <= 15) {
                return context.getString(R.string.body_fat_scale_fat_proposal_child_higher)
            } else if (age <= 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_youth_higher)
            } else if (age > 60 && sex == "M") {
                return context.getString(R.string.body_fat_scale_fat_proposal_man_old_higher)
            } else if (age <= 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_youth_higher)
            } else if (age > 60) {
                return context.getString(R.string.body_fat_scale_fat_proposal_woman_old_higher)
            }
        }
        return null
    }

    fun generateHexId(): String {
        // Long.toHexString gives lowercase digits with no leading zeros, so the length depends on
        // how large the current millisecond count is.
        var id = java.lang.Long.toHexString(System.currentTimeMillis())
        val mStringBuffer: StringBuffer
        val mValueLength = id.length
        // The id is always exactly 14 characters. Longer hex keeps its last 13 digits plus one
        // 'a', and shorter hex is padded with 'a' characters up to 14.
        if (mValueLength > 13) {
            id = id.substring(mValueLength - 13)
            mStringBuffer = StringBuffer()
            mStringBuffer.append(id) // 13
            mStringBuffer.append("a") // 1
            // 14
        } else {
            mStringBuffer = StringBuffer()
            mStringBuffer.append(id) // 0-13
            // mValueLength is at most 13 in this branch, so mIndexs is at least 1 and the loop
            // runs at least once. For example, an 11-digit hex string gets 14 - 11 = 3 trailing
            // 'a' characters.
            val mIndexs = 14 - mValueLength
            for (index in 1..mIndexs) {
                mStringBuffer.append("a")
            }
        }
        id = mStringBuffer.toString()
        return id
    }
}
