/*
 * Holds a question parsed from JSON by Gson and passed between Android components as a Parcelable.
 * Besides the parcelled fields it keeps in-memory answering state (progress, picked indices,
 * results, groups, checked), which writeToParcel never writes, so a copy rebuilt by CREATOR starts
 * with that state empty. fillGroups fills groups once, and isSatisfied compares that state with
 * type, canSkip and maxClick.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("answer") val answer: List<Answer>?,
    @SerializedName("canSkip") val canSkip: Boolean?,
    @SerializedName("maxClick") val maxClick: Int?,
    @SerializedName("randomCount") private val randomCount: Int?,
    @SerializedName("randomTimes") private val randomTimes: Int?,
    @SerializedName("step") val step: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("titles") val titles: List<String>?,
    @SerializedName("type") val type: Int?,
    @SerializedName("videoName") val videoName: String?
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable non-string field
     * is preceded by an int that is 0 for null and 1 for present.
     */
    companion object CREATOR: Parcelable.Creator<Question>{
        override fun createFromParcel(source: Parcel): Question {
            // The answer list is a presence flag, then a size, then that many Answer entries.
            return Question(
                if (source.readInt() == 0) null else ArrayList<Answer>().also {
                    //数组的长度
                    val size = source.readInt()
                    //根据数组长度依次进行反序列化
                    repeat(size) { _ ->
                        it.add(Answer.CREATOR.createFromParcel(source))
                    }
                },
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.createStringArrayList(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

    //当前展示进度
    var progress = 0
    //多选项选中
    val pickedIndices = mutableSetOf<Int>()
    //单次答题结果
    val results = mutableListOf<QaItem>()
    //多选题分组结果
    val groups = mutableListOf<List<Int>>()

    //计算答题组
    fun fillGroups(cb: List<List<Int>>?){
        // Groups are built only once; a later call, including its cb, is ignored.
        if (groups.isNotEmpty()){
            return
        }
        groups.addAll(cb ?: emptyList())
        // Defaults are 2 groups of up to 3 answer ids each.
        val retimes = this.randomTimes ?: 2
        // Supplied groups are kept as they are, even if there are more of them than retimes.
        if (groups.size >= retimes){
            return
        }
        val c = this.randomCount ?: 3
        val temp = mutableSetOf<Int>()
        // The pool holds the answer ids that are not already in a supplied group.
        this.answer?.forEach {
            temp.add(it.id)
        }
        groups.forEach({
            it.forEach({
                temp.remove(it)
            })
        })
        // Example with the defaults, no cb and 4 answers: the groups hold 3 ids and then 1. With 2
        // answers, one group of 2 is made, and then the empty pool ends the loop early.
        while (groups.size < retimes) {
            val newGroup = temp.shuffled().take(c)
            if (newGroup.isEmpty()){
                return
            }else{
                groups.add(newGroup)
                temp.removeAll(newGroup)
            }
        }
    }

    //判断当前这道题是否已经满足回答条件
    fun isSatisfied(): Boolean {
        // Type 3 needs at least one pick, type 4 needs maxClick picks (default 3), and type 7
        // needs one result per group; types 4 and 7 also pass once checked is set while canSkip is
        // true.
        return when(type){
            3 -> pickedIndices.isNotEmpty()
            4 -> {
                (canSkip == true && checked) || pickedIndices.size >= (maxClick ?: 3)
            }
            // With no groups built this is already true, since 0 >= 0.
            7 -> {
                (canSkip == true && checked) || results.size >= groups.size
            }
            else -> false
        }
    }

    //判断这道题是否为多选
    fun isMultiChoice(): Boolean{
        // Only type 1 counts as single choice; a null type counts as multi choice.
        return type == null || type != 1
    }

    var checked = false

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        answer.let {answer ->
            if (answer == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                // The size goes before the elements so the reader knows how many Answer entries to
                // read.
                out.writeInt(answer.size)
                answer.forEach {
                    it.writeToParcel(out,flags)
                }
            }
        }
        canSkip.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(if(it) 1 else 0)
            }
        }
        maxClick.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        randomCount.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        randomTimes.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        step.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        // Strings and the string list carry no flag, because Parcel encodes their null itself.
        out.writeString(title)
        out.writeStringList(titles)
        type.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeString(videoName)
    }
}
