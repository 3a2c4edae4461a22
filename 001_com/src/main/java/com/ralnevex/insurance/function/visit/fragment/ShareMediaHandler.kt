/*
 * Runs when a hot-list article share completes and reports the share twice. EventTracker gets
 * event 100146 with a numeric share type. AnalyticsTracker gets a share label, the list position,
 * the article's fields and the title string for the article's type.
 */
package com.ralnevex.insurance.function.visit.fragment

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.VisitArticle
import com.ralnevex.socialize.share.core.SocializeMedia

internal class ShareMediaHandler(
    private val entity: VisitArticle, private val index: Int, private val fragment: InsuranceVisitHotListFragment
) : (SocializeMedia?) -> Unit {
    override fun invoke(media: SocializeMedia?) {
        // Media are first coded as WEIXIN 1, WEIXIN_MONMENT 2, any other value 0 and null -1. They
        // are then remapped: 1 becomes type 0, 2 stays 2, and 0 or -1 become 1. So a null media is
        // reported as type 1 and gets the "QQ" label below.
        val type = when (if (media == null) -1 else when (media) {
            SocializeMedia.WEIXIN -> 1
            SocializeMedia.WEIXIN_MONMENT -> 2
            else -> 0
        }) {
            1 -> 0
            2 -> 2
            else -> 1
        }
        EventTracker.trackEventMap(
            100146, mapOf("source" to 0, "id" to entity.id, "type" to type, "itemType" to 1)
        )
        val shareDirection = when (type) {
            0 -> "微信"
            2 -> "朋友圈"
            else -> "QQ"
        }
        val channelType = entity.channelType ?: "无"
        // Article types 1 to 3 read fragment strings, so the fragment must still be attached when
        // this runs. Any other type uses a placeholder.
        val contentType = when (entity.type) {
            1 -> fragment.getString(R.string.br_m_insurance_hot_sub_new_article_title)
            2 -> fragment.getString(R.string.br_m_insurance_hot_sub_guest_title)
            3 -> fragment.getString(R.string.br_m_insurance_hot_sub_share_title)
            else -> "无"
        }

        AnalyticsTracker.trackEvent(
            "ContentChannelQuickShare", mapOf("share_type" to shareDirection, "position_num" to index, "content_name" to entity.title, "content_id" to entity.id.toString(), "channel_type" to channelType, "recommend_type" to contentType)
        )
    }
}
