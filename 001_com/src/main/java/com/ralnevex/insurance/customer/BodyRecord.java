/*
 * Holds one measurement record's values as plain mutable fields, with no checks or conversions. An
 * instance is built either empty and filled through setters, or in one call through the positional
 * constructor, which takes every field in declaration order. Each field has a getter and a setter
 * that store or return the reference unchanged.
 */
package com.ralnevex.insurance.customer;

/**
 * One body-fat scale measurement, as stored in SCALE_RECORDS_ENTITY (columns from ScaleRecordsEntityDao).
 */
public class BodyRecord {
    /**
     * Every field has a boxed type, so any of them can be null when a value is not known. Reading
     * one into a long, float or int unboxes it and throws NullPointerException on null.
     */
    private Long serverScaleId;
    private Long serverUserId;
    /**
     * The app-side identifiers are Strings, while the server-side ones are Longs, so matching one
     * kind against the other needs an explicit conversion.
     */
    private String appRecordId;
    private Long serverRecordId;
    private String appUid;
    private String btId;
    private String mac;
    private Long measureTime;
    private Float resistance;
    private Float fat;
    private Float weight;
    private Float waterRate;
    private Float bmr;
    private Float visceralFat;
    private Float muscleVolume;
    private Float skeletalMuscle;
    private Float boneVolume;
    private Float bmi;
    private Float protein;
    private Float bodyScore;
    private Float bodyAge;
    private Float bpm;
    /**
     * status, age and height are the only Integer fields. Every other value after measureTime is a
     * Float.
     */
    private Integer status;
    private Integer age;
    private Integer height;
    /**
     * These values are stored exactly as given. No field here is computed from another, such as
     * from weight or fat.
     */
    private Float weightNoFat;
    private Float smr;
    private Float normalWeight;
    private Float normalFat;
    private Float normalBmr;
    private Float weightControl;
    private Float fatControl;
    private Float muscleControl;

    /**
     * Leaves every field null until a setter fills it.
     */
    public BodyRecord() {
    }

    /**
     * Takes all 33 fields by position in declaration order. Most arguments are Floats in a long
     * run, so swapping two of them still compiles and silently stores values in the wrong fields.
     * Any argument may be null.
     */
    public BodyRecord(Long serverScaleId,
            Long serverUserId,
            String appRecordId,
            Long serverRecordId,
            String appUid,
            String btId,
            String mac,
            Long measureTime,
            Float resistance,
            Float fat,
            Float weight,
            Float waterRate,
            Float bmr,
            Float visceralFat,
            Float muscleVolume,
            Float skeletalMuscle,
            Float boneVolume,
            Float bmi,
            Float protein,
            Float bodyScore,
            Float bodyAge,
            Float bpm,
            Integer status,
            Integer age,
            Integer height,
            Float weightNoFat,
            Float smr,
            Float normalWeight,
            Float normalFat,
            Float normalBmr,
            Float weightControl,
            Float fatControl,
            Float muscleControl) {
        // Every value is a String or a wrapper object, and these cannot be changed, so storing the
        // references shares no mutable state with the caller.
        this.serverScaleId = serverScaleId;
        this.serverUserId = serverUserId;
        this.appRecordId = appRecordId;
        this.serverRecordId = serverRecordId;
        this.appUid = appUid;
        this.btId = btId;
        this.mac = mac;
        this.measureTime = measureTime;
        this.resistance = resistance;
        this.fat = fat;
        this.weight = weight;
        this.waterRate = waterRate;
        this.bmr = bmr;
        this.visceralFat = visceralFat;
        this.muscleVolume = muscleVolume;
        this.skeletalMuscle = skeletalMuscle;
        this.boneVolume = boneVolume;
        this.bmi = bmi;
        this.protein = protein;
        this.bodyScore = bodyScore;
        this.bodyAge = bodyAge;
        this.bpm = bpm;
        this.status = status;
        this.age = age;
        this.height = height;
        this.weightNoFat = weightNoFat;
        this.smr = smr;
        this.normalWeight = normalWeight;
        this.normalFat = normalFat;
        this.normalBmr = normalBmr;
        this.weightControl = weightControl;
        this.fatControl = fatControl;
        this.muscleControl = muscleControl;
    }

    /**
     * Getters return the stored reference, and null when the field was never set.
     */
    public Long getServerScaleId() {
        return serverScaleId;
    }

    /**
     * Setters accept null, which clears the value, and do no range or format checks.
     */
    public void setServerScaleId(Long serverScaleId) {
        this.serverScaleId = serverScaleId;
    }

    public Long getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(Long serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getAppRecordId() {
        return appRecordId;
    }

    public void setAppRecordId(String appRecordId) {
        this.appRecordId = appRecordId;
    }

    public Long getServerRecordId() {
        return serverRecordId;
    }

    public void setServerRecordId(Long serverRecordId) {
        this.serverRecordId = serverRecordId;
    }

    public String getAppUid() {
        return appUid;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The value is a Long. Comparing two results with == compares object references, so equals, or
     * unboxing after a null check, is needed to compare values.
     */
    public Long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Long measureTime) {
        this.measureTime = measureTime;
    }

    public Float getResistance() {
        return resistance;
    }

    public void setResistance(Float resistance) {
        this.resistance = resistance;
    }

    public Float getFat() {
        return fat;
    }

    public void setFat(Float fat) {
        this.fat = fat;
    }

    /**
     * The value is a Float. Comparing two results with == compares objects, not numbers, and
     * unboxing a missing weight throws NullPointerException.
     */
    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(Float waterRate) {
        this.waterRate = waterRate;
    }

    public Float getBmr() {
        return bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public Float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(Float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public Float getMuscleVolume() {
        return muscleVolume;
    }

    public void setMuscleVolume(Float muscleVolume) {
        this.muscleVolume = muscleVolume;
    }

    public Float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(Float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public Float getBoneVolume() {
        return boneVolume;
    }

    public void setBoneVolume(Float boneVolume) {
        this.boneVolume = boneVolume;
    }

    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public Float getProtein() {
        return protein;
    }

    public void setProtein(Float protein) {
        this.protein = protein;
    }

    public Float getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(Float bodyScore) {
        this.bodyScore = bodyScore;
    }

    public Float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Float getBpm() {
        return bpm;
    }

    public void setBpm(Float bpm) {
        this.bpm = bpm;
    }

    /**
     * The value is an Integer. == happens to match equal values only inside the cached range from
     * -128 to 127, so comparisons of values need equals.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getWeightNoFat() {
        return weightNoFat;
    }

    public void setWeightNoFat(Float weightNoFat) {
        this.weightNoFat = weightNoFat;
    }

    public Float getSmr() {
        return smr;
    }

    public void setSmr(Float smr) {
        this.smr = smr;
    }

    public Float getNormalWeight() {
        return normalWeight;
    }

    public void setNormalWeight(Float normalWeight) {
        this.normalWeight = normalWeight;
    }

    public Float getNormalFat() {
        return normalFat;
    }

    public void setNormalFat(Float normalFat) {
        this.normalFat = normalFat;
    }

    public Float getNormalBmr() {
        return normalBmr;
    }

    public void setNormalBmr(Float normalBmr) {
        this.normalBmr = normalBmr;
    }

    public Float getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(Float weightControl) {
        this.weightControl = weightControl;
    }

    public Float getFatControl() {
        return fatControl;
    }

    public void setFatControl(Float fatControl) {
        this.fatControl = fatControl;
    }

    public Float getMuscleControl() {
        return muscleControl;
    }

    public void setMuscleControl(Float muscleControl) {
        this.muscleControl = muscleControl;
    }
}
