package com.support

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A health article opened from the collection list (HealthCollectActivity builds it, as
 * HealthNewsItem) and shown by HealthMsgItemActivity: the collect record id, the article id,
 * its page, date, cover and title.
 */
@Parcelize
data class ArticleInfo(
    var id: Long = 0,
    var infoId: Int = 0,
    var locationUrl: String? = null,
    var publishDate: String? = null,
    var imageUrl: String? = null,
    var title: String? = null,
) : Parcelable
