/*
 * Supplies share content for a card button and reports completed shares. prepareContent builds
 * image-and-text content from the button's action. onShareResult forwards the action id and chosen
 * media to the container fragment's share presenter. onShareClick and onShareStart do nothing.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.insurance.customer.CardButton
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.customer.VisitRecordSource

class TourCardContentContainerFragmentShareCallback(private val cardButton: CardButton,
                                                    private val fragment: TourCardContentContainerFragment) : ShareHelper.Listener {

    override fun onShareClick(sh: ShareHelper) {}
    override suspend fun prepareContent(sh: ShareHelper?, smd: SocializeMedia?): ShareContent? {
        val info = cardButton.action
        // With no action on the button, prepareContent returns null.
        val content = if (info == null) {
            null
        } else {
            // A null action content becomes empty text rather than null.
            val content2 = info.content ?: ""
            ShareImageTextContent(info.title, content2,
                    InsuranceApplication.buildUrl(info.shareUrl,
                            if (fragment.parentFragment is VisitRecordSource) 14 else 15))
        }
        // The image is set only when content was built, so info is non-null here.
        if (content != null) {
            content.image = ShareImage(info?.imgUrl, BrAppInitHelper.getAppState())
        }
        return content
    }

    override fun onShareStart(sh: ShareHelper) {}
    override fun onShareResult(sh: ShareHelper, smd: SocializeMedia?, result: Int) {
        // The result code is not checked; when no share presenter is found, nothing is forwarded.
        TourCardContentContainerFragment.getSharePresenter(fragment)?.shareToMedia(cardButton.action?.actId, smd)
    }

}
