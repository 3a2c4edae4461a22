/*
 * Holds one selectable option of an evaluation question, filled from JSON through the Gson names
 * and passed between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and ParcelCreator.createFromParcel reads them back in that same order, so the two
 * must change together. Each nullable nested object or Int list is preceded by a 0/1 presence
 * flag, and each list also by its size. The nested prompt, dependency and temperature entities
 * write themselves through their own writeToParcel and read themselves back through their own
 * CREATOR.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 评估选项实体
 */
data class EvaluateOptionEntity(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("label") val label: String?, // 选择选项名称
        @SerializedName("score") val score: Int = 0, // 选择选项分数
        @SerializedName("effectValue") val effectValue: Int = 0, // 特征对应的值
        @SerializedName("factor") val factor: List<String>? = null, // 选择选项因子引用列表
        @SerializedName("prompt") val prompt: EvaluatePromptEntity? = null, // 补充内容
        @SerializedName("deps") val deps: List<EvaluateDependsEntity>? = null, // 下一题依赖关系
        @SerializedName("skip") val skip: List<Int>? = null,
        @SerializedName("mutex") val mutex: List<Int>? = null, // 互斥关系
        @SerializedName("autocalcValue") val autocalcValue: Int = 0, // 默认填充的默认值
        @SerializedName("rulerSelectValue") val rulerSelectValue: Float = 0f, //  标尺选择后的默认值
        @SerializedName("optionEffects") val optionEffects: List<String>? = null,
        @SerializedName("temperature") val temperature: EvaluateNumRangeEntity? = null, // 匹配区间内体温
        @SerializedName("type") val type: Int = 0, // 选项类型（内置的本人测评步骤：1 是，0 否）
        @SerializedName("jumpOptionTemplateId") val jumpOptionTemplateId: Int? = null // 选中后跳到的题目
) : Parcelable {
    /**
     * Returns no special-object flags, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(label)
        out.writeInt(score)
        out.writeInt(effectValue)
        // writeStringList writes -1 for a null list, which createStringArrayList turns back into
        // null, so factor and optionEffects need no separate flag.
        out.writeStringList(factor)

        // The prompt's fields follow its flag directly, with flags passed through, so
        // EvaluatePromptEntity.CREATOR must consume exactly what its writeToParcel wrote or every
        // later field is misread.
        if (prompt == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            prompt.writeToParcel(out, flags)
        }

        if (deps == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            out.writeInt(deps.size)
            deps.forEach {
                it.writeToParcel(out, flags)
            }
        }

        // Int lists go out as flag, size, then elements: skip = [3, 7] becomes 1, 2, 3, 7, and
        // null becomes a single 0; an empty list writes 1, 0 and reads back as empty, not null.
        if (skip == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            out.writeInt(skip.size)
            skip.forEach {
                out.writeInt(it)
            }
        }

        if (mutex == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            out.writeInt(mutex.size)
            mutex.forEach {
                out.writeInt(it)
            }
        }

        out.writeInt(autocalcValue)
        out.writeFloat(rulerSelectValue)
        out.writeStringList(optionEffects)

        if (temperature == null) {
            out.writeInt(0) // false
        } else {
            out.writeInt(1) // true
            temperature.writeToParcel(out, flags)
        }
        out.writeInt(type)
        // writeValue tags the boxed Int or null with a type marker, so a missing jump target comes
        // back as null rather than 0.
        out.writeValue(jumpOptionTemplateId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluateOptionEntity> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<EvaluateOptionEntity> {
        override fun newArray(size: Int): Array<EvaluateOptionEntity?> {
            return arrayOfNulls(size)
        }

        /**
         * Each read mirrors one write in writeToParcel; any nonzero presence flag counts as
         * present.
         */
        override fun createFromParcel(parcel: Parcel): EvaluateOptionEntity {
            val id = parcel.readInt()
            val label = parcel.readString() // 选择选项名称
            val score = parcel.readInt() // 选择选项分数
            val effectValue = parcel.readInt() // 特征对应的值
            val factor = parcel.createStringArrayList() // 选择选项因子引用列表
            var prompt: EvaluatePromptEntity? = null
            if (parcel.readInt() != 0) { // 是否有补充内容
                prompt = EvaluatePromptEntity.CREATOR.createFromParcel(parcel) // 补充内容
            }
            val deps: ArrayList<EvaluateDependsEntity>? = if (parcel.readInt() == 0) { // 是否有下一题依赖关系
                null
            } else { // 下一题依赖关系
                // This size sets both the list capacity and how many entities are read; a mismatch
                // with the writer shifts every field after it.
                val isSize = parcel.readInt() // 依赖关系列表长度
                ArrayList<EvaluateDependsEntity>(isSize).apply {
                    repeat(isSize) {
                        add(EvaluateDependsEntity.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val skip: ArrayList<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val isSize = parcel.readInt()
                ArrayList<Int>(isSize).apply {
                    repeat(isSize) {
                        add(parcel.readInt())
                    }
                }
            }
            val mutex: ArrayList<Int>? = if (parcel.readInt() == 0) { // 是否有互斥关系
                null
            } else { // 互斥关系
                val isSize = parcel.readInt() // 互斥关系列表长度
                ArrayList<Int>(isSize).apply {
                    repeat(isSize) {
                        add(parcel.readInt())
                    }
                }
            }
            val autocalcValue = parcel.readInt() // 默认填充的默认值
            val rulerSelectValue = parcel.readFloat() //  标尺选择后的默认值
            val optionEffects = parcel.createStringArrayList()
            var temperature: EvaluateNumRangeEntity? = null
            if (parcel.readInt() != 0) { // 是否匹配区间内体温
                temperature = EvaluateNumRangeEntity.CREATOR.createFromParcel(parcel) // 匹配区间内体温
            }
            val type = parcel.readInt()
            // The nullable cast accepts the null that writeValue recorded when no jump target was
            // set.
            val jumpOptionTemplateId = parcel.readValue(Int::class.java.classLoader) as Int?
            return EvaluateOptionEntity(id, label, score, effectValue, factor, prompt, deps, skip, mutex, autocalcValue, rulerSelectValue, optionEffects, temperature, type, jumpOptionTemplateId)
        }
    }
}
