/*
 * Describes one physique test question whose title, sex, reverse and group come from same-named
 * JSON keys. options default to FrequencyOptions.getOptions(), and selection and canExpand stay
 * mutable.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class PhysiqueTestQuestionEntity(@SerializedName("title") val title: String = "", @SerializedName("sex") val sex: Int = 0,
                                      @SerializedName("reverse") val reverse: Boolean = false, @SerializedName("group") val group: String = "",
                                      val options: List<HabitusOption> = FrequencyOptions.getOptions(),
                                      var selection: Set<Int>? = null,
                                      var canExpand: Boolean = false)
