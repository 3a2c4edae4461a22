/*
 * Carries one expert radio item, made of an optional answer, an optional doctor, a status and a
 * remaining time, and can pass it through an Android Parcel. writeToParcel and CREATOR's
 * createFromParcel must keep the same field order: a 0/1 presence flag before each nullable
 * object, then the two ints. equals and hashCode cover all four fields.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

 class ExpertRadioEntity(

    @SerializedName("answer")
    var answer: AnswerBean? = null,

    @SerializedName("doctor")
    var doctor: DoctorBean? = null,

    @SerializedName("radioStatus")
    var radioStatus: Int = 0,

    @SerializedName("remainderTime")
    var remainderTime: Int = 0
) : Parcelable {


    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null object and 1 followed by its own fields otherwise; the reader checks
     * this flag before reading the object, so changing the order breaks reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        if (this.answer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.answer?.writeToParcel(out, flags)
        }

        if (this.doctor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.doctor?.writeToParcel(out, flags)
        }

        out.writeInt(this.radioStatus)
        out.writeInt(this.remainderTime)
    }

    /**
     * Equal only when all four fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpertRadioEntity) return false

        if (answer != other.answer) return false
        if (doctor != other.doctor) return false
        if (radioStatus != other.radioStatus) return false
        if (remainderTime != other.remainderTime) return false

        return true
    }

    /**
     * A null answer or doctor adds 0, which keeps hashes consistent with equals.
     */
    override fun hashCode(): Int {
        var result = if (answer != null) answer!!.hashCode() else 0
        result = 31 * result + if (doctor != null) doctor!!.hashCode() else 0
        result = 31 * result + radioStatus
        result = 31 * result + remainderTime
        return result
    }

    override fun toString(): String {
        return "ExpertRadioEntity(answer=$answer, doctor=$doctor, radioStatus=$radioStatus, remainderTime=$remainderTime)"
    }

    /**
     * These two operators allow destructuring of the first two fields only, as in val (answer,
     * doctor) = entity.
     */
    operator fun component1(): AnswerBean? = answer

    operator fun component2(): DoctorBean? = doctor


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpertRadioEntity> = ExpertRadioCreator()
    }

    internal class ExpertRadioCreator : Parcelable.Creator<ExpertRadioEntity> {
        override fun newArray(size: Int): Array<ExpertRadioEntity?> {
            return arrayOfNulls<ExpertRadioEntity?>(size)
        }

        /**
         * Reads in the same order as writeToParcel, and each object is read only when its
         * preceding flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): ExpertRadioEntity {
            return ExpertRadioEntity(
                if (parcel.readInt() == 0) null else RadioOption.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) DoctorBean.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readInt()
            )
        }
    }

}
