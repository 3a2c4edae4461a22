package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class AIInterviewQa(
    @SerializedName("q") val question: String?,
    @SerializedName("a") var answer: String,
    @SerializedName("q1") var question1: String? = null,
    @SerializedName("a1") var answer1: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIInterviewQa) return false

        if (question != other.question) return false
        if (answer != other.answer) return false
        if (question1 != other.question1) return false
        if (answer1 != other.answer1) return false

        return true
    }

    override fun hashCode(): Int {
        var result = question?.hashCode() ?: 0
        result = 31 * result + answer.hashCode()
        result = 31 * result + (question1?.hashCode() ?: 0)
        result = 31 * result + (answer1?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AIInterviewAnswerProgressQa(question=$question, answer=$answer, question1=$question1, answer1=$answer1)"
    }

    /**
     * The write order must match the read order in createFromParcel: question, answer, question1,
     * answer1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
        parcel.writeString(question1)
        parcel.writeString(answer1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIInterviewQa> = QaItemCreator()
    }

    class QaItemCreator : Parcelable.Creator<AIInterviewQa> {
        override fun createFromParcel(parcel: Parcel): AIInterviewQa {
            // answer is non-nullable, so !! throws if that slot holds null. writeToParcel always
            // writes a non-null answer there.
            return AIInterviewQa(parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<AIInterviewQa?> {
            return arrayOfNulls(size)
        }
    }
}
