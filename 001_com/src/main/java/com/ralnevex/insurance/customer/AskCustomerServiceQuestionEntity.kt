/*
 * Holds one customer-service question (id, text and time) as a value that can be read from
 * serialized names and passed between Android components as a Parcelable. equals and hashCode
 * compare all three fields. writeToParcel and the nested creator must read and write the same
 * fields in the same order, with the same null markers.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * 提问实体
 */
class AskCustomerServiceQuestionEntity constructor(
    /**
     * 问题ID
     */
    @SerializedName("questionId")
    private val questionId: Long?,
    /**
     * 问题内容
     */
    @SerializedName("content")
    val content: String?,

    /**
     * 提问时间
     */
    @SerializedName("questionTime")
    val questionTime: Long?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two questions are equal only when id, content and time all match; two nulls count as a
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AskCustomerServiceQuestionEntity) return false

        if (questionId != other.questionId) return false
        if (content != other.content) return false
        if (questionTime != other.questionTime) return false

        return true
    }

    /**
     * Combines the three fields with the usual 31 multiplier, so it agrees with equals; a null
     * field adds 0.
     */
    override fun hashCode(): Int {
        var result = questionId?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (questionTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GsAskCustomerServiceQuestionEntity(questionId=$questionId, content=$content, questionTime=$questionTime)"
    }

    /**
     * Each nullable Long is written as an int marker (0 for null, 1 for present), followed by the
     * long only when it is present; content is written directly. For example, id null, content "a"
     * and time 5 gives 0, "a", 1, 5.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (questionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(questionId)
        }
        out.writeString(content)
        if (questionTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(questionTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AskCustomerServiceQuestionEntity> = AskCustomerServiceQuestionEntityCreator()
    }

    class AskCustomerServiceQuestionEntityCreator : Parcelable.Creator<AskCustomerServiceQuestionEntity> {
        override fun newArray(size: Int): Array<AskCustomerServiceQuestionEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * Kotlin evaluates arguments left to right, so the reads follow writeToParcel's order:
         * marker and id, content, then marker and time. Changing the order in only one of the two
         * methods misreads every later field.
         */
        override fun createFromParcel(parcel: Parcel): AskCustomerServiceQuestionEntity {
            return AskCustomerServiceQuestionEntity(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }
    }
}
