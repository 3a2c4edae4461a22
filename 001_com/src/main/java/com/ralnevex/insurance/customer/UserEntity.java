package com.ralnevex.insurance.customer;

/**
 * A member of the body-fat scale, as stored in SCALE_USER_ENTITY (columns from ScaleUserEntityDao) and
 * synced with the server by BFSDataSynchronizationService. appUid is the local key, serverUserId the
 * server's id once uploaded; status is one of the ScaleEntity.STATUS_ values, type one of the TYPE_ values.
 */
public class UserEntity {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIMARY = 1;
    /** The main account of the app user (at most one). */
    public static final int MAIN_ACCOUNT_TYPE = TYPE_PRIMARY;
    /** The type a member is resent with when the server answers 12601. */
    public static final int STATUS_DELETED_TYPE = 2;

    private Integer status;
    private Integer age;
    private String registTime;
    private String appUid;
    private String btId;
    private String nike;
    private String sex;
    private String birthDay;
    private Integer height;
    private Integer type;
    private Long serverUserId;
    private Float weightLimit;

    public UserEntity() {
    }

    public UserEntity(Integer status,
            Integer age,
            String registTime,
            String appUid,
            String btId,
            String nike,
            String sex,
            String birthDay,
            Integer height,
            Integer type,
            Long serverUserId,
            Float weightLimit) {
        this.status = status;
        this.age = age;
        this.registTime = registTime;
        this.appUid = appUid;
        this.btId = btId;
        this.nike = nike;
        this.sex = sex;
        this.birthDay = birthDay;
        this.height = height;
        this.type = type;
        this.serverUserId = serverUserId;
        this.weightLimit = weightLimit;
    }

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

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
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

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(Long serverUserId) {
        this.serverUserId = serverUserId;
    }

    public Float getWeightLimit() {
        return weightLimit;
    }

    public void setWeightLimit(Float weightLimit) {
        this.weightLimit = weightLimit;
    }

    /** The member's body impedance sent to the scale (WEIGHT_LIMIT; new members get 500). */
    public Float getImpedance() {
        return weightLimit;
    }
}
