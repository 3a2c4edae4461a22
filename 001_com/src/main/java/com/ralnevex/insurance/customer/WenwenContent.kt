/*
 * Gson fills a question-and-answer block: a description, a name, an image url, a question url and
 * a list of questions. The object travels as a Parcelable. writeToParcel writes the four strings,
 * then a presence int, a count and each question through its own writeToParcel. createFromParcel
 * reads the same sequence back using WenwenQuestion.CREATOR, so both sides must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WenwenContent(
    @SerializedName("desc") val desc: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("imageUrl") private val imageUrl: String?,
    @SerializedName("questionUrl") val questionUrl: String?,
    @SerializedName("questions") val questions: List<WenwenQuestion>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(desc)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(questionUrl)
        // The elvis branch runs only when questions is null, because let returns the Unit from
        // forEach, which is never null.
        questions?.let {
            dest.writeInt(1)
            // Three questions give 1, 3, then three entries, an empty list gives 1, 0, and null
            // gives 0.
            dest.writeInt(it.size)
            it.forEach { obj -> obj.writeToParcel(dest, flags)}
        } ?: dest.writeInt(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WenwenContent) return false
        if (desc != other.desc) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false
        if (questionUrl != other.questionUrl) return false
        if (questions != other.questions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = desc?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (questionUrl?.hashCode() ?: 0)
        result = 31 * result + (questions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WenwenContent(desc=$desc, name=$name, imageUrl=$imageUrl, questionUrl=$questionUrl, questions=$questions)"
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<WenwenContent> = object :Parcelable.Creator<WenwenContent>{
            override fun newArray(size: Int): Array<WenwenContent?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): WenwenContent {
                val desc = source.readString()
                val name = source.readString()
                val imageUrl = source.readString()
                val questionUrl = source.readString()
                // repeat(0) yields an empty list rather than null, so an empty list and an absent
                // one stay distinct after the round trip.
                val questions = if (source.readInt() == 0) null else {
                    val count = source.readInt()
                    mutableListOf<WenwenQuestion>().apply {
                        repeat(count) {
                            add(WenwenQuestion.CREATOR.createFromParcel(source))
                        }
                    }
                }
                // The reads above fill the constructor in the order writeToParcel wrote them;
                // changing one without the other shifts every later field.
                return WenwenContent(
                    desc, name, imageUrl, questionUrl, questions)
            }
        }
    }
}
