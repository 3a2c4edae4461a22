/*
 * Holds state for one JaneCardBottomView: the bound view, share text, callbacks, an item or item
 * provider, and per-action enable flags. The methods only store values or forward calls to the
 * bound view, and every forwarded call is skipped while no view is bound. So bindView must come
 * before refreshView, hide, applyShareVisible or show have any effect, and clearView drops the
 * reference again. The callback fields are stored here but never invoked by this class.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.function.main.widget.JaneCardBottomView
import com.ralnevex.socialize.share.core.SocializeMedia

class JaneCardState {
    var view : JaneCardBottomView? = null
    var shareText : String? = null
    var shareCallback : JaneCardBottomView.ShareDismissListener? = null
    var actionType : JaneCardBottomView.ShareCompleteListener? = null
    var isShareVisible : Boolean = false
    var onItemAction : ((CardLikeRequestData) -> Unit)? = null
    var onCloseCallback : (() -> Unit)? = null
    var onCancelCallback : (() -> Unit)? = null
    var onCardAction : ((JaneCardBottomView.ShareLauncher) -> Unit)? = null
    var itemProvider : (() -> CardLikeRequestData)? = null
    var item : CardLikeRequestData? = null
    var isVisible : Boolean = false
    var isLikeEnabled : Boolean = false
    var isCommentEnabled : Boolean = false
    var isShareEnabled : Boolean = false
    var isDownloadEnabled : Boolean = false
    var isFavEnabled : Boolean = false
    var shareAction: ((ShareHelper, SocializeMedia) -> ShareContent)? = null

    fun placeholder() {
    }

    fun bindView(janeCardBottomView: JaneCardBottomView) {
        this.view = janeCardBottomView
    }

    /**
     * Forwards to the view's startShare, despite this method's name.
     */
    fun refreshView() {
        (this.view)?.startShare()
    }

    /**
     * Forwards to the view's awardShareReward and changes no field here.
     */
    fun hide() {
        (this.view)?.awardShareReward()
    }

    fun applyShareVisible(visible: Boolean) {
        (this.view)?.setShareVisible(visible)
    }

    /**
     * Both flags are set before the view's syncLikeState runs, even when no view is bound.
     */
    fun show(share: Boolean) {
        (this.isVisible) = true
        this.isShareVisible = share
        (this.view)?.syncLikeState()
    }

    /**
     * Only stores the flags. The view is not touched, so a call such as show is needed for it to
     * pick up the changes.
     */
    fun setFlags(
        like: Boolean,
        comment: Boolean,
        share: Boolean,
        fav: Boolean,
        download: Boolean
    ) {
        (this.isShareEnabled) = share
        (this.isCommentEnabled) = comment
        (this.isLikeEnabled) = like
        (this.isFavEnabled) = fav
        (this.isDownloadEnabled) = download
    }

    fun clearView() {
        this.view = null
    }
}
