/*
 * Shows a camera preview with rounded corners, lets the user pick a watermark from a scaling
 * carousel, and on capture merges the photo and the watermark view into one JPEG. The presenter
 * owns the camera. surfaceCreated opens it, surfaceDestroyed and onDestroy release it, and the
 * switch button reopens it with the other id. A capture goes from takePicture to savePhotoAsync
 * (run through TaskExecutor2), then rotateBitmap, then composeWatermark, then a file, then
 * TakePhotoPreviewActivity under request 10001. The page listener, the edit-fragment callback and
 * slide gestures share currentPage, pendingPage and suppressPageSelect. The companion asks for
 * camera and storage permission before launching the screen.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.ItemActionListener as CameraContract
import com.ralnevex.insurance.customer.CameraPresenter
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ImageCompressor
import com.yanzhenjie.permission.AndPermission
import com.shared.ScrollHelper
import com.ralnevex.insurance.customer.SelectWaterMarkerAdapter
import com.shared.SystemBarUtil
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.WaterMarkerGuide
import com.ralnevex.insurance.customer.WaterMarkerProvider
import com.ralnevex.insurance.customer.showMessageAt
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.WaterMarkerEditFragment
import com.ralnevex.insurance.v2.function.smallmeeting.widget.DragWaterMarkerLayout
import com.ralnevex.insurance.v2.function.smallmeeting.widget.ResizeAbleSurfaceView
import com.ralnevex.insurance.v2.function.smallmeeting.widget.WaterMarkerContainerView
import com.ralnevex.vplm.PageSnapHelper
import com.ralnevex.vplm.ScaleLayoutManager
import com.ralnevex.vplm.ViewPagerLayoutManager
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotterknife.bindView
import kotlin.math.max
import kotlin.math.min

/**
 * 水印相机
 */
class WaterMarkerCameraActivity : BaseActivity<CameraPresenter>(), CameraContract {

    private val mRvWmSwitch: RecyclerView? by bindView(R.id.rv_wm_switch)
    private val mSvPreview: ResizeAbleSurfaceView? by bindView(R.id.sv_preview)
    val mDragWaterMarkerLayout: DragWaterMarkerLayout? by bindView(R.id.cl_preview)
    private val mWaterMarkerContainerView: WaterMarkerContainerView? by bindView(R.id.water_marker)
    private val mTvMarkerName: TextView? by bindView(R.id.tv_marker_name)
    private val mIvClose: ImageView? by bindView(R.id.iv_close)
    private val mIvChange: ImageView? by bindView(R.id.iv_change)
    private val mIvCircle: ImageView? by bindView(R.id.iv_circle)
    /**
     * Taken from the application context when the activity is constructed, so it can be used
     * before onCreate runs.
     */
    private val vibrator = InsuranceApplication.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    private val mRadius by lazy { resources.getDimension(R.dimen.x20) }
    /**
     * Not infinite, so the carousel stops at the first and last marker. Items away from the centre
     * shrink toward the minimum scale set here.
     */
    private val mScaleLayoutManager: ScaleLayoutManager by lazy {
        val offSet = resources.getDimensionPixelSize(DimensR.dimen.x38)
        ScaleLayoutManager(this, offSet, 0).apply {
            setMinScale(0.82894737f)
            setInfinite(false)
        }
    }
    /**
     * A mutable list that the adapter shares. The edit callback inserts into it and removes from
     * it, so every change must be followed by notifyDataSetChanged.
     */
    private val waterMarkers = WaterMarkerProvider.getShortMarkerItems()
    private val adapter = SelectWaterMarkerAdapter(waterMarkers)
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * The last position reported by onPageSelected. Slide bounds and the analytics name in
     * takePicture both read it.
     */
    private var currentPage = 0
    /**
     * Makes sure the preview and watermark area are sized only on the first surfaceCreated. Later
     * creations only reopen the camera.
     */
    private var surfaceReady = false
    /**
     * The last selected position whose marker is not type 100. The edit callback scrolls back to
     * it when no selection is made. Vibration only starts once it is non-null.
     */
    private var pendingPage: Int? = null
    /**
     * Set before the edit callback scrolls, so that the next onPageSelected does not overwrite the
     * watermark the callback just set. It is cleared by that selection or by an item click.
     */
    private var suppressPageSelect = false


    override fun getLayoutId2() = R.layout.br_m_insurance_activity_water_marker_camera

    override fun isStatusBarEnabled() = true

    override fun getStatusBarColor() = android.R.color.transparent

    override fun isStatusBarDarkText() = false

    override fun initData(bundle: Bundle?) {
        mIvCircle?.let {
            // Queued with post, so the guide is anchored to the circle after initData returns
            // rather than during it.
            it.post {
                WaterMarkerGuide.showCameraGuide(this, it)
            }
        }
    }

