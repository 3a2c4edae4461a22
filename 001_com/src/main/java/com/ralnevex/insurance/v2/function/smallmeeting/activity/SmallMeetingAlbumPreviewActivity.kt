/*
 * Shows the picked album images one per page, each paired with a watermark, and lets the user edit
 * the watermark of the visible page. On confirm it burns each watermark into its image before
 * handing the list back to the image picker. initData wraps every incoming ImageItem in a
 * PicWaterEntity with a default watermark. The pager adapter, the edit dialog and the save chain
 * all work on that previewItems list, and currentPosition ties the dialog to the visible page.
 * savePicture composes one image off-screen, then moves to the next index from its callback, so
 * images are processed strictly in order.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.SmallMeetingAlbumPreviewFragment
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.WaterMarkerEditFragment
import com.ralnevex.insurance.v2.function.smallmeeting.widget.WaterMarkerContainerView
import com.ralnevex.insurance.customer.AlbumPreviewPagerAdapter
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.AppDirs
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.ralnevex.insurance.customer.ImageCompressor
import com.shared.ImagePathUtils as ImagePaths
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.PicWaterEntity
import com.ypx.imagepicker.ImagePicker
import com.ralnevex.insurance.customer.ShapeUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.WaterMarkerEntity
import com.ralnevex.insurance.customer.WaterMarkerProvider
import com.ypx.imagepicker.bean.ImageItem
import kotterknife.bindView

/**
 * Launched through start, which passes the images under the key_data extra that initData reads.
 */
class SmallMeetingAlbumPreviewActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {
    private var pagerAdapter: AlbumPreviewPagerAdapter? = null
    private val mLlClose: View? by bindView(R.id.ll_close)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mTvSure: TextView? by bindView(R.id.tv_sure)
    private val mTvWater: TextView? by bindView(R.id.tv_water)
    private val mVpPic: ViewPager2? by bindView(R.id.viewpager)
    private val mIvPic: ImageView? by bindView(R.id.iv_pic)

    private val mClWater: ConstraintLayout? by bindView(R.id.cl_water)
    private val mWaterView: WaterMarkerContainerView? by bindView(R.id.water_marker)

    /**
     * Watermark of the visible page; it is handed to the edit dialog and replaced when the dialog
     * reports success.
     */
    private var currentWaterMarker: WaterMarkerEntity? = null
    /**
     * Index of the visible page, set in onPageSelected; an edit result is written to previewItems
     * at this index.
     */
    private var currentPosition = 0
    /**
     * Filled only after every image is composed, then passed to
     * ImagePicker.closePickerWithCallback.
     */
    private val selectedImages = ArrayList<ImageItem>()
    private var totalCount = 0
    /**
     * Index where the next save run starts; after an error it holds the failing index, so a retry
     * skips images already composed.
     */
    private var nextSaveIndex = 0

