/*
 * Evaluation score and risk level, mapped from JSON by Gson and passed between Android components
 * as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EvaluateResultEntity(
        @SerializedName("score")
        val score: Float,
        @SerializedName("riskLevel")
        val riskLevel: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes score and then riskLevel. createFromParcel reads them back in that same order, so a
     * change to one side must be made on the other too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(score)
        dest.writeString(riskLevel)
    }

    class EvaluateResultCreator : Parcelable.Creator<EvaluateResultEntity> {
        override fun newArray(size: Int): Array<EvaluateResultEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): EvaluateResultEntity {
            return EvaluateResultEntity(parcel.readFloat(), parcel.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluateResultEntity> = EvaluateResultCreator()
    }
}
