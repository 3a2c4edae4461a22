/*
 * A Parcelable holder for an interview answer: the question, the chosen indices, nested option
 * lists and an optional AIInterviewQa. writeToParcel puts a 0/1 flag before each nullable list or
 * object, and a size before each list. createFromParcel reads the same sequence in the same order,
 * so the two methods must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InterviewAnswerSelection(
    @SerializedName("r") val result: List<Int>? = null,
    @SerializedName("q") val question: String? = null,
    @SerializedName("o") val options: List<List<Int>>? = null,
    @SerializedName("qa") val qa: AIInterviewQa? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AIInterviewAnswerSelection(result=$result, question=$question, options=$options, qa=$qa)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, result [3, 5] is written as 1, 2, 3, 5, while a null result is written as a
        // single 0.
        if (result == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(result.size)
            result.forEach { out.writeInt(it) }
        }
        // question gets no flag because writeString and readString carry null themselves.
        out.writeString(question)
        if (options == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(options.size)
            options.forEach {
                // Each inner list carries its own size, so options [[1], [2, 4]] is written as 1,
                // 2, 1, 1, 2, 2, 4.
                out.writeInt(it.size)
                it.forEach { out.writeInt(it) }
            }
        }
        if (qa == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // qa writes its fields right after the flag, and AIInterviewQa.CREATOR reads them
            // back.
            qa.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InterviewAnswerSelection> {
        override fun newArray(size: Int): Array<InterviewAnswerSelection?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): InterviewAnswerSelection {
            return InterviewAnswerSelection(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<Int>().also {
                        // The size is read once when the range is built, and each element read
                        // follows it.
                        for (i in 0 until parcel.readInt()) {
                            it.add(parcel.readInt())
                        }
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<List<Int>>().also {
                        for (i in 0 until parcel.readInt()) {
                            it.add(ArrayList<Int>().also {
                                for (j in 0 until parcel.readInt()) {
                                    it.add(parcel.readInt())
                                }
                            })
                        }
                    }
                },
                if (parcel.readInt() != 0) AIInterviewQa.CREATOR.createFromParcel(parcel) else null
            )
        }
    }
}
