/*
 * A plain mutable holder of 31 nullable values for one feed item, filled either all at once
 * through the full constructor or one at a time through the no-arg constructor and the setters;
 * each getter returns exactly what was last stored, with no check, default or conversion anywhere.
 */
package com.ralnevex.insurance.customer;

/**
 * One feed card of the health home page, as stored in FEEDS_ENTITY (columns from FeedsEntityDao).
 */
public class FeedsEntity {
    /**
     * Every field is a boxed type, so an unset value is null, and unboxing such a getter result
     * into a primitive throws NullPointerException.
     */
    private Long id;
    private String img;
    private String membName;
    private String title;
    private Long ansrId;
    private Integer tagId;
    private String describe;
    private String url;
    private String videoUrl;
    private String litimg;
    private String doctorName;
    private String doctorHeader;
    private Long addTime;
    private Long itemTime;
    /**
     * messageType and msgType are two separate fields, and setting one never changes the other;
     * the same holds for type, groupType and showType.
     */
    private Integer messageType;
    private Integer groupType;
    private Integer type;
    private Long infoId;
    /**
     * likeNum is held as a String rather than a number, so callers that need arithmetic must parse
     * it themselves.
     */
    private String likeNum;
    private String tagName;
    private Long publishDate;
    private Long beginTime;
    private Long endTime;
    private Integer msgType;
    private Integer showType;
    /**
     * msgId is an Integer, while the other ids (id, ansrId, infoId, courseId) are Long, so it
     * cannot hold values outside the int range.
     */
    private Integer msgId;
    private Long readTime;
    /**
     * heartRate, bloodViscosity and bloodOxygen are stored as text exactly as given and are never
     * parsed or checked here.
     */
    private String heartRate;
    private String bloodViscosity;
    private String bloodOxygen;
    private Long courseId;

    /**
     * Leaves all 31 fields null, for callers that fill the object through the setters.
     */
    public FeedsEntity() {
    }

    /**
     * The parameters are positional and follow the field declaration order: 14 Strings, 10 Longs
     * and 7 Integers. Swapping two arguments of the same type still compiles but silently stores
     * each value in the other's field, so keep this order in step with the fields when adding or
     * moving one.
     */
    public FeedsEntity(Long id,
            String img,
            String membName,
            String title,
            Long ansrId,
            Integer tagId,
            String describe,
            String url,
            String videoUrl,
            String litimg,
            String doctorName,
            String doctorHeader,
            Long addTime,
            Long itemTime,
            Integer messageType,
            Integer groupType,
            Integer type,
            Long infoId,
            String likeNum,
            String tagName,
            Long publishDate,
            Long beginTime,
            Long endTime,
            Integer msgType,
            Integer showType,
            Integer msgId,
            Long readTime,
            String heartRate,
            String bloodViscosity,
            String bloodOxygen,
            Long courseId) {
        this.id = id;
        this.img = img;
        this.membName = membName;
        this.title = title;
        this.ansrId = ansrId;
        this.tagId = tagId;
        this.describe = describe;
        this.url = url;
        this.videoUrl = videoUrl;
        this.litimg = litimg;
        this.doctorName = doctorName;
        this.doctorHeader = doctorHeader;
        this.addTime = addTime;
        this.itemTime = itemTime;
        this.messageType = messageType;
        this.groupType = groupType;
        this.type = type;
        this.infoId = infoId;
        this.likeNum = likeNum;
        this.tagName = tagName;
        this.publishDate = publishDate;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.msgType = msgType;
        this.showType = showType;
        this.msgId = msgId;
        this.readTime = readTime;
        this.heartRate = heartRate;
        this.bloodViscosity = bloodViscosity;
        this.bloodOxygen = bloodOxygen;
        this.courseId = courseId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Overwrites the id with whatever is passed, null included; nothing here enforces uniqueness
     * or non-null ids.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMembName() {
        return membName;
    }

    public void setMembName(String membName) {
        this.membName = membName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getAnsrId() {
        return ansrId;
    }

    public void setAnsrId(Long ansrId) {
        this.ansrId = ansrId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeader() {
        return doctorHeader;
    }

    public void setDoctorHeader(String doctorHeader) {
        this.doctorHeader = doctorHeader;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public Long getItemTime() {
        return itemTime;
    }

    public void setItemTime(Long itemTime) {
        this.itemTime = itemTime;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getInfoId() {
        return infoId;
    }

    public void setInfoId(Long infoId) {
        this.infoId = infoId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Long publishDate) {
        this.publishDate = publishDate;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getBloodViscosity() {
        return bloodViscosity;
    }

    public void setBloodViscosity(String bloodViscosity) {
        this.bloodViscosity = bloodViscosity;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public Long getCourseId() {
        return courseId;
    }

    /**
     * courseId is both the last field and the last constructor parameter, so a field added after
     * it needs a matching parameter after courseId.
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
