/*
 * Holds one measurement record as Gson maps it from JSON: server, user and scale ids, the string
 * identifiers btId, appUid, appRecordId and mac, the user's height and age, a measureTime, and the
 * body values read or derived from the scale. Every field has a default, so keys missing from the
 * JSON keep 0, 0F, an empty string or, for bpm, null. equals and hashCode both cover all 32 fields
 * in the same order, so two records are equal only when every id and every value matches.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 体脂秤测量记录
 */
class ScalesRecords {
    /**
     * 0 is both the default and a 0 sent by the server, so the two cannot be told apart.
     */
    @SerializedName("serverRecordId")
    var serverRecordId: Long = 0
    @SerializedName("serverUserId")
    var serverUserId: Long = 0
    /**
     * String identifiers start empty rather than null; equals compares them by content.
     */
    @SerializedName("btId")
    var btId: String = ""
    @SerializedName("appUid")
    var appUid: String = ""
    @SerializedName("appRecordId")
    var appRecordId: String = ""
    @SerializedName("mac")
    var mac: String = ""
    /**
     * height and age are Int and are compared and hashed after every other field.
     */
    @SerializedName("height")
    var height = 0

    @SerializedName("age")
    var age = 0

    /**
     * The body values below are Float, 0F until filled; each is compared with Float.compare in
     * equals and hashed by its bits.
     */
    @SerializedName("resistance")
    var resistance: Float = 0F

    @SerializedName("fat")
    var fat: Float = 0F

    @SerializedName("weight")
    var weight: Float = 0F

    @SerializedName("waterRate")
    var waterRate: Float = 0F

    @SerializedName("bmr")
    var bmr: Float = 0F

    @SerializedName("visceralFat")
    var visceralFat: Float = 0F

    @SerializedName("muscleVolume")
    var muscleVolume: Float = 0F

    @SerializedName("skeletalMuscle")
    var skeletalMuscle: Float = 0F

    @SerializedName("boneVolume")
    var boneVolume: Float = 0F

    @SerializedName("bmi")
    var bmi: Float = 0F

    @SerializedName("protein")
    var protein: Float = 0F

    @SerializedName("bodyScore")
    var bodyScore: Float = 0F

    @SerializedName("bodyAge")
    var bodyAge: Float = 0F

    /**
     * The only nullable number: a record with no bpm keeps null, which differs from a reading of
     * 0; equals matches null only with null and hashCode counts it as 0.
     */
    @SerializedName("bpm")
    var bpm: Int? = null

    @SerializedName("weightNoFat")
    var weightNoFat: Float = 0F

    @SerializedName("smr")
    var smr: Float = 0F

    @SerializedName("normalWeight")
    var normalWeight: Float = 0F

    @SerializedName("normalFat")
    var normalFat: Float = 0F

    @SerializedName("normalBmr")
    var normalBmr: Float = 0F

    @SerializedName("weightControl")
    var weightControl: Float = 0F

    @SerializedName("fatControl")
    var fatControl: Float = 0F

    @SerializedName("muscleControl")
    var muscleControl: Float = 0F

    /**
     * measureTime takes part in equality, so identical values measured at another time form a
     * different record.
     */
    @SerializedName("measureTime")
    var measureTime: Long = 0

    /**
     * Declared last but compared and hashed first.
     */
    @SerializedName("serverScaleId")
    var serverScaleId: Long = 0

