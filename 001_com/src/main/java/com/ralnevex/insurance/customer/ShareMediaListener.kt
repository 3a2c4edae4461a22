/*
 * Listener that receives chosen media plus its share info, which may be null.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.socialize.share.core.SocializeMedia

interface ShareMediaListener : ProgressView {
    fun onShareMedia(media: SocializeMedia, shareInfoEntity: ShareInfoEntity?)
}
