package com.shared

import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.AnswerFeedbackItem
import com.ralnevex.insurance.customer.AnswerImageItem
import com.ralnevex.insurance.customer.AnswerLinkEntity
import com.ralnevex.insurance.customer.AnswerStatisticsItem
import com.ralnevex.insurance.customer.AnswerVideoItem
import com.ralnevex.insurance.customer.ArticleItem
import com.ralnevex.insurance.customer.BaseListItem
import com.ralnevex.insurance.customer.BirthdayCardItem
import com.ralnevex.insurance.customer.CustomerAnswerItem
import com.ralnevex.insurance.customer.GsAskAnswerButtonItem
import com.ralnevex.insurance.customer.GsAskCustomerServiceEntity
import com.ralnevex.insurance.customer.GsAskListItem
import com.ralnevex.insurance.customer.GsAskNormalAnswer
import com.ralnevex.insurance.customer.SimilarAnswerItem
import com.ralnevex.insurance.customer.WikiAnswerItem
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskListItemType

/**
 * The answer row classes by the type code of an ask result entry (GsAskInfo.type);
 * GsAskResponseEntity.parseResult reads each entry's data as the class registered for its code
 * and drops entries of other codes.
 * The type codes are a guess (the tree names none): each code is the ordinal of the row's
 * GsAskListItemType, the number the adapter already uses as the view type.
 */
object ItemTypeRegistry {

    val classes: Map<Int, Class<out BaseListItem>> = linkedMapOf(
        GsAskListItemType.ANSWER_NORMAL.ordinal to GsAskNormalAnswer::class.java,
        GsAskListItemType.ANSWER_LINK.ordinal to AnswerLinkEntity::class.java,
        GsAskListItemType.ANSWER_IMAGE.ordinal to AnswerImageItem::class.java,
        GsAskListItemType.ANSWER_VIDEO.ordinal to AnswerVideoItem::class.java,
        GsAskListItemType.ANSWER_ARTICLE.ordinal to ArticleItem::class.java,
        GsAskListItemType.ANSWER_WIKI.ordinal to WikiAnswerItem::class.java,
        GsAskListItemType.ANSWER_CUSTOMER.ordinal to CustomerAnswerItem::class.java,
        GsAskListItemType.ANSWER_ACTIVITY.ordinal to ActivityItem::class.java,
        GsAskListItemType.ANSWER_BIRTHDAY_CARD.ordinal to BirthdayCardItem::class.java,
        GsAskListItemType.ANSWER_FEEDBACK.ordinal to AnswerFeedbackItem::class.java,
        GsAskListItemType.ANSWER_SIMILAR.ordinal to SimilarAnswerItem::class.java,
        GsAskListItemType.ANSWER_GROUP.ordinal to GsAskListItem::class.java,
        GsAskListItemType.ANSWER_BUTTON.ordinal to GsAskAnswerButtonItem::class.java,
        GsAskListItemType.ANSWER_STATISTICS.ordinal to AnswerStatisticsItem::class.java,
        GsAskListItemType.ANSWER_CUSTOMER_SERVICE.ordinal to GsAskCustomerServiceEntity::class.java
    )
}
