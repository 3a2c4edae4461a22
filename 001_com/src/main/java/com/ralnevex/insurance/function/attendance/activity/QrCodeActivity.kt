/*
 * Shows a QR code built from a URL passed in the launching intent, together with a name label.
 * start puts the url, name and over flag into extras, and initData reads them back. The bitmap is
 * encoded on the IO dispatcher. It is then either rounded and shown under two overlay images with
 * saving turned off, or shown plainly with a title-bar save action. qrShown, set by
 * applySaveAction, gates the save click.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QrCodeActivity : BaseActivity<DialogViewModel>() {
    /**
     * Holds the last value passed to applySaveAction and is checked again inside the save click
     * handler.
     */
    private var qrShown = false

    private val mRlQrCode by bindView<RelativeLayout>(R.id.rl_qr_code)

    private val mIvQrCode by bindView<ImageView>(R.id.iv_qr_code)

    private val mIvQrCodeOver by bindView<ImageView>(R.id.iv_qr_code_over)

    private val mIvQrCodeLayer by bindView<ImageView>(R.id.iv_qr_code_layer)

    private val mTvName by bindView<TextView>(R.id.tv_name)

    companion object {
        // These extra keys must match the ones read in initData, and isOver selects the overlay
        // branch there.
        fun start(context: Context, url: String, name: String, isOver: Boolean) {
            context.startActivity(
                Intent(context, QrCodeActivity::class.java).putExtra("key_url", url)
                    .putExtra("key_is_over", isOver).putExtra("key_name", name)
            )
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_sign_in_activity_qr_code
    }

    override fun createPresenter(): DialogViewModel {
        return DialogViewModel(this)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_activity_qr_code_title)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mTvName?.text = getString(R.string.br_m_insurance_activity_qr_code_name, intent.getStringExtra("key_name"))
        activityScope.launch {
            // Encoding runs off the main thread, producing a square of the x385 dimension in
            // pixels with black modules, and the bitmap is used back in the launching coroutine.
            val bitmap = withContext(Dispatchers.IO) {
                QRCodeEncoder.syncEncodeQRCode(
                    intent.getStringExtra("key_url"),
                    resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x385),
                    Color.BLACK
                )
            }

            // A missing extra defaults to false, which leads to the plain branch with saving
            // enabled.
            if (intent.getBooleanExtra("key_is_over", false)) {
                AvatarLoader.loadRoundedPngBitmap(bitmap, mIvQrCode)
                mIvQrCodeLayer?.visibility = View.VISIBLE
                mIvQrCodeOver?.visibility = View.VISIBLE
                applySaveAction(false)
            } else {
                mIvQrCode?.setImageBitmap(bitmap)
                applySaveAction(true)
            }
        }
    }

    // Shows the save icon in the title bar when enabled, otherwise removes it
    private fun applySaveAction(enable: Boolean) {
        qrShown = enable
        if (enable) {
            titleBarView.setActionIcon(com.ralnevex.common.R.mipmap.br_icon_more_black) {
                // The save runs only if ClickGuard allows the click and qrShown is still true.
                if (ClickGuard.allowClick() && qrShown) {
                    // Saves the whole container view rather than only the QR bitmap.
                    SaveImageToGalleryHelper.saveView(this, mRlQrCode)
                }
            }
        } else {
            titleBarView.hideIconAction()
        }
    }
}