    /**
     * Checks identity, then type, then each field, returning false at the first mismatch, so ids
     * and strings are checked before any Float.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ScalesRecords) return false
        val that = o
        if (serverScaleId != that.serverScaleId) return false
        if (serverUserId != that.serverUserId) return false
        if (if (btId != null) btId != that.btId else that.btId != null) return false
        if (if (appUid != null) appUid != that.appUid else that.appUid != null) return false
        if (if (appRecordId != null) appRecordId != that.appRecordId else that.appRecordId != null) return false
        if (if (mac != null) mac != that.mac else that.mac != null) return false
        if (measureTime != that.measureTime) return false
        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0F as different from -0.0F;
        // this matches floatToIntBits in hashCode, so records equal here also hash alike. For
        // example, two records with fat = NaN are equal, while weight 0.0F against -0.0F makes
        // them unequal.
        if (java.lang.Float.compare(that.resistance, resistance) != 0) return false
        if (java.lang.Float.compare(that.fat, fat) != 0) return false
        if (java.lang.Float.compare(that.weight, weight) != 0) return false
        if (java.lang.Float.compare(that.waterRate, waterRate) != 0) return false
        if (java.lang.Float.compare(that.bmr, bmr) != 0) return false
        if (java.lang.Float.compare(that.visceralFat, visceralFat) != 0) return false
        if (java.lang.Float.compare(that.muscleVolume, muscleVolume) != 0) return false
        if (java.lang.Float.compare(that.skeletalMuscle, skeletalMuscle) != 0) return false
        if (java.lang.Float.compare(that.boneVolume, boneVolume) != 0) return false
        if (java.lang.Float.compare(that.bmi, bmi) != 0) return false
        if (java.lang.Float.compare(that.protein, protein) != 0) return false
        if (java.lang.Float.compare(that.bodyScore, bodyScore) != 0) return false
        if (java.lang.Float.compare(that.bodyAge, bodyAge) != 0) return false
        if (if (bpm != null) bpm != that.bpm else that.bpm != null) return false
        if (java.lang.Float.compare(that.weightNoFat, weightNoFat) != 0) return false
        if (java.lang.Float.compare(that.smr, smr) != 0) return false
        if (java.lang.Float.compare(that.normalWeight, normalWeight) != 0) return false
        if (java.lang.Float.compare(that.normalFat, normalFat) != 0) return false
        if (java.lang.Float.compare(that.normalBmr, normalBmr) != 0) return false
        if (java.lang.Float.compare(that.weightControl, weightControl) != 0) return false
        if (java.lang.Float.compare(that.fatControl, fatControl) != 0) return false
        if (java.lang.Float.compare(that.muscleControl, muscleControl) != 0) return false
        // serverRecordId, age and height are checked last; only when all three match is the record
        // equal.
        return if (serverRecordId != that.serverRecordId) false else age == that.age && height == that.height
    }

    /**
     * Folds each field in with multiplier 31, in the same order as equals, letting Int overflow
     * wrap around; for example, if serverScaleId hashes to 5 and serverUserId to 2, result is 31 ×
     * 5 + 2 = 157 after the second step.
     */
    override fun hashCode(): Int {
        var result = serverScaleId.hashCode()
        result = 31 * result + serverUserId.hashCode()
        result = 31 * result + btId.hashCode()
        result = 31 * result + appUid.hashCode()
        result = 31 * result + appRecordId.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + measureTime.hashCode()
        // floatToIntBits turns each Float into its bit pattern, e.g. 1.0F gives 1065353216 and
        // every NaN gives the same value, so NaN fields hash consistently with Float.compare.
        result = 31 * result + java.lang.Float.floatToIntBits(resistance)
        result = 31 * result + java.lang.Float.floatToIntBits(fat)
        result = 31 * result + java.lang.Float.floatToIntBits(weight)
        result = 31 * result + java.lang.Float.floatToIntBits(waterRate)
        result = 31 * result + java.lang.Float.floatToIntBits(bmr)
        result = 31 * result + java.lang.Float.floatToIntBits(visceralFat)
        result = 31 * result + java.lang.Float.floatToIntBits(muscleVolume)
        result = 31 * result + java.lang.Float.floatToIntBits(skeletalMuscle)
        result = 31 * result + java.lang.Float.floatToIntBits(boneVolume)
        result = 31 * result + java.lang.Float.floatToIntBits(bmi)
        result = 31 * result + java.lang.Float.floatToIntBits(protein)
        result = 31 * result + java.lang.Float.floatToIntBits(bodyScore)
        result = 31 * result + java.lang.Float.floatToIntBits(bodyAge)
        result = 31 * result + (bpm?.hashCode() ?: 0)
        result = 31 * result + java.lang.Float.floatToIntBits(weightNoFat)
        result = 31 * result + java.lang.Float.floatToIntBits(smr)
        result = 31 * result + java.lang.Float.floatToIntBits(normalWeight)
        result = 31 * result + java.lang.Float.floatToIntBits(normalFat)
        result = 31 * result + java.lang.Float.floatToIntBits(normalBmr)
        result = 31 * result + java.lang.Float.floatToIntBits(weightControl)
        result = 31 * result + java.lang.Float.floatToIntBits(fatControl)
        result = 31 * result + java.lang.Float.floatToIntBits(muscleControl)
        result = 31 * result + serverRecordId.hashCode()
        result = 31 * result + age
        result = 31 * result + height
        return result
    }

    /**
     * Lists fields starting with serverScaleId, in the equals order rather than declaration order.
     */
    override fun toString(): String {
        return "ScalesRecords(serverScaleId=$serverScaleId, serverUserId=$serverUserId, btId=$btId, appUid=$appUid, appRecordId=$appRecordId, mac=$mac, measureTime=$measureTime, resistance=$resistance, fat=$fat, weight=$weight, waterRate=$waterRate, bmr=$bmr, visceralFat=$visceralFat, muscleVolume=$muscleVolume, skeletalMuscle=$skeletalMuscle, boneVolume=$boneVolume, bmi=$bmi, protein=$protein, bodyScore=$bodyScore, bodyAge=$bodyAge, bpm=$bpm, weightNoFat=$weightNoFat, smr=$smr, normalWeight=$normalWeight, normalFat=$normalFat, normalBmr=$normalBmr, weightControl=$weightControl, fatControl=$fatControl, muscleControl=$muscleControl, serverRecordId=$serverRecordId, age=$age, height=$height)"
    }
}
