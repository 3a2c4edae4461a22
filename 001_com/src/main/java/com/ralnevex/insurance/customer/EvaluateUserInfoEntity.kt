/*
 * Carries a user's evaluation profile and writes it to an Android Parcel by hand. writeToParcel
 * and createFromParcel must keep the same field order: headUrl, name, a presence flag then
 * birthday, sex, be.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EvaluateUserInfoEntity(
    @SerializedName("headUrl")
    val headUrl: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("birthday")
    var birthday: Long?,
    @SerializedName("sex")
    var sex: String?,
    @SerializedName("be")
    val be: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headUrl)
        parcel.writeString(name)
        // 先写一个标记位，表示 birthday 是否为空
        val birthdayValue = birthday
        // For example, a null birthday writes only 0, while a birthday of 1000 writes 1 and then
        // 1000. The flag tells the reader whether a long follows.
        if (birthdayValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(birthdayValue)
        }
        parcel.writeString(sex)
        parcel.writeInt(be)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvaluateUserInfoEntity> {
        override fun createFromParcel(parcel: Parcel): EvaluateUserInfoEntity {
            // The flag read for birthday decides whether a long is consumed. Reading in any other
            // order would shift every later field.
            return EvaluateUserInfoEntity(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EvaluateUserInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
