/*
 * Holds an interview's saved answer state (a version, a changeable progress counter and an
 * optional map of keyed answer nodes), read by Gson under one-letter JSON keys and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the
 * same order: version, progress, a 0/1 flag for the map, then its size and each key followed by
 * the node's own parcel data. equals and hashCode cover all three fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.customer.AIInterviewQa as AnswerTreeNode

class AIInterviewAnswerProgressEntity(
  @SerializedName("v") private val version: Int,
  @SerializedName("p") var progress: Int,
  @SerializedName("a") val answers: Map<String, AnswerTreeNode>?,
) : android.os.Parcelable {
  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeInt(version)
    dest.writeInt(progress)
    // answers: Map<String, AnswerTreeNode>?
    val map = answers
    // A null map is written as a lone 0 flag, while an empty map is written as 1 then size 0, so
    // the reader gets back null or empty as it was.
    if (map == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(map.size)
      // Entries go out in the map's iteration order, each node writing itself right after its key,
      // so the reader must read a key and then a node every time.
      map.forEach { (k, v) ->
        dest.writeString(k)
        v.writeToParcel(dest, flags)
      }
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : android.os.Parcelable.Creator<AIInterviewAnswerProgressEntity> {
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(source: android.os.Parcel): AIInterviewAnswerProgressEntity {
        val version = source.readInt()
        val progress = source.readInt()
        val hasAnswers = source.readInt()
        // Any nonzero flag counts as present, which matches the 1 written above.
        val answers: Map<String, AnswerTreeNode>? = if (hasAnswers == 0) {
          null
        } else {
          val size = source.readInt()
          // LinkedHashMap keeps the order the entries were parceled in; keys are typed nullable
          // because readString returns String?, and the map is cast to the declared type
          // afterwards.
          val tempMap = LinkedHashMap<String?, AnswerTreeNode>(size)
          repeat(size) {
            val key = source.readString()
            val value = AnswerTreeNode.CREATOR.createFromParcel(source)
            // A repeated key overwrites the earlier node, leaving fewer entries than size.
            tempMap[key] = value
          }
          tempMap as Map<String, AnswerTreeNode>
        }
        return AIInterviewAnswerProgressEntity(version, progress, answers)
      }

      override fun newArray(size: Int): Array<AIInterviewAnswerProgressEntity?> = arrayOfNulls(size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AIInterviewAnswerProgressEntity) return false

    if (version != other.version) return false
    if (progress != other.progress) return false
    if (answers != other.answers) return false

    return true
  }

  override fun hashCode(): Int {
    var result = version
    result = 31 * result + progress
    // For example, version 1, progress 2 and null answers give (31*1+2)*31+0 = 1023.
    result = 31 * result + (answers?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AIInterviewAnswerProgressEntity(version=$version, progress=$progress, answers=$answers)"
  }

}
