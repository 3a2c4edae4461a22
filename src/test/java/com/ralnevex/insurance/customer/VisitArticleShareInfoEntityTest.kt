/*
 * Checks that VisitArticleShareInfoEntity builds a share link from the business URL, insurance and
 * the relative shareLink, then adds the URL-encoded recommend_type, the shareNumber and the
 * share_from media.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.socialize.share.core.SocializeMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VisitArticleShareInfoEntityTest {
    @Test
    fun theSharedLinkCarriesTheServerTheListTheShareNumberAndTheChatAppOnce() {
        BrAppInitHelper.businessUrl = "http://127.0.0.1:8080/"
        val info = VisitArticleShareInfoEntity().apply {
            shareLink = "/article.html?articleId=1"
            shareNumber = "S7-1"
        }

        val link = info.appendShareFrom(info.buildShareLink(2)!!, SocializeMedia.WEIXIN)

        assertEquals("http://127.0.0.1:8080/insurance/article.html?articleId=1" +
            "&recommend_type=%E8%8E%B7%E5%AE%A2%E4%BD%B3%E6%96%87&shareNumber=S7-1&share_from=%E5%BE%AE%E4%BF%A1", link)
        // A link that already carries share_from comes back unchanged, even for a different media.
        assertEquals(link, info.appendShareFrom(link, SocializeMedia.WEIXIN_MONMENT))
        // With no shareLink, buildShareLink gives null.
        assertNull(VisitArticleShareInfoEntity().buildShareLink(2))
    }
}
