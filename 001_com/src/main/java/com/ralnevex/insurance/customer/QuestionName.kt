/*
 * Holds one nullable question name, read by Gson from the "questionName" key and passed between
 * Android components as a Parcelable; equality and hashing use only that name.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class QuestionName(
    @SerializedName("questionName") val questionName: String?
) : Parcelable {

    override fun toString(): String {
        return "QuestionName(questionName=$questionName)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionName)
    }

    companion object CREATOR : Parcelable.Creator<QuestionName> {
        override fun createFromParcel(parcel: Parcel): QuestionName {
            // Reads the single string in the order writeToParcel wrote it, so a null name comes
            // back as null.
            return QuestionName(parcel.readString())
        }

        override fun newArray(size: Int): Array<QuestionName?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionName) return false

        if (questionName != other.questionName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, matching how two null-named instances compare equal.
        return questionName?.hashCode() ?: 0
    }
}
