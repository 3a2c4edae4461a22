/*
 * A plain bean with an empty constructor, one taking every field, and a getter and setter for each
 * field. Nothing is checked, defaulted or derived, so every field is boxed and may be null until
 * it is set.
 */
package com.ralnevex.insurance.customer;

/**
 * One answer the user listened to (the expert radio history), as stored in
 * EXPERT_LISTEN_HISTORY_ENTITY: the fields of the server's DoctorRadioAnswerEntity plus the row id, the user
 * and the time of the last save (updateTime, by which the history is ordered).
 */
public class ListenHistoryEntity {
    /**
     * Every numeric field is a boxed Long, so a value never set stays null instead of reading as
     * zero.
     */
    private Long id;
    private Long userId;
    private Long answerId;
    /**
     * The bean never changes this itself. A caller that wants the history order kept must set it
     * on each save; otherwise an entry keeps its old place.
     */
    private Long updateTime;
    private String title;
    private String radioUrl;
    private String videoUrl;
    private String litimg;
    private Long doctorId;
    private String doctorName;
    private String headImgUrl;
    private String doctorDesc;
    private Long tagId;
    /**
     * Kept apart from updateTime; nothing in this class links the two values.
     */
    private Long listenTime;

    /**
     * Leaves all fields null, ready to be filled through the setters.
     */
    public ListenHistoryEntity() {
    }

    /**
     * Arguments follow the field declaration order. Several neighbours share a type (four Longs
     * first, then four Strings), so swapping two of them, such as userId and answerId, still
     * compiles and silently stores wrong data.
     */
    public ListenHistoryEntity(Long id,
            Long userId,
            Long answerId,
            Long updateTime,
            String title,
            String radioUrl,
            String videoUrl,
            String litimg,
            Long doctorId,
            String doctorName,
            String headImgUrl,
            String doctorDesc,
            Long tagId,
            Long listenTime) {
        this.id = id;
        this.userId = userId;
        this.answerId = answerId;
        this.updateTime = updateTime;
        this.title = title;
        this.radioUrl = radioUrl;
        this.videoUrl = videoUrl;
        this.litimg = litimg;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.headImgUrl = headImgUrl;
        this.doctorDesc = doctorDesc;
        this.tagId = tagId;
        this.listenTime = listenTime;
    }

    /**
     * Returns the boxed value; unboxing a null result into a long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Long answerId) {
        this.answerId = answerId;
    }

    /**
     * Comparing history entries by this value needs a null check first, since an entry built with
     * the empty constructor has none.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLitimg() {
        return litimg;
    }

    public void setLitimg(String litimg) {
        this.litimg = litimg;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getDoctorDesc() {
        return doctorDesc;
    }

    public void setDoctorDesc(String doctorDesc) {
        this.doctorDesc = doctorDesc;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public Long getListenTime() {
        return listenTime;
    }

    public void setListenTime(Long listenTime) {
        this.listenTime = listenTime;
    }
}
