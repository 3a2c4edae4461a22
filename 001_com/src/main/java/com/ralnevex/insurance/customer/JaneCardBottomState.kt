/*
 * Holds mutable state for a bottom card view: display flags, callbacks, listeners and a reference
 * to the attached card view. Callers attach the view, then refresh it through this object while it
 * is attached, and clear it afterwards. This class only stores its callbacks and filters and never
 * invokes them.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.main.function.main.widget.JaneCardBottomViewV2
import com.ralnevex.socialize.share.core.SocializeMedia

class JaneCardBottomState {
    var flagShown = false
    /**
     * Each callback here is only stored; callers that own the card decide when to invoke it.
     */
    var onItemSelected: ((CardLikeRequestData?) -> Unit)? = null
    var selectedItem: CardLikeRequestData? = null
    var onDismissRequest: (() -> CardLikeRequestData?)? = null
    var cardVisible = false
    var shareEnabled = false
    var onReset: (() -> Unit)? = null
    var titleText: String? = null
    var hasBackButton = false
    var onSelect: (() -> Unit)? = null
    var janeCardView: JaneCardBottomViewV2? = null
    var itemProvider: (() -> CardLikeRequestData)? = null
    var cardExpanded = false
    var blueTheme = false
    var onShare: ((ShareHelper, SocializeMedia) -> ShareContent)? = null
    var refreshPending: Boolean = false
    var onCardTap: ((JaneCardBottomViewV2.ShareLauncher?) -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null
    var channelFilter: JaneCardBottomViewV2.ShareCompleteListener? = null
    var tagFilter: JaneCardBottomViewV2.ShareDismissListener? = null

    // Not stored: writes are ignored and reads always give null.
    var actionListener: JaneCardBottomViewV2.ActionListener?
        get() = null
        set(value) {}

    // Not stored: writes are ignored and reads always give null.
    var stateListener: JaneCardBottomViewV2.StateListener?
        get() = null
        set(value) {}

    /**
     * The parameter order differs from the field declaration order, so positional callers must
     * follow flagShown, blueTheme, cardVisible, shareEnabled, cardExpanded.
     */
    fun setFlags(flagShown: Boolean, blueTheme: Boolean, cardVisible: Boolean, shareEnabled: Boolean, cardExpanded: Boolean) {
        this.flagShown = flagShown
        this.blueTheme = blueTheme
        this.cardVisible = cardVisible
        this.shareEnabled = shareEnabled
        this.cardExpanded = cardExpanded
    }

    /**
     * Keeps a strong reference to the view until clearJaneCardView replaces it with null.
     */
    fun attachJaneCardView(janeCardBottomView: JaneCardBottomViewV2) { janeCardView = janeCardBottomView }

    fun clearJaneCardView() { janeCardView = null }

    /**
     * Does nothing when no view is attached, either before attachJaneCardView or after
     * clearJaneCardView.
     */
    fun refreshJaneCard() { janeCardView?.refresh() }

    /**
     * Empty, so releasing does not detach the view; callers must also call clearJaneCardView.
     */
    fun release() {}
}
