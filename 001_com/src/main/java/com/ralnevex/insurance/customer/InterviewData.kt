/*
 * Holds one interview session's data, mapped from JSON by serialized names and passed between
 * Android components as a Parcelable. writeToParcel writes every field in one fixed order, putting
 * a 1/0 flag int before each nullable object or number. createFromParcel reads that same sequence
 * back, so any change to a field must be made in both methods together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The order of the constructor parameters matters, because createFromParcel passes its values by
 * position.
 */
data class InterviewData(
    @SerializedName("dataId")
    var dataId: String? = null,//会话id
    @SerializedName("dialogUrl")
    var dialogUrl: String? = null,//会话地址
    @SerializedName("aiInterviewAnswerEntity")
    var questions: InterviewAnswerEntity?,
    @SerializedName("evaluateUrl")
    var evaluateUrl: String?,//辅助AI评测地址
    @SerializedName("interviewType")
    val interviewType: Boolean = false, //0 标准面试  1 辅助面试
    @SerializedName("dialogData")
    val dialogData: String?,
    @SerializedName("dialogVersionNum")
    var dialogVersionNum: Int?,

    @SerializedName("actId")
    private var actId: Long?,
    @SerializedName("reportUrl")
    var reportUrl: String?,

    /**
     * 本地云端对话
     */
    @SerializedName("instruction")
    val instruction: CloudInstruction? = null,
    /**
     * 内推人工号
     */
    @SerializedName("recommendJobNumber")
    var recommendJobNumber: String? = null,
    @SerializedName("recommendName")
    var recommendName: String? = null //推荐人姓名
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataId)
        parcel.writeString(dialogUrl)
        val answerEntity = questions
        // For null only the flag 0 is written, and the reader consumes nothing more for this
        // field.
        if (answerEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entity writes its own fields inline, right after the flag 1.
            answerEntity.writeToParcel(parcel, flags)
        }
        parcel.writeString(evaluateUrl)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (interviewType) 1 else 0)
        parcel.writeString(dialogData)
        val versionNum = dialogVersionNum
        // For example, version 5 becomes the ints 1 then 5, and null becomes the single int 0.
        if (versionNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(versionNum)
        }
        val id = actId
        // actId is private, but it is still written here.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(reportUrl)
        val cloudInstruction = instruction
        // On reading, this object is rebuilt through CloudInstruction.CREATOR, while the answer
        // entity is rebuilt through parcelableCreator.
        if (cloudInstruction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cloudInstruction.writeToParcel(parcel, flags)
        }
        parcel.writeString(recommendJobNumber)
        parcel.writeString(recommendName)
    }

    override fun describeContents(): Int {
        // No special objects such as file descriptors are declared.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InterviewData> {
        override fun createFromParcel(parcel: Parcel): InterviewData {
            // Each read here lines up with one write in writeToParcel.
            return InterviewData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<InterviewAnswerEntity>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) CloudInstruction.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InterviewData?> {
            // This supplies empty slots when Android unparcels an array of these objects.
            return arrayOfNulls(size)
        }
    }


}
