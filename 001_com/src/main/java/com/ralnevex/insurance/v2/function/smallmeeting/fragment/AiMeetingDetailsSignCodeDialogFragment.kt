/*
 * Shows a meeting sign-in URL as a QR code in a dialog and switches the dialog to an expired look
 * once the current time reaches expireTime. The QR bitmap is encoded on the IO dispatcher and then
 * placed on the main thread. While the dialog is resumed, a loop checks the time once a second.
 * The share button asks ShareHelper to post to WeChat, and ShareHelper builds the message by
 * calling back into prepareContent.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BasePresenterDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.ShareDialogBase
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageTextContent
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI小会签到二维码
 */
class AiMeetingDetailsSignCodeDialogFragment: BasePresenterDialogFragment<NoOpPresenter2>(),
    ShareHelper.Listener {
    companion object {
        /**
         * The four fields are set before show(), so they already hold values when
         * onActivityCreated reads them. Both times are epoch milliseconds and are compared with
         * System.currentTimeMillis().
         */
        fun showDialog(manager: FragmentManager, meetingSignUrl: String, meetingType: String, publishTime: Long, expireTime: Long) {
            AiMeetingDetailsSignCodeDialogFragment().apply {
                this.meetingSignUrl = meetingSignUrl
                this.meetingType = meetingType
                this.publishTime = publishTime
                this.expireTime = expireTime
            }.show(manager, "AiMeetingDetailsSignCodeDialogFragment")
        }
    }

    private var meetingSignUrl by argumentOrNothing<String>()
    private var meetingType by argumentOrNothing<String>()
    private var publishTime by argumentOrNothing<Long>()
    private var expireTime by argumentOrNothing<Long>()

    private val mRlClose by bindView<View>(R.id.rl_close)
    private val mQrCode by bindView<ImageView>(R.id.qrCode)
    private val mShare by bindView<View>(R.id.share)
    private val mSignContainer by bindView<View>(R.id.signContainer)
    private val mTitle by bindView<TextView>(R.id.tv_title)

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_ai_meeting_details_sign_code


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //支持点击外部dismiss
        cancelOnTouchOutside = true

        mRlClose?.setOnClickListener {
            if (ClickGuard.isClickValid()) {
                dismiss()
            }
        }

        // If the dialog opens after expiry, no QR code is encoded and no polling loop starts.
        if (System.currentTimeMillis() > expireTime) {
            showExpiredState()
        } else {
            lifecycleScope.launch {
                // The QR bitmap is square, with a side equal to the x250 dimension in pixels.
                val withContext = withContext(Dispatchers.IO) {
                    //生成二维码图片
                    val drawable = QRCodeEncoder.syncEncodeQRCode(
                        meetingSignUrl,
                        context!!.resources.getDimensionPixelOffset(R.dimen.x250)
                    )
                    drawable
                }
                withContext(Dispatchers.Main){
                    mQrCode?.setImageBitmap(withContext)
                }
            }

            // This loop runs only while the dialog is resumed and waits one second before the
            // first check. For example, if expireTime is 3.5 s away, the check at about 4 s shows
            // the expired state. The opening check uses a strict greater-than, but this loop uses
            // greater-than-or-equal.
            lifecycleScope.launchWhenResumed {
                delay(1000)
                while (true) {
                    if (System.currentTimeMillis() >= expireTime) {
                        withContext(Dispatchers.Main) {
                            showExpiredState()
                        }
                        // cancel() cancels this coroutine's own scope, so the next delay throws a
                        // cancellation and ends the while(true) loop.
                        cancel()
                    }

                    delay(1000)
                }
            }
        }


        //分享
        shareHelper.let {
            // WeChat is the only share target here, and ClickGuard drops rapid repeat taps.
            mShare?.setOnClickListener {
                if (ClickGuard.isClickValid()) {
                    shareHelper.shareTo(ShareDialogBase.ShareItem(SocializeMedia.WEIXIN))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Hiding the share button stops an expired code from being shared.
     */
    private fun showExpiredState() {
        mTitle?.setText("二维码已过期")
        mQrCode?.setImageResource(R.mipmap.br_m_insurance_ai_meeting_details_sign_qr_disable)
        mShare?.setVisibility(View.GONE)
    }


    /**
     * The helper is created lazily the first time it is used and requires an attached activity
     * because of activity!!.
     */
    val shareHelper by lazy {
        ShareHelper.newShareHelper(activity!!, this)
    }

    override suspend fun prepareContent(helper: ShareHelper?, type: SocializeMedia?): ShareContent? {
        // The share title carries publishTime, formatted with the pattern held in DateUtils2.date.
        val timestamp = DateUtils2.formatMillis(publishTime, DateUtils2.date.get())

        // The title is meetingType plus "签到-" plus the formatted time, the description names the
        // current user, and the link is the sign-in URL.
        var pushContext = ShareImageTextContent( meetingType +"签到-" + timestamp, UserManager.getCurrentUser().name + "邀请您参与签到", meetingSignUrl)
        pushContext.image = (ShareImage(R.mipmap.br_m_insurance_ic_ai_meeting_sign_in_share_thumb))
        return pushContext
    }

    /**
     * Share start, result and click events trigger no action in this dialog.
     */
    override fun onShareStart(helper: ShareHelper) {

    }

    override fun onShareResult(
        helper: ShareHelper,
        type: SocializeMedia?,
        status: Int
    ) {

    }

    override fun onShareClick(helper: ShareHelper) {

    }
}
