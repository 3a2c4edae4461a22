package com.customer

import android.os.Parcelable
import com.ralnevex.insurance.customer.ShareBannerEntity
import kotlinx.parcelize.Parcelize

/** The banners a share banner list shows, kept across a recreation of its fragment. */
@Parcelize
class ShareBannerListState(val data: List<ShareBannerEntity>) : Parcelable
