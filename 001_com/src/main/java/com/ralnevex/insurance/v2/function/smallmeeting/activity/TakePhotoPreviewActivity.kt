package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.lantemex.AvatarLoader
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import kotterknife.bindOptionalView

/**
 * Shows the photo the water-marker camera just composed. "Use" returns its path under
 * key_image_path; "retake" deletes the file and goes back to the camera.
 */
class TakePhotoPreviewActivity : BaseActivity<DialogViewModel>() {

    private val mIvPreview: ImageView? by bindOptionalView(R.id.iv_preview)
    private val mTvRetake: View? by bindOptionalView(R.id.tv_retake)
    private val mTvUse: View? by bindOptionalView(R.id.tv_use)

    private val imagePath: String? by lazy { intent.getStringExtra(KEY_IMAGE_PATH) }

    companion object {
        const val KEY_IMAGE_PATH = "key_image_path"

        fun startForResult(activity: Activity, requestCode: Int, imagePath: String) {
            activity.startActivityForResult(
                Intent(activity, TakePhotoPreviewActivity::class.java).putExtra(KEY_IMAGE_PATH, imagePath),
                requestCode
            )
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_take_photo_preview

    override fun isStatusBarDarkText(): Boolean = false

    override fun initView() {
        mIvPreview?.let { AvatarLoader.loadImageNoAnimate(imagePath, it) }
        mTvRetake?.setOnClickListener {
            imagePath?.let { FileUtils.deleteFile(it) }
            setResult(RESULT_CANCELED)
            finish()
        }
        mTvUse?.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra(KEY_IMAGE_PATH, imagePath))
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
