/*
 * Gson-mapped record in which only answerId and listenTime come from the constructor; the other
 * fields keep their null or 0 defaults unless filled during deserialization, since every setter is
 * private.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class DoctorRadioAnswerEntity(answerId: Long, listenTime: Long) {
    /**
     * Only answerId and listenTime carry SerializedField as well as SerializedName.
     */
    @SerializedField
    @SerializedName("answerId")
    var answerId = answerId; private set;
    @SerializedField
    @SerializedName("listenTime")
    var listenTime: Long = listenTime; private set;
    @SerializedName("headImgUrl")
    var headImgUrl: String? = null; private set;
    @SerializedName("title")
    var title: String? = null; private set;
    @SerializedName("doctorId")
    var doctorId: Long = 0; private set;
    @SerializedName("tagId")
    var tagId: Long = 0; private set;
    @SerializedName("litimg")
    var litimg: String? = null; private set;
    @SerializedName("doctorName")
    var doctorName: String? = null; private set;
    @SerializedName("videoUrl")
    var videoUrl: String? = null; private set;
    @SerializedName("doctorDesc")
    var doctorDesc: String? = null; private set;
    @SerializedName("radioUrl")
    var radioUrl: String? = null; private set;
}
