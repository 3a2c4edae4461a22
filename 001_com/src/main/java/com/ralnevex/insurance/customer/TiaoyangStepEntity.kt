/*
 * Holds one step of a multi-step guide parsed by Gson: its text, its icon and its position.
 * stepIndex and isLastStep are mutable so they can be set after parsing. Equality and the hash use
 * all four fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class TiaoyangStepEntity {
  @SerializedName("stepContent") val stepContent: String = ""
  @SerializedName("stepIcon") val stepIcon: String = ""
  @SerializedName("stepIndex") var stepIndex: Int = 0
  @SerializedName("isLastStep") var isLastStep: Boolean = false

  override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TiaoyangStepEntity) return false

      if (stepContent != other.stepContent) return false
      if (stepIcon != other.stepIcon) return false
      if (stepIndex != other.stepIndex) return false
      if (isLastStep != other.isLastStep) return false

      return true
  }

  override fun hashCode(): Int {
      var result = stepContent.hashCode()
      result = 31 * result + stepIcon.hashCode()
      // The index is added to the hash as is. A step with empty text and icon, index 0 and false
      // still gets a hash built from the string hashes and false.hashCode().
      result = 31 * result + stepIndex
      result = 31 * result + isLastStep.hashCode()
      return result
  }

  override fun toString(): String {
      return "TiaoyangStepEntity(stepContent=$stepContent, stepIcon=$stepIcon, stepIndex=$stepIndex, isLastStep=$isLastStep)"
  }


}