    /**
     * One entry per picked image, in the order received, each holding the image and its watermark.
     */
    private val previewItems = ArrayList<PicWaterEntity>()

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_small_meeting_picture_preview
    }

    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        when {
            v == mLlClose -> {
                onBackPressed()
            }

            v == mTvWater -> {
                // Nothing opens while no watermark is set, as when no images were passed.
                currentWaterMarker?.let { waterMarker ->
                    WaterMarkerEditFragment.showFromAlbum(
                        this@SmallMeetingAlbumPreviewActivity,
                        waterMarker
                    ) { mark, success, cancel ->
                        if (success != null) {
                            // Only a non-null success applies the edit; the mark is stored both as
                            // current and in the page's entry, so savePicture later composes the
                            // edited mark.
                            currentWaterMarker = mark
                            previewItems[currentPosition].waterMarkerEntity = mark
                            // The page fragment is found by the tag "f" plus the position and
                            // rebound to show the new mark; the cast requires that fragment to
                            // exist.
                            supportFragmentManager.findFragmentByTag("f$currentPosition").let { frag ->
                                (frag as SmallMeetingAlbumPreviewFragment).bindData(mark)
                            }
                        }
                    }
                }
            }
            v == mTvSure -> {
                // With no images there is nothing to compose, so the screen just closes without
                // calling the picker back.
                if (previewItems.isNotEmpty()) {
                    this@SmallMeetingAlbumPreviewActivity.showLoading()
                    // Disabled while the asynchronous save chain runs so it is not started twice;
                    // only a failure enables it again.
                    mTvSure?.isEnabled = false
                    savePicture(nextSaveIndex)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * 合成水印（用于IMG大小的背景）
     */
    private fun composeWatermark(
        entity: PicWaterEntity,
        index: Int,
        callback: (String?, Int) -> Unit
    ) {
        // The image is loaded into the mIvPic view so its displayed, scaled size can be read
        // before composing.
        val imagePath = ImagePaths.getPath(entity.imageItem)

        AvatarLoader.loadWithDrawableCallback(
            imagePath,
            mIvPic,
            object : DrawableLoadCallback {
                override fun onResourceReady(resource: Drawable?) {
                    try {
                        mIvPic?.setImageDrawable(resource)
                        // Posted so it runs after the ImageView has laid out the new drawable,
                        // when imageMatrix holds the scale used for the output size.
                        mIvPic?.post {
                            applyWatermark(resource, entity, callback, index)
                        }
                    } catch (e: Exception) {
                        // Any exception while showing the drawable is reported as a failed
                        // composition for this index.
                        callback(null, index)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A load failure reports a null path, which savePicture treats as an error.
                    callback(null, index)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
        )
    }

    /**
     * Draws mClWater, sized to the displayed image with that image as background, into a bitmap.
     * It draws mWaterView into a second bitmap and pastes that near the bottom-left corner. The
     * result is compressed to a JPEG whose path goes to callback.
     */
    private fun applyWatermark(
        resource: Drawable?,
        entity: PicWaterEntity,
        callback: (String?, Int) -> Unit,
        index: Int
    ) {
        val draw = mIvPic?.drawable
        val imageMatrix = mIvPic?.imageMatrix
        // getValues fills the first nine entries; index 0 and 4 are the x and y scale factors.
        val matrixValues = FloatArray(10)
        imageMatrix?.getValues(matrixValues)

        if (draw != null) {
            val drawableWidth = draw.intrinsicWidth
            val drawableHeight = draw.intrinsicHeight
            val scale_x = matrixValues[0]
            val scale_y = matrixValues[4]
            // Example: a 2000x1500 drawable shown at scale 0.25 gives a 500x375 output, so the
            // result has the displayed size, not the file's size.
            val actualWidth = drawableWidth * scale_x
            val actualHeight = drawableHeight * scale_y

            val waterLayout = mClWater ?: return

            // 1. 显示第一层水印，设置水印宽高以匹配资源比例，并设置布局参数
            val layoutParams = waterLayout.layoutParams
            layoutParams?.width = actualWidth.toInt()
            layoutParams?.height = actualHeight.toInt()
            waterLayout.layoutParams = layoutParams

            // 设置背景
            waterLayout.background = resource

            // 上报埋点
            AnalyticsTracker.showMessageAt(
                "WaterMark",
                mapOf("mark_name" to entity.waterMarkerEntity.name)
            )
            // 设置第二层水印的数据
            mWaterView?.setWaterMarkerData(entity.waterMarkerEntity)
            // UNSPECIFIED lets the watermark view take its own preferred size, which becomes the
            // size of the second bitmap.
            mWaterView?.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // 2. 创建Bitmap画布并绘制第一层水印
            val bitmap = Bitmap.createBitmap(actualWidth.toInt(), actualHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The view is drawn outside the normal layout pass, so its bounds are set to the
            // bitmap size before draw.
            waterLayout.layout(0, 0, actualWidth.toInt(), actualHeight.toInt())
            waterLayout.draw(canvas) // 绘制第一层

            waterLayout.layout(0, 0, actualWidth.toInt(), actualHeight.toInt())

            val waterWidth = mWaterView?.measuredWidth ?: 0
            val waterHeight = mWaterView?.measuredHeight ?: 0

            // 3. 绘制第二层水印
            val secondBitmap = Bitmap.createBitmap(waterWidth, waterHeight, Bitmap.Config.ARGB_8888)
            val secondCanvas = Canvas(secondBitmap)
            mWaterView?.layout(
                0,
                0,
                waterWidth,
                waterHeight
            )
            mWaterView?.draw(secondCanvas) // 绘制第二层
            mWaterView?.layout(
                0,
                0,
                waterWidth,
                waterHeight
            )

            // 4. 将第二层水印绘制到第一层的Bitmap中，指定位置
            val dx = if (entity.left > 0) entity.left else 0
            // Puts the mark's bottom edge entity.bottom pixels above the image bottom. With height
            // 375, mark height 100 and bottom 20, dy is 255; a bottom of 0 or less gives 275. A
            // left of 0 or less puts the mark at the left edge.
            val dy = if (entity.bottom > 0) {
                actualHeight.toInt() - waterHeight - entity.bottom
            } else {
                actualHeight.toInt() - waterHeight
            }

            val matrix = Matrix()
            matrix.postTranslate(dx.toFloat(), dy.toFloat()) // 定位到指定的位置

            // Null paint draws the second bitmap unchanged at the translated position.
            canvas.drawBitmap(secondBitmap, matrix, null)

            // 5. 压缩并生成最终的图片文件
            val compressFile = ImageCompressor.compress(
                bitmap,
                "${AppDirs.imageDir.absolutePath}/IMG_water_${System.currentTimeMillis()}_temp.jpg"
            )

            // 6. 返回合成结果
            if (compressFile != null) {
                // The file name includes the current time in milliseconds, so each composed image
                // goes to its own file.
                callback(compressFile.absolutePath, index)
            } else {
                callback(null, index)
            }
        }
    }

    override fun initView() {
        // Green background with corners of 5 dp, converted to pixels through the display density.
        mTvSure?.background = ShapeUtils.createShape(
            ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_07c160),
            (resources.displayMetrics.density * 5f).toInt()
        )

        // 初始化ViewPager2
        setupViewPager()
        // All three views share onClick, which dispatches by view identity.
        mTvWater?.setOnClickListener(this)
        mTvSure?.setOnClickListener(this)
        mLlClose?.setOnClickListener(this)
    }

    private fun setupViewPager() {
        // Built over previewItems; initData calls notifyDataSetChanged after filling that list.
        pagerAdapter = AlbumPreviewPagerAdapter(this, previewItems)

        // 设置ViewPager2
        mVpPic?.offscreenPageLimit = 1
        mVpPic?.adapter = pagerAdapter

        mVpPic?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page number is 1-based, so the second of 5 pages shows 2/5.
                mTvTitle?.text = String.format("%d/%d", position + 1, this@SmallMeetingAlbumPreviewActivity.totalCount)
                currentWaterMarker = this@SmallMeetingAlbumPreviewActivity.previewItems[position].waterMarkerEntity
                this@SmallMeetingAlbumPreviewActivity.currentPosition = position

                // Reapplies the watermark margins of the newly selected page's fragment, found by
                // tag "f" plus position; the cast requires that fragment to exist.
                supportFragmentManager.findFragmentByTag("f$currentPosition").let { frag ->
                    (frag as SmallMeetingAlbumPreviewFragment).applyWaterMarkMargins()
                }

            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // When the extra is missing, previewItems stays empty and confirming just finishes.
        val imageItems = intent.getParcelableArrayListExtra<ImageItem>("key_data")
        previewItems.clear()
        imageItems?.let { items ->
            totalCount = items.size

            // 更新标题
            mTvTitle?.text = String.format("%d/%d", 1, totalCount)
            mTvSure?.text = String.format("%s(%d)", getString(R.string.br_complete), totalCount)

            // 为每个图片分配一个默认水印
            for (item in items) {
                // Each image starts with the value returned by WaterMarkerProvider.getSignInTag.
                val waterMarkerEntity = WaterMarkerProvider.getSignInTag()
                previewItems.add(PicWaterEntity(item, waterMarkerEntity))
            }

            // 通知适配器数据更新
            pagerAdapter?.notifyDataSetChanged()

            // 设置初始水印设置
            currentWaterMarker = if (previewItems.isNotEmpty()) previewItems[0].waterMarkerEntity else null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Composes the image at index; its callback either stops with an error or continues with index
     * + 1. Only one composition is in flight at a time.
     */
    private fun savePicture(index: Int) {
        val item = previewItems[index]
        composeWatermark(item, index) { imagePath,index ->
            if (imagePath.isNullOrEmpty()) {
                // Remembers the failing index so pressing confirm again resumes there; earlier
                // entries already point to their composed files.
                nextSaveIndex = index
                mTvSure?.isEnabled = true
                dismissLoading()
                ToastUtil.showToast(R.string.br_m_insurance_ai_small_meeting_water_compound_error)
            } else {
                // The original path goes to setUriPath before path is replaced by the composed
                // file.
                previewItems[index].imageItem.setUriPath(ImagePaths.getPath(previewItems[index].imageItem))
                previewItems[index].imageItem.path = imagePath

                val nextIndex = index + 1
                if (nextIndex < previewItems.size) {
                    savePicture(nextIndex)
                } else {
                    //结束loading
                    dismissLoading()
                    // The result holds every entry in list order.
                    for (run in previewItems){
                        selectedImages.add(run.imageItem)
                    }
                    // 返回结果
                    ImagePicker.closePickerWithCallback(selectedImages)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * A null context starts nothing; a null list leads initData to show no pages.
         */
        fun start(context: Context?, imageItems: ArrayList<ImageItem>?) {
            context?.startActivity(Intent(context, SmallMeetingAlbumPreviewActivity::class.java)
                .putExtra("key_data", imageItems))
        }
    }

    override
    /**
     * Transparent status bar; isStatusBarDarkText returning false asks for light text on it.
     */
    fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override
    fun isStatusBarDarkText(): Boolean {
        return false
    }
}
