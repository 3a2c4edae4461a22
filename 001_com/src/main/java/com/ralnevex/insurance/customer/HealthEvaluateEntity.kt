/*
 * Holds one health evaluation whose properties are filled from JSON keys given by the serialized
 * names, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: four strings first, then radar, ncpRules, ask
 * and result, with each nested item written and read by its own Parcelable code. isValid decides
 * whether the data is usable, with a looser rule when type is "ncp". equals, hashCode and toString
 * all cover the same eight properties.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class HealthEvaluateEntity(
        /**
         * ncp：预评估
         */
        @SerializedName("type")
        val type:String?,
        /**
         * 版本号
         */
        @SerializedName("version")
        val version: String?,
        /**
         * 介绍说明
         */
        @SerializedName("intro")
        val intro: String?,
        /**
         * 评估依据
         */
        @SerializedName("evaluationBasis")
        val evaluationBasis:String?,
        /**
         * 健康拟合图雷达图
         */
        @SerializedName("radar")
        val radar:List<EvaluateRadarEntity>?,
        /*
        * 预评估说明规则
        * */
        @SerializedName("ncpRules")
        val ncpRules: NcpRules?,

        @SerializedName("ask")
        val ask: List<EvaluateQuestionEntity>?,

        @SerializedName("result")
        val result: List<EvaluateResultEntity>?):Parcelable{

    // Nullable parts are written as a 0/1 presence flag; lists follow with their size and items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so these four strings need no presence flag, and
        // readString gives the nulls back in the same order.
        parcel.writeString(type)
        parcel.writeString(version)
        parcel.writeString(intro)
        parcel.writeString(evaluationBasis)
        if (radar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written only after flag 1, so an empty list becomes 1 then 0 and is read
            // back as an empty list, not as null.
            parcel.writeInt(radar.size)
            for (radarItem in radar) {
                radarItem.writeToParcel(parcel, flags)
            }
        }
        if (ncpRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A single object has no size, so NcpRules writes its own fields directly after the
            // flag.
            ncpRules.writeToParcel(parcel, flags)
        }
        if (ask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ask.size)
            for (askItem in ask) {
                askItem.writeToParcel(parcel, flags)
            }
        }
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            for (resultItem in result) {
                resultItem.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun isValid():Boolean{
        return if ("ncp" == type){
            // For "ncp", result is not needed and a null ncpRules passes; only an ncpRules that is
            // present but not complete fails. Example: type "ncp", version "2", one ask item,
            // ncpRules null and result null gives true.
            !(type.isNullOrEmpty() || version.isNullOrEmpty() || ask.isNullOrEmpty() || (ncpRules != null&& !ncpRules.isComplete()))
        }else{
            // Any other type, null included, also needs a non-empty result. Example: the same data
            // with result as an empty list gives false.
            !(type.isNullOrEmpty() || version.isNullOrEmpty() || ask.isNullOrEmpty() || result.isNullOrEmpty())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HealthEvaluateEntity) return false

        if (type != other.type) return false
        if (version != other.version) return false
        if (intro != other.intro) return false
        if (evaluationBasis != other.evaluationBasis) return false
        // Lists compare element by element through List.equals, so list equality depends on each
        // entity's own equals.
        if (radar != other.radar) return false
        if (ncpRules != other.ncpRules) return false
        if (ask != other.ask) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in with factor 31, and a null property counts as 0; the local is
        // named result1 because result is already a property.
        var result1 = type?.hashCode() ?: 0
        result1 = 31 * result1 + (version?.hashCode() ?: 0)
        result1 = 31 * result1 + (intro?.hashCode() ?: 0)
        result1 = 31 * result1 + (evaluationBasis?.hashCode() ?: 0)
        result1 = 31 * result1 + (radar?.hashCode() ?: 0)
        result1 = 31 * result1 + (ncpRules?.hashCode() ?: 0)
        result1 = 31 * result1 + (ask?.hashCode() ?: 0)
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "HealthEvaluateEntity(type=$type, version=$version, intro=$intro, evaluationBasis=$evaluationBasis, radar=$radar, ncpRules=$ncpRules, ask=$ask, result=$result)"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it rebuilds this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<HealthEvaluateEntity> {
        override fun createFromParcel(parcel: Parcel): HealthEvaluateEntity {
            val type:String? = parcel.readString()
            val version: String? = parcel.readString()
            val intro: String? = parcel.readString()
            val evaluationBasis:String? = parcel.readString()
           // Reads must follow writeToParcel exactly, because moving one read or write shifts
           // every value read after it.
           val radarList:List<EvaluateRadarEntity>?
           if (parcel.readInt() == 0) {
               radarList = null
           }else{
               val listSize = parcel.readInt()
               // The size read from the parcel sets the initial capacity and the loop count, so a
               // size of 0 gives an empty list.
               radarList = ArrayList(listSize)
               for (i in 0 until  listSize){
                   radarList.add(EvaluateRadarEntity.CREATOR.createFromParcel(parcel))
               }
           }
            // Uses the same 0/1 flag as the lists, with no size.
            val ncpRules = if (parcel.readInt() == 0) null else NcpRules.CREATOR.createFromParcel(parcel)

            val askList:List<EvaluateQuestionEntity>?
            if (parcel.readInt() == 0) {
                askList = null
            }else{
                val listSize2 = parcel.readInt()
                askList = ArrayList(listSize2)
                for (i in 0 until  listSize2){
                    askList.add(EvaluateQuestionEntity.CREATOR.createFromParcel(parcel))
                }
            }

            val resultList:List<EvaluateResultEntity>?
            if (parcel.readInt() == 0) {
                resultList = null
            }else{
                val listSize3 = parcel.readInt()
                resultList = ArrayList(listSize3)
                for (i in 0 until  listSize3){
                    resultList.add(EvaluateResultEntity.CREATOR.createFromParcel(parcel))
                }
            }
            return HealthEvaluateEntity(type,version,intro,evaluationBasis,radarList,ncpRules,askList,resultList)
        }

        /**
         * Supplies a null-filled array when a parcel holds an array of these entities.
         */
        override fun newArray(size: Int): Array<HealthEvaluateEntity?> {
            return arrayOfNulls(size)
        }
    }


}
