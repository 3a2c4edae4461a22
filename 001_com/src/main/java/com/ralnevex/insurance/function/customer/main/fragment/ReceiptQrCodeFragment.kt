/*
 * Shows a dialog with a QR code for a customer to scan and rate a meeting. show() creates the
 * fragment, sets its six delegated fields and shows it. onActivityCreated then builds the QR
 * bitmap from the receipt URL and meeting id, wires the close and save buttons, and fills in the
 * texts. It covers the code and hides the save button once the expiry cutoff has passed or a star
 * rating already exists.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import kotterknife.bindOptionalView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReceiptQrCodeFragment : BaseDialogFragment<DialogViewModel>() {

    //客户名称
    private var mCusName by argumentOrNothing<String>()

    //会面id
    private var mMeetingId by argumentOrNothing<Long>()

    //面见开始时间
    private var mMeetingTime by argumentOrNothing<Long>()

    //二维码有效天数
    private var mReceiptExpireDays by argumentOrNothing<Int>()

    //星星评价等级
    private var mStarLevel by argumentOrNothing<Int>()

    /**
     * URL prefix that the meeting id is appended to when the QR content is built.
     */
    private var mReceiptUrl by argumentOrNothing<String>()

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_fragment_receipt_qr_code
    private val mTvQrName by bindOptionalView<TextView>(R.id.tv_qr_name)
    private val mTvQrCover by bindOptionalView<TextView>(R.id.tv_qr_cover)
    private val mClCapture by bindOptionalView<ConstraintLayout>(R.id.cl_capture)
    private val mIvQr by bindOptionalView<ImageView>(R.id.iv_qr_code)
    private val mIvClose by bindOptionalView<ImageView>(R.id.iv_close)
    private val mTvSave by bindOptionalView<TextView>(R.id.tv_save)
    private val mTvTitle by bindOptionalView<TextView>(R.id.tv_title)
    private val mTvDesc by bindOptionalView<TextView>(R.id.tv_desc)

    companion object {
        // All six fields must be set before the dialog is shown, because onActivityCreated reads
        // every one of them.
        fun show(activity: FragmentActivity, receiptUrl: String, receiptExpireDays: Int, meetingTime: Long, meetingId: Long, cusName: String, starLevel: Int) {
            ReceiptQrCodeFragment().apply {
                this.mReceiptUrl = receiptUrl
                this.mReceiptExpireDays = receiptExpireDays
                this.mMeetingTime = meetingTime
                this.mMeetingId = meetingId
                this.mCusName = cusName
                this.mStarLevel = starLevel
            }.show(activity.supportFragmentManager, "receipt_qr_code_f")
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Encoding runs on Dispatchers.IO so bitmap creation stays off the main thread. The bitmap
        // is then set on the lifecycle scope's main dispatcher, and the work is cancelled if the
        // lifecycle ends first.
        lifecycleScope.launch {
            val image = withContext(Dispatchers.IO) {
                QRCodeEncoder.syncEncodeQRCode(mReceiptUrl + "meetingid=" + mMeetingId, resources.getDimensionPixelSize(dimen.x260), Color.BLACK)
            }
            mIvQr?.setImageBitmap(image)
        }
        mIvClose?.setOnClickListener {
            dismiss()
        }
        mTvSave?.setOnClickListener {

            //调保存逻辑
            activity?.apply {
                // Saves the whole mClCapture view, not just the QR bitmap, and only while the
                // fragment is attached to an activity.
                SaveImageToGalleryHelper.saveView(this, mClCapture)
            }
        }

        mTvTitle?.text = "邀请客户${mCusName}扫描此二维码进行面见评价"
        // Shows the last valid day as the meeting time plus (days − 1) whole days. For example, a
        // meeting on day D with 3 expire days shows D+2. The 24L keeps the product in Long so it
        // cannot overflow Int.
        mTvDesc?.text = "二维码有效期截至${DateFormatUtils.formatMillis(mMeetingTime + (mReceiptExpireDays - 1) * 24L * 60 * 60 * 1000, DateFormatUtils.dateSlash.get())}日24点"
        mTvQrName?.text = "${mCusName}的二维码"
        // The cutoff comes from DateFormatUtils.getDayStartMillis for the meeting time and day
        // count, and is compared with the current clock.
        if (System.currentTimeMillis() > DateFormatUtils.getDayStartMillis(mMeetingTime, mReceiptExpireDays)) {
            //已过期
            mTvQrCover?.visibility = View.VISIBLE
            mTvQrCover?.text = "已过期"
            mTvSave?.visibility = View.INVISIBLE
        } else {
            mTvQrCover?.visibility = View.GONE
            mTvSave?.visibility = View.VISIBLE
        }
        // This check runs after the expiry check, so when both apply the rated text replaces the
        // expired text.
        if (mStarLevel > 0) {
            //已评价
            mTvQrCover?.visibility = View.VISIBLE
            mTvQrCover?.text = "已评价"
            mTvSave?.visibility = View.INVISIBLE
        }
    }

}
