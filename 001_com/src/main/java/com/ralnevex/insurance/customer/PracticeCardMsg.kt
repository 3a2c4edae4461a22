/*
 * Holds one practice card message read from JSON and carries it across Android Parcel boundaries.
 * writeToParcel and CREATOR.createFromParcel form a pair: every field is written and read in one
 * fixed order. Nullable numbers and lists carry a leading 0/1 presence int, and strings rely on
 * writeString/readString to handle null. equals and hashCode cover all twenty properties, so
 * instances compare by content. read and approveType are var, so changing them alters the hash of
 * an instance already stored in a hash-based collection.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class PracticeCardMsg(@SerializedName("id")
                  val id: Long? = null,
                      @SerializedName("cardId")
                  val cardId: Long? = null,
                      @SerializedName("sourceId")
                  val sourceId: Long? = null,
                      @SerializedName("posterImg")
                  val posterImg: String? = null,
                      @SerializedName("videoContent")
                  val videoContent: String? = null,
                      @SerializedName("status")
                  val status: Int? = null,
                      @SerializedName("name")
                  val name: String? = null,
                      @SerializedName("head")
                  val head: String? = null,
                      @SerializedName("sex")
                  val sex: String? = null,
                      @SerializedName("operMsg")
                  val operMsg: String? = null,
                      @SerializedName("read")
                  var read: Boolean? = null,
                      @SerializedName("type")
                  val type: Int? = null,
                      @SerializedName("approveType")
                  var approveType: Int? = null,
                      @SerializedName("createTime")
                  val createTime: Long? = null,
                      @SerializedName("likeList")
                  val likeList: List<PracticeCardPerson>? = null,
                      @SerializedName("remark")
                  val remark: String? = null,
                      @SerializedName("sysMsgTime")
                  val sysMsgTime: Long? = null,
                      @SerializedName("clickCount")
                  val clickCount: Int? = null,
                      @SerializedName("title")
                  val title: String? = null,
                      @SerializedName("msgData")
                  val msgData: List<ShareMsgData>? = null): Parcelable{
    // Writes fields in constructor order. For a nullable number, the layout is a presence int and
    // then the value: id = 42 becomes writeInt(1), writeLong(42), while id = null becomes a single
    // writeInt(0). createFromParcel must consume exactly this sequence. Adding, removing or
    // reordering a field here without the same change there shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        if (cardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cardId)
        }
        if (sourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sourceId)
        }
        // Strings skip the presence int, because writeString encodes null itself and readString
        // returns it.
        parcel.writeString(posterImg)
        parcel.writeString(videoContent)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(name)
        parcel.writeString(head)
        parcel.writeString(sex)
        parcel.writeString(operMsg)
        if (read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // read is a var, so the compiler cannot smart-cast it after the null check and the
            // cast unwraps it. The Boolean is written as 1 for true and 0 for false.
            parcel.writeInt(if (read as Boolean) 1 else 0)
        }

        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }

        if (approveType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // approveType is also a var, so it needs !! where a val would be smart-cast.
            parcel.writeInt(approveType!!)
        }

        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }

        // Lists write the presence int, then the size, then each element through its own
        // writeToParcel. A two-element list gives 1, 2 and two element records. An empty list
        // gives 1, 0 and reads back as an empty list, not null.
        if (likeList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likeList.size)
            for (practiceCardPerson in likeList) {
                // No per-element length is stored, so this write must match exactly what
                // PracticeCardPerson.createFromParcel reads.
                practiceCardPerson.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(remark)
        if (sysMsgTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sysMsgTime)
        }
        if (clickCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clickCount)
        }
        parcel.writeString(title)
        // msgData uses the same presence, size and elements layout, read back through
        // ShareMsgData.createFromParcel.
        if (msgData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(msgData.size)
            for (shareMsgData in msgData) {
                shareMsgData.writeToParcel(parcel, flags)
            }
        }
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Compares all twenty properties. Lists compare element by element in order, using the element
    // classes' own equals. Two messages with the same likes in a different order are therefore
    // unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PracticeCardMsg) return false
        if (id != other.id) return false
        if (cardId != other.cardId) return false
        if (sourceId != other.sourceId) return false
        if (posterImg != other.posterImg) return false
        if (videoContent != other.videoContent) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (head != other.head) return false
        if (sex != other.sex) return false
        if (operMsg != other.operMsg) return false
        if (read != other.read) return false
        if (type != other.type) return false
        if (approveType != other.approveType) return false
        if (createTime != other.createTime) return false
        if (likeList != other.likeList) return false
        if (remark != other.remark) return false
        if (sysMsgTime != other.sysMsgTime) return false
        if (clickCount != other.clickCount) return false
        if (title != other.title) return false
        if (msgData != other.msgData) return false
        return true
    }

    // Combines the same properties as equals with the 31-multiplier scheme, with null counting as
    // 0, so equal objects hash equally. With only id = 1 set, the result is 1 multiplied by 31
    // nineteen times, wrapping around in Int arithmetic.
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (posterImg?.hashCode() ?: 0)
        result = 31 * result + (videoContent?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (head?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (operMsg?.hashCode() ?: 0)
        result = 31 * result + (read?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (approveType?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (likeList?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (sysMsgTime?.hashCode() ?: 0)
        result = 31 * result + (clickCount?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (msgData?.hashCode() ?: 0)
        return result
    }

    // The printed label is CardMsgData and read appears as isRead, so searches in logs need those
    // spellings.
    override fun toString(): String {
        return "CardMsgData(id=$id, cardId=$cardId, sourceId=$sourceId, posterImg=$posterImg, videoContent=$videoContent, status=$status, name=$name, head=$head, sex=$sex, operMsg=$operMsg, isRead=$read, type=$type, approveType=$approveType, createTime=$createTime, likeList=$likeList, remark=$remark, sysMsgTime=$sysMsgTime, clickCount=$clickCount, title=$title, msgData=$msgData)"
    }

    // Because the companion is named CREATOR, it is exposed as the static CREATOR field that
    // Android looks up when unparceling this class.
    companion object CREATOR : Parcelable.Creator<PracticeCardMsg> {
        /**
         * Kotlin evaluates named arguments in the order written, not in parameter order. These
         * reads therefore run top to bottom and must mirror writeToParcel exactly. Each
         * conditional first reads the presence int, and a nonzero value means the value follows.
         */
        override fun createFromParcel(parcel: Parcel): PracticeCardMsg {
            return PracticeCardMsg(
                    id = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    cardId = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    sourceId = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    }, posterImg = parcel.readString(),
                    videoContent = parcel.readString(),
                    status = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }, name = parcel.readString(), head = parcel.readString(), sex = parcel.readString(), operMsg = parcel.readString(),
                    read = if (parcel.readInt() != 0) {
                        // The stored 0/1 turns back into false/true.
                        parcel.readInt() != 0
                    } else {
                        null
                    }, type = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }, approveType = if (parcel.readInt() != 0) {
                        parcel.readInt()
                    } else {
                        null
                    }, createTime = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    likeList = if (parcel.readInt() != 0) {
                        val list = mutableListOf<PracticeCardPerson>()
                        // The count comes straight from the parcel, and repeat with zero or a
                        // negative count adds nothing.
                        val size = parcel.readInt()
                        repeat(size) {
                            list.add(PracticeCardPerson.createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    },
                    remark = parcel.readString(),
                    sysMsgTime = if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    }, clickCount = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
                    title = parcel.readString(),
                    msgData = if (parcel.readInt() != 0) {
                        val list = mutableListOf<ShareMsgData>()
                        val size = parcel.readInt()
                        repeat(size) {
                            list.add(ShareMsgData.createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    })
        }

        /**
         * Lets the framework allocate arrays of this type filled with null.
         */
        override fun newArray(size: Int): Array<PracticeCardMsg?> {
            return arrayOfNulls(size)
        }
    }
}
