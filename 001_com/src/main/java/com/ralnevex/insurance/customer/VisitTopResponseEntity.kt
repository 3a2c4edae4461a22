/*
 * Carries the visit screen's top data as parsed by Gson, and lets it pass through an Android
 * Parcel. writeToParcel writes the fields in declaration order, and createFromParcel in the
 * CREATOR companion reads them back in that same order. Each element is handed to its own type's
 * parcel code.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisitTopResponseEntity(
    @SerializedName("bannerArticle") val bannerArticle: VisitArticle?,
    @SerializedName("bannerArticles") val bannerArticles: List<VisitArticle>?,
    @SerializedName("subjectBanners") val subjectBanners: List<SubjectBannerEntity>?,
    @SerializedName("searchEntity") val searchEntity: SearchEntity?,
    @SerializedName("channels") val channels: List<ChannelItem>?,
    @SerializedName("holidayUrl") val holidayUrl: String?,
    @SerializedName("greetingBanners") val greetingBanners: List<GreetingBanner>?
) : Parcelable {

    /**
     * Returns 0, so the parcel declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly: a flag of 1 is followed by the field's
     * body, and for a list by its size and then each element, so a two-item bannerArticles writes
     * 1, 2, item, item.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (bannerArticle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bannerArticle.writeToParcel(out, flags)
        }
        if (bannerArticles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the elements so the reader's repeat knows how many to
            // read; an empty list writes 1 then 0 and is read back as an empty list, not as null.
            out.writeInt(bannerArticles.size)
            bannerArticles.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (subjectBanners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subjectBanners.size)
            subjectBanners.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (searchEntity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            searchEntity.writeToParcel(out, flags)
        }
        if (channels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(channels.size)
            channels.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // holidayUrl has no presence flag because writeString accepts null and readString returns
        // it in the same slot.
        out.writeString(holidayUrl)
        if (greetingBanners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(greetingBanners.size)
            greetingBanners.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }


    /**
     * Named CREATOR so Android finds it as this class's Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<VisitTopResponseEntity> {
        override fun createFromParcel(parcel: Parcel): VisitTopResponseEntity {
            // Each nullable field is preceded by a 0/1 presence flag, lists also by their size
            return VisitTopResponseEntity(
                if (parcel.readInt() == 0) null else VisitArticle.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<VisitArticle>().apply {
                    // Reads the element count written just after the flag, then calls the element
                    // creator that many times.
                    repeat(parcel.readInt()) {
                        this.add(VisitArticle.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<SubjectBannerEntity>().apply {
                    repeat(parcel.readInt()) {
                        this.add(SubjectBannerEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else SearchEntity.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<ChannelItem>().apply {
                    repeat(parcel.readInt()) {
                        this.add(ChannelItem.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<GreetingBanner>().apply {
                    repeat(parcel.readInt()) {
                        this.add(GreetingBanner.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel code to
         * fill.
         */
        override fun newArray(size: Int): Array<VisitTopResponseEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/** The visit top response (bannerArticle, channels, searchEntity ...), as the visit screen names it. */
typealias VisitResult = VisitTopResponseEntity

/** The visit search box entry (articleKeys, defKey ...), as the visit screen imports it. */
typealias SearchEntity = com.customer.VisitSearchEntity