    override fun createPresenter(): CameraPresenter = CameraPresenter(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 matches the request used in takePicture. On OK the result is forwarded to this
        // activity's caller, and the image path is wrapped as an ImageItem for ImagePicker's
        // callback. A cancelled result leaves the camera open.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            val imagePath = data?.getStringExtra("key_image_path")
            val arrayList = arrayListOf(ImageItem.withPath(this, imagePath))
            ImagePicker.closePickerWithCallback(arrayList)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also called from surfaceDestroyed, so this can run after the camera was already
        // released.
        presenter?.releaseCamera()
    }

    /**
     * Gives a 100 ms pulse. API 26 and above use VibrationEffect; older versions use the plain
     * duration overload.
     */
    private fun vibrate() = run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        } else {
            vibrator.vibrate(100)
        }
    }

    /**
     * Builds the output at the size of the watermark layout, not the photo. If the photo is larger
     * on both sides it is fitted with the smaller factor: 3000x4000 into 1080x1440 gives 0.36.
     * Otherwise it is filled with the larger factor and the overflow is clipped: 720x1280 gives
     * max(1.5, 1.125) = 1.5, so it becomes 1080x1920 and the bottom 480 px are cut.
     */
    private fun composeWatermark(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val bitmapResult = Bitmap.createBitmap(mDragWaterMarkerLayout?.width ?: 0, mDragWaterMarkerLayout?.height ?: 0, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)
        mDragWaterMarkerLayout?.apply {
            if (bitmap.width > width && bitmap.height > height) {
                val matrix = Matrix()
                val scaleX = width.toFloat() / bitmap.width
                val scaleY = height.toFloat() / bitmap.height
                val scale = min(scaleX, scaleY)
                matrix.postScale(scale, scale)
                val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
            } else {
                // 先进行放大后剪裁
                val matrix = Matrix()
                val scaleX = width.toFloat() / bitmap.width
                val scaleY = height.toFloat() / bitmap.height
                val scale = max(scaleX, scaleY)
                matrix.postScale(scale, scale)
                canvas.drawBitmap(bitmap, matrix, null)
            }

        }
        var degree = 0f
        mWaterMarkerContainerView?.apply {
            // 如果mWaterMarkerView是可编辑的，以编辑的背景为背景
            if (mWaterMarkerView != null && mWaterMarkerView?.isEditable() == true) {
                mWaterMarkerView?.mOuterView?.let { outerView ->
                    canvas.drawBitmap(ImageCompressor.getCacheBitmapFromView(outerView), 0f, 0f, null)
                }
            }
            // 水印布局
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // 相对bottom的距离
            val bottomDistance = (mDragWaterMarkerLayout?.height ?: 0) - height - layoutParams.bottomMargin
            val topDistance = layoutParams.leftMargin
            val drawingBitmap = ImageCompressor.getCacheBitmapFromView(this)
            drawingBitmap?.apply {
                val matrix = Matrix()
                // Orientation 1 maps to 90 and 2 maps to 270. The snapshot is copied unrotated
                // here, and the angle is applied to the whole composite at the end.
                degree = when (mDragWaterMarkerLayout?.markerOrientation) {
                    1 -> 90f
                    2 -> 270f
                    else -> 0f
                }
                val rotateBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, false)
                matrix.reset()
                matrix.postTranslate(topDistance.toFloat(), bottomDistance.toFloat())
                canvas.drawBitmap(rotateBitmap, matrix, null)
            }
        }
        // True when no rotation is needed. Otherwise the composite is turned by -degree, so
        // orientation 1 gives a -90 turn.
        val isRotate = (degree == 0f)
        var rotateBitmap: Bitmap?
        if (!isRotate) {
            rotateBitmap = ImageCompressor.rotateBitmap(bitmapResult, -degree)
        } else {
            rotateBitmap = bitmapResult
        }
        return rotateBitmap
    }

    override fun initView() {
        SystemBarUtil.setColor(this, CommonR.color.br_color_000000)
        // The outline uses the size of the view's visible rectangle with radius x20. clipToOutline
        // then rounds the preview corners.
        mSvPreview?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val rect = Rect()
                view?.getGlobalVisibleRect(rect)
                val selfRect = Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0)
                outline?.setRoundRect(selfRect, mRadius)
            }
        }
        mSvPreview?.clipToOutline = true
        mSvPreview?.holder?.addCallback(object : SurfaceHolder.Callback {
            // Only refreshes the stored holder; the camera is not reopened on a size change.
            override fun surfaceChanged(sHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
                surfaceHolder = sHolder
            }

            // Each creation opens camera id 0, whatever id was chosen before. resultHeight =
            // previewHeight * surfaceWidth / previewWidth in integer maths: 1600 * 1080 / 1200 =
            // 1440. A missing presenter gives 0.
            override fun surfaceCreated(sHolder: SurfaceHolder) {
                surfaceHolder = sHolder
                presenter?.openCamera(this@WaterMarkerCameraActivity, 0, sHolder)
                if (surfaceReady) return
                surfaceReady = true
                val calcHeight = presenter?.getPreviewHeight()?.times(sHolder.surfaceFrame.width()) ?: 0
                val resultHeight = calcHeight / (presenter?.getPreviewWidth() ?: 1)
                // 调整preview的大小
                mSvPreview?.resize(sHolder.surfaceFrame.width(), resultHeight)

                // The watermark area is only shrunk, never grown, so the composite fits the
                // preview. A negative MATCH_PARENT or WRAP_CONTENT height never passes this test.
                val htHeight = mDragWaterMarkerLayout?.layoutParams?.height ?: 0
                // 确定下预览区域
                if (htHeight > resultHeight) {
                    mDragWaterMarkerLayout?.apply {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.height = resultHeight
                        layoutParams = params
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                presenter?.releaseCamera()
            }
        })
        mRvWmSwitch?.layoutManager = mScaleLayoutManager
        mRvWmSwitch?.adapter = adapter
        // Tapping an item away from the centre scrolls it to the centre and lets the selection
        // update the watermark. Tapping the centred item takes a photo.
        adapter.setOnItemClickListener { view, _, position ->
            if (mScaleLayoutManager.getOffsetToPosition(position) != 0) {
                suppressPageSelect = false
                ScrollHelper.smoothScrollToTargetView(mRvWmSwitch, view)
            } else {
                // 拍照
                takePicture()
            }
        }

        mScaleLayoutManager.setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                if (pendingPage != null) vibrate()
                val waterMarkerEntity = waterMarkers[position].waterMarker
                waterMarkerEntity?.apply {
                    mTvMarkerName?.text = name
                    // Type 100 opens the edit fragment and hides the watermark until the callback
                    // runs. Every other type records pendingPage.
                    if (this.type == 100) {
                        // 编辑位置
                        mWaterMarkerContainerView?.visibility = View.GONE
                        WaterMarkerEditFragment.showWithResult(this@WaterMarkerCameraActivity, this) { waterMarker, selectPosition, newMarkerEntity ->
                            mWaterMarkerContainerView?.visibility = View.VISIBLE
                            // A non-null selectPosition means the user confirmed a choice.
                            if (selectPosition != null) {
                                suppressPageSelect = true
                                // 确认回调position
                                if ((waterMarkers.size == 7 && selectPosition > waterMarkers.size - 3 ||
                                            waterMarkers.size == 6 && selectPosition > waterMarkers.size - 2) && newMarkerEntity != null) {
                                    mTvMarkerName?.text = waterMarker.name
                                    // 需要替换最后一个
                                    if (waterMarkers.size == 7) {
                                        waterMarkers.removeAt(5)
                                    }
                                    waterMarkers.add(5, newMarkerEntity)
                                    adapter.notifyDataSetChanged()
                                    ScrollHelper.smoothScrollToPosition(mRvWmSwitch, mScaleLayoutManager, 5)
                                } else {
                                    ScrollHelper.smoothScrollToPosition(mRvWmSwitch, mScaleLayoutManager, selectPosition)
                                }
                                // 更新数据源
                                mWaterMarkerContainerView?.setWaterMarkerData(waterMarker)
                            } else {
                                // With no selection, the carousel returns to the last non-editing
                                // page. If there was none, it stays on the edit entry.
                                pendingPage?.apply { ScrollHelper.smoothScrollToPosition(mRvWmSwitch, mScaleLayoutManager, this) }
                            }
                        }
                    } else {
                        pendingPage = position
                    }

                    // Consumes the flag set by the edit callback, so only that one selection skips
                    // resetting the watermark data.
                    if (suppressPageSelect) {
                        suppressPageSelect = false
                    } else {
                        mWaterMarkerContainerView?.setWaterMarkerData(waterMarkerEntity!!)
                    }
                }
            }
        })

        val snapHelper = PageSnapHelper()
        // Snaps scrolling so that one item always settles centred, which is what
        // getOffsetToPosition == 0 detects on click.
        snapHelper.attachToRecyclerView(mRvWmSwitch)

        mIvClose?.setOnClickListener {
            finish()
        }

        mIvChange?.setOnClickListener {
            // Id 0 switches to 1 and any other id switches to 0. Nothing happens before a surface
            // has been stored.
            if (presenter?.getCameraId() == 0) {
                surfaceHolder?.let {
                    presenter?.openCamera(this, 1, it)
                }
            } else {
                surfaceHolder?.let {
                    presenter?.openCamera(this, 0, it)
                }
            }
        }

        // true means the next page and false the previous one. Gestures past either end of the
        // list are ignored.
        mDragWaterMarkerLayout?.setOnSlideListener { direction ->
            if (currentPage == 0 && !direction) return@setOnSlideListener
            if (currentPage == waterMarkers.size - 1 && direction) return@setOnSlideListener
            // 切换选中位置
            val toPage = if (direction) currentPage + 1 else currentPage - 1
            ScrollHelper.smoothScrollToPosition(mRvWmSwitch, mScaleLayoutManager, toPage)
        }
    }

    private fun takePicture() {
        try {
            // Reopens the camera with the current id if the presenter has none. It returns
            // silently when no surface exists yet.
            if (presenter?.getCamera() == null) {
                val surHolder = surfaceHolder ?: return
                presenter?.openCamera(this, presenter?.getCameraId() ?: 0, surHolder)
            }

            // 拍照
            presenter?.getCamera()?.takePicture(null, null) { bs, _ ->
                if (bs != null) {
                    savePhotoAsync(bs) { imagePath ->
                        val waterMarker = waterMarkers[currentPage].waterMarker
                        showMessageAt("WaterMark", mapOf(
                                "mark_name" to waterMarker?.name
                        ))
                        TakePhotoPreviewActivity.startForResult(this, 10001, imagePath)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes a timestamped file in AppDirs.imageDir. It decodes the bytes, rotates them (mirrored
     * for camera 1), composes the watermark and writes a quality-100 JPEG. onDone is invoked from
     * inside the executor task with the absolute path.
     */
    private fun savePhotoAsync(
            data: ByteArray,
            onDone: (String) -> Unit
    ) {
        TaskExecutor2.getInstance().execute {
            val filePath = "${AppDirs.imageDir.absolutePath}/IMG_" + System.currentTimeMillis() + "_temp.jpg"
            val bmpFile = File(filePath)
            var srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            srcBitmap = if (presenter?.getCameraId() == 1) {
                rotateBitmap(srcBitmap, true)
            } else {
                rotateBitmap(srcBitmap, false)
            }
            // 合成水印
            val composeBitmap = composeWatermark(srcBitmap)
            // 保存到本地
            bmpFile.createNewFile()
            BufferedOutputStream(FileOutputStream(bmpFile)).use { outputStream ->
                composeBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
            }
            onDone.invoke(bmpFile.absolutePath)
        }
    }

    /**
     * 旋转
     */
    private fun rotateBitmap(bitmap: Bitmap?, isReversedHor: Boolean): Bitmap? {
        // Rotates by the display orientation. For the mirrored case it adds 180 and flips y first,
        // so 90 becomes a flip plus 270. An unmirrored 0 returns the input as is. Otherwise the
        // source is recycled and must not be reused.
        if (bitmap == null) return null

        val matrix = Matrix()
        var rotation = presenter?.getDisplayOrientation() ?: 0

        if (isReversedHor) {
            rotation = presenter?.getDisplayOrientation()?.plus(180) ?: 0
            matrix.postScale(1f, -1f)
        } else {
            if (rotation == 0) return bitmap
        }

        matrix.postRotate(rotation.toFloat())
        val bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        bitmap.recycle()

        return bmp
    }

    companion object {

        fun requestCameraPermission(context: Context) {
            // Asks for camera and storage permission. On grant it starts the screen; on denial it
            // shows the settings dialog.
            AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted { startCameraActivity(context, it) }.onDenied { onCameraDenied(context, it) }.start()
        }

        fun requestCameraPermissionForResult(context: Activity, requestCode: Int) {
            // Works like requestCameraPermission, but the screen's result returns to the caller
            // under requestCode.
            AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted {
                startCameraActivityForResult(context, requestCode, it)
            }.onDenied {
                showCameraDeniedDialog(context, it)
            }.start()
        }

        private fun startCameraActivity(context: Context, ls: MutableList<String>?) {
            context.startActivity(Intent(context, WaterMarkerCameraActivity::class.java))
        }

        private fun onCameraDenied(context: Context, ls: MutableList<String>?) {
            DialogUtils.showSingleButtonDialog(context,
                    context.resources.getString(CommonR.string.br_permission_cannot_use_camera),
                    context.resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                    context.resources.getString(CommonR.string.br_cancel),
                    context.resources.getString(CommonR.string.br_go_setting)
            )
        }

        private fun startCameraActivityForResult(context: Activity, requestCode: Int, ls: MutableList<String>?) {
            context.startActivityForResult(Intent(context, WaterMarkerCameraActivity::class.java), requestCode)
        }

        private fun showCameraDeniedDialog(context: Activity, ls: MutableList<String>?) {
            DialogUtils.showSingleButtonDialog(context,
                    context.resources.getString(CommonR.string.br_permission_cannot_use_camera),
                    context.resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                    context.resources.getString(CommonR.string.br_cancel),
                    context.resources.getString(CommonR.string.br_go_setting)
            )
        }

    }

}
