/*
 * Holds a mention target, either a user name alone or one tied to a TargetLocation. It builds the
 * coloured "@" text shown for it and can be sent through a Parcel. The parcel layout puts a 0 or 1
 * marker before each nullable value, then the non-null name last. The creator must read in exactly
 * that order. Equality and hashing cover the id, location and name.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.ralnevex.common.R
import com.ralnevex.insurance.InsuranceApplication

class LocationOrUserEntity(val id:Long?,val targetLocation: TargetLocation?,val name:String) :
    Parcelable{
        fun getMentionText():Spannable{
            // The parent-prefixed form is used only when the location's neiQinFlag is 1. For
            // example, with name "Ann" and parentName "Lee" the tag is "@Lee-Ann ", otherwise
            // "@Ann ". The tag always ends in a space.
            val tag = if(targetLocation?.neiQinFlag == 1) "@${targetLocation.parentName}-$name " else "@$name "
            val span = SpannableString(tag)
            val color = ContextCompat.getColor(InsuranceApplication.application,R.color.br_color_36b4ff)
            // The colour covers the whole tag, trailing space included. EXCLUSIVE_EXCLUSIVE keeps
            // text later inserted at either edge uncoloured.
            span.setSpan(ForegroundColorSpan(color),0,span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        class LocationOrUserEntityCreator : Parcelable.Creator<LocationOrUserEntity> {

            override fun createFromParcel(source: Parcel): LocationOrUserEntity {
                // Kotlin evaluates arguments left to right, so each marker is read right before
                // its value, matching the write order. The name is written from a non-null String,
                // which is why the !! holds for parcels this class wrote.
                return LocationOrUserEntity(if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else TargetLocation.CREATOR.createFromParcel(source), source.readString()!!)
            }

            override fun newArray(size: Int): Array<LocationOrUserEntity?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // 0/1 marks whether the nullable value follows
            if(id == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeLong(id)
            }
            if(targetLocation == null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                // The location is written inline through its own writeToParcel and is read back
                // with TargetLocation.CREATOR at the same position.
                dest.run{ targetLocation.writeToParcel(this, flags)}
            }
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = LocationOrUserEntityCreator()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationOrUserEntity) return false

        if (id != other.id) return false
        if (targetLocation != other.targetLocation) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (targetLocation?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationOrUserEntity(id=$id, targetLocation=$targetLocation, name=$name)"
    }

}
