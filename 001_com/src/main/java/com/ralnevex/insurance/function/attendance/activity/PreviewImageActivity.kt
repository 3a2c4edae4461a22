/*
 * Shows a swipeable preview of a list of images, with a title built from the current page number
 * and the image total. The list is handed over through a static field rather than the intent. open
 * stores the list and starts the activity with only the start position, and initData reads it
 * back. onBackPressed clears the list, and so does onDestroy unless the configuration is changing.
 * An empty or missing list closes the page at once.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.PicInfoEntity
import com.ralnevex.insurance.customer.PreviewPagerAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.isAppActive
import com.donkingliang.imageselector.view.MyViewPager
import kotterknife.bindOptionalView

class PreviewImageActivity : BaseActivity<DialogViewModel>() {
    val mVp: MyViewPager? by bindOptionalView(R.id.viewpager)

    private var currentPosition = 0
    private var imageCount = 0

    override fun getStatusBarColor(): Int = android.R.color.transparent
    override fun isStatusBarDarkText() = false
    override fun getLayoutId2() = R.layout.br_m_insurance_activity_image_preview

    override fun initView() {
        titleBarView.applyStyle(1)
    }

    override fun onBackPressed() {
        // The list is cleared here as well as in onDestroy, so a back press releases it before the
        // activity is torn down.
        imageList = null
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list is kept across a configuration change so the recreated instance can show it.
        if (!isChangingConfigurations) imageList = null
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (imageList.isNullOrEmpty()) {
            // 没有图片数据时直接关闭页面
            finish()
        } else {
            // The page number shown is one-based: starting at position 0 with 4 images passes 1
            // and 4 to the title string.
            currentPosition = intent.getIntExtra("key_position", 0)
            imageCount = imageList?.size ?: 0
            titleBarView.setTitle(getString(
                R.string.br_m_insurance_manage_activity_upload_image_preview,
                currentPosition + 1,
                imageCount
            ))
            imageList?.let {
                mVp?.adapter = PreviewPagerAdapter(this, it)
                mVp?.currentItem = currentPosition
                // Only onPageSelected acts. It rebuilds the title with the new position and keeps
                // the imageCount read when the page opened.
                mVp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {}
                    override fun onPageSelected(position: Int) {
                        titleBarView.setTitle(getString(
                            R.string.br_m_insurance_manage_activity_upload_image_preview, position + 1, imageCount))
                    }
                })
            }
        }

    }

    companion object {
        /**
         * This field is shared by every instance in the process. open must set it before starting
         * the activity, since the intent carries only the position.
         */
        private var imageList: List<PicInfoEntity>? = null

        fun open(context: Context, position: Int, data: List<PicInfoEntity>) {
            // When the app is not active, nothing is stored or started and only a hint is shown.
            if (BrBaseModuleApplication.getInstance().isAppActive()) {
                imageList = data
                context.startActivity(
                    Intent(
                        context,
                        PreviewImageActivity::class.java
                    ).putExtra("key_position", position)
                )
            } else {
                ToastUtil.showInactiveHint()
            }
        }
    }
}
