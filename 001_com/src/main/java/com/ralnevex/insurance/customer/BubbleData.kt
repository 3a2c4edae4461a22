/*
 * Parcelable holder for two nullable lists. writeToParcel and createFromParcel share one layout
 * that each must follow in the same order. Each list begins with a presence flag (0 for null, 1
 * for present). A present list then writes its count and its elements: plain ints for the types,
 * and CardInfo's own parcel format for the cards. If either side of this layout changes, the other
 * must change with it.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 气泡数据.
 * @property bubbleTypes 气泡类型的数据列表.
 * @property planBubbles 卡片类型的气泡数据列表.
 */
class BubbleData(
    @field:SerializedName("bubbleTypes")
    val bubbleTypes: ArrayList<Int>?,
    @field:SerializedName("planBubbles")
    val planBubbles: List<CardInfo>?
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * 此方法在android.os.Parcelable接口中抽象，它的实现负责编组该类的数据。
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writing types.
    if (bubbleTypes == null) {
      // A flag of 0 is the only thing written for a null list. An empty list writes 1 followed by
      // 0, so null and empty survive the round trip as different values.
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)

      val typeCount = bubbleTypes.size
      parcel.writeInt(typeCount)

      bubbleTypes.forEach {
        parcel.writeInt(it)
      }
    }

    if (planBubbles == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)

      val cardCount = planBubbles.size
      parcel.writeInt(cardCount)

      planBubbles.forEach {
        // Cards are written with CardInfo.writeToParcel and read back with CardInfo.CREATOR, so
        // those two must match as well.
        it.writeToParcel(parcel, flags)
      }
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
     * looks for it.
     */
    @field:JvmField
    val CREATOR: Parcelable.Creator<BubbleData> = BubbleDataCreator()

    class BubbleDataCreator : Parcelable.Creator<BubbleData> {
      /**
       * 此方法在android.os.Parcelable.Creator接口中抽象
       * 被实现以创建一个新的BubbleData数组。
       * @param size 表示创建后数组大小的大小
       * @return 大小为size的创建对象数组
       */
      override fun newArray(size: Int): Array<BubbleData?> = arrayOfNulls(size)

      /**
       * 此方法在android.os.Parcelable.Creator接口中抽象
       * 被实现以从Parcel创建一个新的T类的实例。
       * @param parcel 要读取的Parcel
       * @return 新创建的Parcelable类的实例。
       */
      override fun createFromParcel(parcel: Parcel): BubbleData {
        // bubble types.
        val hasTypes = parcel.readInt() != 0
        val types = if (!hasTypes) {
          null
        } else {
          // Example: the ints 1, 3, 7, 8, 9 give the types [7, 8, 9]. The next int read is the
          // card flag.
          val count = parcel.readInt()
          ArrayList<Int>(count).apply {
            for (index in 0 until count) add(
                parcel.readInt()
            )
          }
        }

        // bubble cards.
        val hasCards = parcel.readInt() != 0
        val cards = if (!hasCards) {
          null
        } else {
          val count = parcel.readInt()
          ArrayList<CardInfo>(count).apply {
            for (index in 0 until count) add(
                CardInfo.CREATOR.createFromParcel(parcel)
            )
          }
        }

        return BubbleData(types, cards)
      }
    }

  }

}
