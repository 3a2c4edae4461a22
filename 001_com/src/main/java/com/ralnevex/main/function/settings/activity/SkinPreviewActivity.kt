package com.ralnevex.main.function.settings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lantemex.AvatarLoader
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FileDownloader
import com.ralnevex.insurance.customer.SkinEntity
import com.ralnevex.insurance.customer.SkinHelper
import com.ralnevex.insurance.customer.SkinManager
import com.ralnevex.insurance.customer.SkinRequestQueue
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.R
import kotterknife.bindOptionalView
import skin.support.SkinCompatManager
import java.io.File

/**
 * Shows one skin (its big picture and name) and puts it on: skin 1 is the standard look, skin 2
 * the bundled new-year skin, any other skin is downloaded first when it is not cached yet.
 */
class SkinPreviewActivity : BaseActivity<DialogViewModel>() {
    private val ivPreview: ImageView? by bindOptionalView(R.id.iv_skin_preview)
    private val tvName: TextView? by bindOptionalView(R.id.tv_skin_name)
    private val tvUse: TextView? by bindOptionalView(R.id.tv_skin_use)

    override fun getLayoutId2(): Int = R.layout.activity_skin_preview

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        val entity = intent.getParcelableExtra<SkinEntity>(EXTRA_SKIN)
        if (entity == null) {
            finish()
            return
        }
        tvName?.text = entity.name
        AvatarLoader.loadImageAutoGif(entity.bigIcon, ivPreview)
        tvUse?.setOnClickListener { useSkin(entity) }
    }

    private fun useSkin(entity: SkinEntity) {
        val id = entity.id ?: return
        when {
            id == 1L -> {
                SkinHelper.resetSkinState()
                finish()
            }
            id == 2L -> SkinHelper.loadNewYearSkin(loaderListener(id))
            entity.isCached -> SkinHelper.loadSkinFromEntity(entity, loaderListener(id))
            else -> {
                tvUse?.isEnabled = false
                val started = SkinRequestQueue.get().download(entity, object : FileDownloader.DownloadCallback {
                    override fun onDownloadProgress(progress: Int) {
                    }

                    override fun onDownloadDone(fileName: String, url: String, path: String?, success: Boolean, progress: Int, file: File?) {
                        runOnUiThread {
                            tvUse?.isEnabled = true
                            if (success) {
                                SkinHelper.loadSkinFromEntity(entity, loaderListener(id))
                            } else {
                                ToastUtil.showNetworkError()
                            }
                        }
                    }
                })
                if (!started) {
                    tvUse?.isEnabled = true
                }
            }
        }
    }

    private fun loaderListener(id: Long) = object : SkinCompatManager.SkinLoaderListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            SkinManager.saveSkinId(id)
            SkinManager.reportSkinUsed(id)
            SkinHelper.markUserChangedSkin()
            finish()
        }

        override fun onFailed(errMsg: String?) {
            ToastUtil.showToast(errMsg)
        }
    }

    companion object {
        private const val EXTRA_SKIN = "skin"
        private const val EXTRA_SOURCE = "source"

        /** source tells where the preview was opened from (1: the skin expiry dialog). */
        fun start(activity: Activity, entity: SkinEntity, source: Int) {
            val intent = Intent(activity, SkinPreviewActivity::class.java)
            intent.putExtra(EXTRA_SKIN, entity)
            intent.putExtra(EXTRA_SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
