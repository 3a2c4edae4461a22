/*
 * Shows a share popup for a FragmentActivity and sends the chosen item to a share controller. Each
 * show method releases the previous popup and builds a SharePopup wired to itemClickHandler, which
 * calls shareTo. Closing the popup triggers the Listener's onShareStart. shareTo runs on the main
 * dispatcher, asks the Listener to prepare the content, passes it to a freshly created controller
 * with shareCallback, then dismisses the popup. The companion builds helpers and
 * application-configured controllers, and sends SMS shares.
 */
package com.ralnevex.common.helper

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.customer.AppDirs
import com.shared.AppHolder
import com.shared.ShareSmsHelper
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.ShareConfig
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareHandler
import com.ralnevex.insurance.customer.ShareHandlerContext
import com.ralnevex.insurance.customer.ShareListener
import com.ralnevex.insurance.customer.ShareListenerAdapter
import com.ralnevex.insurance.customer.SharePopup
import com.ralnevex.socialize.share.core.SocializeMedia
import kotlinx.coroutines.Dispatchers

/**
 * Holds at most one popup at a time. activity must be non-null, since init and every show method
 * use it with !!.
 */
class ShareHelper private constructor(
    private val activity: FragmentActivity?,
    private var listener: Listener?,
) {

    private var popup: ShareDialogBase? = null

    /**
     * Every later popup receives this handler. After dismiss sets it to null, popups built
     * afterwards get no click handler.
     */
    private var itemClickHandler: ShareListener? = ShareListener { shareTo(it!!) }

    private var shareCallback: ShareConfig? = object : ShareListenerAdapter() {
        // Calls the Listener's click and result callbacks one after the other, reporting code 200
        // for the prepared media.
        override fun onPrepare(type: SocializeMedia) {
            listener?.onShareClick(this@ShareHelper)
            listener?.onShareResult(this@ShareHelper, type, 200)
        }

        override fun notifyOutcome(media: SocializeMedia?, i: Int, throwable: Throwable?) {
        }
    }

    init {
        // Configure the shared handler with this activity as its context
        val config = ShareHandlerContext.Builder(activity!!)
            .setLoggerFactory(BrAppInitHelper.loggerFactory)
            .setApiCallback(BrAppInitHelper.apiCallback)
            .setCachePath(AppDirs.sharePicDir.absolutePath)
            .build()
        // createController has already set up the new controller with the application context.
        // This second setup call applies the config built from the activity.
        createController().setup(config)
    }

    fun showAt(anchor: View) {
        // Releases any earlier popup before replacing it.
        popup?.release()
        popup = SharePopup(activity!!, anchor, null, null, { onPopupDismiss() }, itemClickHandler).apply {
            show()
        }
    }

    fun dismiss() {
        popup?.release()
        popup = null

        // The helper stays usable after this, but popups shown later lose item-click handling.
        itemClickHandler = null
    }

    fun shareTo(item: ShareDialogBase.ShareItem) {
        val context = getContext()
        if (context != null) {
            // Returns early when no listener is set or prepareContent yields null. In that case
            // nothing is shared and the popup stays open.
            ContextCompatHelper.launchInScope(context, Dispatchers.Main) {
                val l = listener ?: return@launchInScope
                val content = l.prepareContent(this@ShareHelper, item.media) ?: return@launchInScope
                // Each share uses a new controller from createController, not the one set up in
                // init.
                createController().shareWith(activity, item.media, content, shareCallback)
                this@ShareHelper.updatePopup()
            }
        }
    }

    fun showWithTopViewAndItems(anchor: View, topView: View, items: Array<ShareDialogBase.ShareItem>?) {
        popup?.release()
        popup = SharePopup(activity!!, anchor, null, topView, { onPopupDismiss() }, itemClickHandler).apply {
            showItems(items)
        }
    }

    fun showItems(anchor: View, items: Array<ShareDialogBase.ShareItem>?) {
        popup?.release()
        popup = SharePopup(activity!!, anchor, null, null, { onPopupDismiss() }, itemClickHandler).apply {
            showItems(items)
        }
    }

    fun showWithTopView(anchor: View, topView: View) {
        popup?.release()
        popup = SharePopup(activity!!, anchor, topView, null, { onPopupDismiss() }, itemClickHandler).apply {
            show()
        }
    }

    fun getContext(): Context? = activity

    /**
     * Passed as the dismiss callback of each popup, so the Listener hears onShareStart whenever a
     * popup closes.
     */
    private fun onPopupDismiss() {
        listener?.onShareStart(this)
    }

    fun updatePopup() {
        // Dismisses without releasing, so popup keeps pointing at the closed SharePopup until the
        // next show or dismiss.
        popup?.dismiss()
    }

    interface Listener {
        /**
         * Called from shareTo on the main dispatcher. Returning null cancels that share.
         */
        suspend fun prepareContent(helper: ShareHelper?, share: SocializeMedia?): ShareContent?

        fun onShareStart(helper: ShareHelper)

        fun onShareClick(helper: ShareHelper)

        fun onShareResult(helper: ShareHelper, type: SocializeMedia?, code: Int)
    }

    companion object {

        /**
         * Shares an invite by SMS (ShareSmsHelper): [shareText] and [shortUrl] to [name]'s number, with the
         * warning or bottom tip shown first; [callback] hears onSuccess once the composer has opened.
         */
        fun share(
            context: Context,
            shareText: String,
            shortUrl: String?,
            name: String?,
            shareWaterText: String?,
            shareName: String?,
            callback: ShareConfig?
        ) {
            ShareSmsHelper.sendSms(context, shareText, shortUrl, name, shareWaterText, shareName) {
                // The code is always 0, and nothing is reported when callback is null.
                callback?.onSuccess(SocializeMedia.SMS, 0)
            }
        }

        fun newShareHelper(context: FragmentActivity, listener: Listener?): ShareHelper {
            return ShareHelper(context, listener)
        }

        /** The name most callers use for [newShareHelper]. */
        fun create(context: FragmentActivity, listener: Listener?): ShareHelper = newShareHelper(context, listener)

        /**
         * Each call returns a new ShareHandler set up with the application context, logger
         * factory, API callback and share picture cache directory.
         */
        fun createController() = ShareHandler.create().apply {
            setup(
                ShareHandlerContext.Builder(AppHolder.getApplication())
                    .setLoggerFactory(BrAppInitHelper.loggerFactory)
                    .setApiCallback(BrAppInitHelper.apiCallback)
                    .setCachePath(AppDirs.sharePicDir.absolutePath)
                    .build(),
            )
        }

    }

}
