/*
 * Models one evaluation question that Gson fills from JSON and that is made Parcelable. The
 * companion is both the Parcelable creator and the holder of three built-in prompt questions and
 * an empty placeholder, and isPrompt recognises the prompts by their step ids. writeToParcel and
 * createFromParcel must keep the same field order, because parcel data carries no field names.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * step is the only non-nullable field, and the built-in prompts and isPrompt identify questions by
 * it alone.
 */
data class EvaluateQuestionEntity(
    @SerializedName("autocalc")
    val autocalc: String?,
    @SerializedName("step")
    val step: Int,
    @SerializedName("tts")
    val tts: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("radar")
    val radar: List<String>?,
    @SerializedName("widget")
    val widget: String?,
    @SerializedName("rulerRange")
    val rulerRange: EvaluateNumRangeEntity?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("imgTitle")
    val imgTitle: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("height")
    val height: EvaluateNumRangeEntity?,
    @SerializedName("weight")
    val weight: EvaluateNumRangeEntity?,
    @SerializedName("options")
    val options: List<EvaluateOptionEntity>?,
    @SerializedName("effect")
    val effect: String?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EvaluateQuestionEntity> {
        // Built-in steps asked before the real questions; they use reserved negative step ids.
        val selfTest = EvaluateQuestionEntity(
            null, -2147473649,
            "你好，是你本人进行测评吗？", "Hi~，是你本人进行测评吗？", "非本人测评时记录不保存", null, "radio",
            null, null, null, null, null, null, listOf(
                EvaluateOptionEntity(
                    label = "是的",
                    type = 1,
                    jumpOptionTemplateId = CollectionUtils2.wrap(-2147473651),
                ),
                EvaluateOptionEntity(
                    label = "不是",
                    type = 0,
                    jumpOptionTemplateId = CollectionUtils2.wrap(-2147473650),
                )
            ),"is_yourself"
        )
        /**
         * selfTest's "不是" option passes this step id to jumpOptionTemplateId, and its "是的" option
         * passes fillProfile's id, which links those answers to these two questions.
         */
        val checkProfile = EvaluateQuestionEntity(
            null, -2147473650, "先核对一下个人信息吧", "先核对一下个人信息吧", null, null, "profile", null, null, null, null,
            null, null, null, null
        )
        val fillProfile = EvaluateQuestionEntity(
            null, -2147473651, "先填写一下个人信息吧", "先填写一下个人信息吧", null, null, "profile", null, null, null, null,
            null, null, null, null
        )

        /** A question with no content (no step, widget or options); equal to every other empty one. */
        fun empty() = EvaluateQuestionEntity(
            null, 0, null, null, null, null, null, null, null, null, null,
            null, null, null, null
        )

        /**
         * Reads in writeToParcel's order. Each nullable range is preceded by an int flag, and
         * reading 0 means null, so the flag decides whether a range object is built at all.
         */
        override fun createFromParcel(parcel: Parcel): EvaluateQuestionEntity {
            return EvaluateQuestionEntity(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EvaluateNumRangeEntity.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EvaluateNumRangeEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EvaluateNumRangeEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // After the flag, options carry a count. For example, two options are read as
                    // flag 1, then count 2, then two option records.
                    val count = parcel.readInt()
                    ArrayList<EvaluateOptionEntity>(count).apply {
                        repeat(count) {
                            add(EvaluateOptionEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<out EvaluateQuestionEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. Any change here needs the same change in
     * createFromParcel, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autocalc)
        parcel.writeInt(step)
        parcel.writeString(tts)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // writeStringList records null differently from an empty list, so a null radar comes back
        // as null rather than as an empty list.
        parcel.writeStringList(radar)
        parcel.writeString(widget)
        // Nullable nested values write 1 followed by their data, or 0 alone for null, to match the
        // flag checks made when reading.
        if (rulerRange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rulerRange.writeToParcel(parcel, flags)
        }
        parcel.writeString(unit)
        parcel.writeString(imgTitle)
        parcel.writeString(img)
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            height.writeToParcel(parcel, flags)
        }
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            weight.writeToParcel(parcel, flags)
        }
        // The size is written before the items, so the reader can size its ArrayList and loop
        // exactly that many times.
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(effect)
    }

    // True for the built-in identity and profile steps.
    fun isPrompt(): Boolean {
        // empty() has step 0, so it is never treated as a prompt.
        return step == -2147473649
                || step == -2147473650
                || step == -2147473651
    }
}
