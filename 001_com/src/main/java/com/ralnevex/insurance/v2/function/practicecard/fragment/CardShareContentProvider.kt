/*
 * Supplies share content to ShareHelper for one card action. Only prepareContent does any work.
 * The start, result and click callbacks are empty, so those share events are ignored.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.ActionData
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage

class CardShareContentProvider(val action: ActionData): ShareHelper.Listener {
    /**
     * The same content is returned whatever media or helper is passed in. It carries the action's
     * share title and description, plus an image built from shareImg together with the current app
     * state.
     */
    override suspend fun prepareContent(
        helper: ShareHelper?,
        media: SocializeMedia?
    ): ShareContent {
        // The link is built from action.url through buildUrl rather than shared as the
        // raw URL.
        return ShareImageTextContent(action.shareTitle, action.shareDesc, InsuranceApplication.buildUrl(action.url, 16)).apply {
            image = ShareImage(action.shareImg, BrAppInitHelper.getAppState())
        }
    }

    override fun onShareStart(helper: ShareHelper) {

    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, code: Int) {

    }

    override fun onShareClick(helper: ShareHelper) {

    }
}
