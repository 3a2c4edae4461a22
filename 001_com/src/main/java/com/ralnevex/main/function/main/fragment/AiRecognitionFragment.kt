/*
 * Drives a camera scan screen: it opens the rear camera through the legacy Camera API, previews it
 * on a SurfaceView, and sends either a captured shot or a picked gallery image to be uploaded and
 * recognized. The surface callbacks control the camera's lifetime. surfaceCreated opens and
 * configures the camera, and the preview starts once the tip callback fires. surfaceDestroyed and
 * onDestroyView release it. Presenter callbacks (onScanResult, onScanLotterySuccess,
 * changeRecognitionState) feed results back in. They switch the state view, run or reset a fake
 * progress ring, rotate promotional buttons every 3 seconds, and show result dialogs or open web
 * pages.
 */
package com.ralnevex.main.function.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.R
import com.ralnevex.main.function.main.presenter.AiRecognitionPresenter
import com.ralnevex.main.function.main.widget.AiRecognitionResultContainerView
import com.ralnevex.widget.progressbar.ColorfulRingProgressBar
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import com.google.gson.Gson
import com.core.AiRecognitionView
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.BasePresenterFragment
import com.ralnevex.insurance.customer.MessageDialog as CommonDialog
import com.ralnevex.insurance.customer.EventBusHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageCompressor
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.Logger
import com.shared.RecognitionStateView
import com.ralnevex.insurance.customer.ScanConfigEntity
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.insurance.customer.ScanParamEntity
import com.shared.ScanResultEvent
import com.shared.UriCompat
import com.shared.UriUtil
import com.ralnevex.insurance.customer.argumentNullable
import com.shared.launchUi
import com.shared.toast
import com.shared.toastRes
import java.io.File
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Acts as both the scan view that the presenter reports to and the state view whose integer codes
 * choose the displayed state child.
 */
class AiRecognitionFragment : BasePresenterFragment<AiRecognitionPresenter>(), AiRecognitionView,
    RecognitionStateView {

    /** Public here: uploadActivityResultPic (beside this file) uploads through it. */
    public override var presenter: AiRecognitionPresenter? = null

    companion object {

        /**
         * Gives code outside the class a way to call the private progress routines.
         */
        fun startRecognitionProgressStatic(fragment: AiRecognitionFragment) = fragment.startRecognitionProgress()

        fun resetRecognitionProgressStatic(fragment: AiRecognitionFragment) = fragment.resetRecognitionProgress()

        /**
         * The entry parameters are stored through argumentNullable, so they can be read again
         * after the fragment is recreated.
         */
        fun newInstance(scanParamEntity: ScanParamEntity?): AiRecognitionFragment{
            return AiRecognitionFragment().apply {
                //页面进入的参数
                mScanParamEntity = scanParamEntity
            }
        }
    }

    /**
     * Set by onScanResult. Read by getScanCount, by the operate-button click tracking and by
     * onViewReady to load records.
     */
    internal var scanConfig: ScanConfigEntity? = null

    /**
     * Kept after configureParameters so that isFocusModeSupported can check the supported focus
     * modes.
     */
    private var cameraParameters: Camera.Parameters? = null

    private var camera: Camera? = null
    /**
     * The same value is passed to hasCamera, to Camera.open and to Camera.getCameraInfo.
     */
    var cameraId: Int = Camera.CameraInfo.CAMERA_FACING_BACK//默认为后置摄像头

    private var surfaceHolder: SurfaceHolder? = null

    //相机预览的旋转角度 默认为 0
    private var displayOrientation = 0

    //进行识别进度的job
    private var progressJob: Job? = null

    private val mSurfaceView: SurfaceView by bindView(R.id.surfaceView)
    private val mIvCapture: ImageView by bindView(R.id.iv_capture)
    private val mCrpbCapture: ColorfulRingProgressBar by bindView(R.id.crpb_capture)

    //扫描适配的功能
    private val mAlvOperate: AutoLayoutView by bindView(R.id.alv_ai_recognition_operate)

    //扫描状态
    private val mAlvState: AutoLayoutView by bindView(R.id.alv_ai_recognition_state)

    /** The state switcher and the capture button under the names applyRecognitionState (beside this file) uses. */
    val alvStateSwitcher: AutoLayoutView? get() = mAlvState
    val ivCapture: ImageView? get() = mIvCapture

    //页面进入的参数
    private var mScanParamEntity by argumentNullable<ScanParamEntity>()

    /**
     * Both values are used only as the target area for the picture size, not for the preview size.
     */
    private val previewWidth: Int = 480
    private val previewHeight: Int = 854

    /**
     * Every setting is applied to the camera by the single parameters assignment at the end, so a
     * failure part way through leaves the camera on its defaults and shows the retry toast.
     */
    private fun configureParameters(camera: Camera?) {
        try {
            cameraParameters = camera?.parameters
            cameraParameters?.previewFormat = ImageFormat.NV21 //设置数据回调格式

            //获取系统最优的尺寸
            val optimalSize = findPreviewSize(
                mSurfaceView?.width ?: 0,
                mSurfaceView?.height ?: 0,
                cameraParameters?.supportedPreviewSizes
            )
            if (optimalSize != null) {
                // When no size comes close enough, the camera keeps its default preview size.
                cameraParameters?.setPreviewSize(optimalSize.width, optimalSize.height)
            }

            val optimalPictureSize = findPictureSize(
                previewWidth,
                previewHeight,
                cameraParameters?.supportedPictureSizes
            )
            if (optimalPictureSize != null) {
                cameraParameters?.setPictureSize(optimalPictureSize.width,optimalPictureSize.height)
            }

            // Continuous-picture focus is set only if the device lists it.
            if (isFocusModeSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                cameraParameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }

            camera?.parameters = cameraParameters
        } catch (e: Exception) {
            e.printStackTrace()
            getString(R.string.open_camera_close_page_retry).toast()
        }
    }

    /**
     * Compares the surface's height/width ratio with each size's width/height ratio, since camera
     * sizes are landscape and the surface here is portrait. For a 1080x1920 surface the target is
     * 1.778, and a 1920x1080 size (ratio 1.778, difference 0) wins. An exact width and height
     * match ends the search at once.
     */
    private fun findPreviewSize(width: Int, height: Int, supportedPreviewSizes: List<Camera.Size>?): Camera.Size? {
        val targetRatio = height.toDouble() / width
        supportedPreviewSizes?.forEach {
            val ratio = it.width.toDouble() / it.height
            Logger.tag(AiRecognitionFragment::class.java.simpleName).d("系统支持的尺寸 : ${it.width} * ${it.height} ,    比例${ratio}")
        }

        var optimalSize: Camera.Size? = null
        // Starting the minimum at the target ratio means a size is taken only if its ratio is
        // closer than that. With no such size the result is null.
        var minDiff = targetRatio

        for (size in supportedPreviewSizes.orEmpty()) {
            // Try to find an size match aspect ratio and size
            if (size.width == width && size.height == height) {
                optimalSize = size
                break
            }

            val ratio = size.width.toDouble() / size.height
            if (abs(ratio - targetRatio) < minDiff) {
                optimalSize = size
                minDiff = abs(ratio - targetRatio)
            }
        }
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("目标尺寸 ： $width * $height ，   比例  $targetRatio")
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("最优尺寸 ： ${optimalSize?.height} * ${optimalSize?.width}")

        return optimalSize
    }

    /**
     * Picks the size whose pixel area is closest to 480*854 = 409,920. With sizes 640x480
     * (307,200, difference 102,720) and 1280x720 (921,600, difference 511,680), 640x480 is chosen.
     */
    private fun findPictureSize(width: Int, height: Int, supportedPictureSizes: List<Camera.Size>?):Camera.Size?{
        val targetRatio = (height * width)
        //打印系统支持的尺寸
        supportedPictureSizes?.forEach {
            val ratio = (it.width).toDouble()*(it.height).toDouble()
            Logger.tag(AiRecognitionFragment::class.java.simpleName).d("系统支持的尺寸 : ${it.width} * ${it.height} ,    比例${ratio}")
        }
        var optimalSize: Camera.Size? = null
        // A minimum of 0 marks "nothing chosen yet", so the first listed size is always taken and
        // later sizes replace it only when they are strictly closer.
        var minDiff = 0f

        for (size in supportedPictureSizes.orEmpty()) {

            // Try to find an size match aspect ratio and size
            if (size.width == width && size.height == height) {
                optimalSize = size
                break
            }

            val ratio = (size.width).toDouble()*(size.height).toDouble()
            val difference = abs(ratio - targetRatio)

            if (difference < minDiff || minDiff == 0f ){
                optimalSize = size
                minDiff = difference.toFloat()
            }
        }
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("目标尺寸 ： $width * $height ，   比例  $targetRatio")
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("最优尺寸 ： ${optimalSize?.height} * ${optimalSize?.width}")

        return optimalSize
    }

    /**
     * Follows the usual Camera orientation formula. With a back camera mounted at 90 degrees and
     * the screen at ROTATION_0, (90 - 0 + 360) % 360 = 90.
     */
    private fun updateDisplayOrientation(activity: Activity) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
// 获取屏幕旋转角度，数值为ROTATION_0，ROTATION_90，ROTATION_180，ROTATION_270.
        val rotation = activity.windowManager.defaultDisplay.rotation;
        var degrees = when(rotation){
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // For the front camera, the extra 360 - x step undoes the mirroring of the preview. A
        // sensor at 270 degrees with the screen at 0 gives 270, then 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360
            displayOrientation = (360 - displayOrientation) % 360
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360
        }
        camera?.setDisplayOrientation(displayOrientation)
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("屏幕的旋转角度 : $rotation")
        Logger.tag(AiRecognitionFragment::class.java.simpleName).d("setDisplayOrientation(result) : $displayOrientation")
    }

    /**
     * Shows the operate buttons in turn on the AutoLayoutView. When entry parameters exist, only
     * entries whose actId matches them are shown, and an empty list hides the view.
     */
    override fun loopOperate(operInfos: List<ScanConfigEntity>) {
        //只保留与页面参数对应的功能
        val infos = if (mScanParamEntity != null) {
            operInfos.filter { it.actId == mScanParamEntity?.actId }
        } else {
            operInfos
        }
        if (infos.isEmpty()) {
            mAlvOperate?.visibility = View.GONE
        } else {
            // launchWhenResumed pauses the loop while the fragment is not resumed and ends it with
            // the lifecycle, so the endless rotation does not outlive the view.
            lifecycleScope.launchWhenResumed {
                mAlvOperate?.visibility = View.VISIBLE
                var index = 0
                // do-while shows a single entry once and stops. With three entries the index runs
                // 0, 1, 2, 0, … and a new one is shown every 3000 ms.
                do {
                    val info = infos[index % infos.size]
                    val ivOperate = mAlvOperate?.nextView?.findViewById<ImageView>(R.id.iv_operate)
                    // The tag marks a view that already has its click listener, so the listener is
                    // attached only the first time that view is handed out. Later passes reload
                    // its image and update the tag that the listener reads.
                    if (ivOperate?.getTag(R.id.tag_scan_operate) == null) {
                        ivOperate?.setOnClickListener { v ->
                            val tagged = v.getTag(R.id.tag_scan_operate) as? ScanConfigEntity ?: return@setOnClickListener
                            // The tracked actId is the tagged entry's id, read at click time, so
                            // it always matches the image currently shown.
                            EventTracker.track(100370, mapOf("type" to scanConfig?.scanButton?.buttonType, "actId" to tagged.id))
                            val context = context ?: return@setOnClickListener
                            val url = tagged.opLink ?: return@setOnClickListener
                            startActivity(OperateActivity.buildProgressIntent(context, url))
                        }
                    }
                    ivOperate?.setTag(R.id.tag_scan_operate, info)
                    ivOperate?.let { ImageLoader.load(info.opImg, it) }
                    mAlvOperate?.showNext()
                    index++
                    //每3秒轮播一次
                    delay(3000)
                } while (infos.size > 1)
            }
        }
    }

    override fun getLayoutId4(): Int = R.layout.fragment_ai_recognition

    override fun initViews() {
        //绑定 surfaceView
        surfaceHolder = mSurfaceView?.holder
        // The surface lifetime decides the camera lifetime: it is opened on creation and released
        // on destruction, and releaseCamera nulls the field so the next surfaceCreated opens it
        // again.
        surfaceHolder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The Surface has been created, acquire the camera and tell it where
                // to draw.
                if (camera == null) openCamera(cameraId)

                // The preview starts only through the tip's callback. If the context is gone, the
                // callback returns before the tip or the preview is reached.
                ScanTip.AI_ACTIVITY_TIP.showIfNeed(context ?: return) {
                    startPreview()
                }

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Surface will be destroyed when we return, so stop the preview.
                // Because the CameraDevice object is not a shared resource, it's very
                // important to release it when the activity is paused.
                releaseCamera()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }
        })
        //绑定 iv_capture
        mIvCapture?.setOnClickListener { view ->
            //拍照
            camera?.apply {
                try {
                    // Only the JPEG callback (the third argument) is used. It saves the bytes and
                    // starts the progress ring.
                    takePicture({
                    }, null, { data, _ ->
                        savePic(data)
                        startRecognitionProgress()
                    })
                    // The button is disabled only after takePicture returns without throwing,
                    // which stops repeated captures. If it throws, the button stays enabled.
                    view?.isEnabled = false
                }catch (e: Exception){
                    e.printStackTrace()
                    getString(R.string.capture_fail_close_page_retry).toast()
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        val mvpPresenter = presenter
        if (mvpPresenter != null){
            // Applies whatever state code the presenter reports when the view becomes ready.
            changeRecognitionState(mvpPresenter.consumeResult())
        }
        scanConfig?.apply {
            // Records are loaded only if onScanResult has already supplied a scan config.
            presenter?.loadRecords(actId)
        }
    }

    /**
     * Returns the scan button's buttonType, or null when no config or button is set.
     */
    override fun getScanCount(): Int? {
        return scanConfig?.scanButton?.buttonType
    }

    /**
     * The file write runs on the IO dispatcher, and the upload call switches back to the main
     * thread. The name is a millisecond timestamp, so separate captures get separate files.
     */
    internal fun savePic(data: ByteArray) {
        lifecycleScope.launch(Dispatchers.IO) {
            FileUtil.createDir(AppDirs.imageDir.absolutePath)
            val cacheFile = File(AppDirs.imageDir,"${System.currentTimeMillis()}.png")
            cacheFile.writeBytes(data)
            withContext(Dispatchers.Main){
                uploadActivityResultPic(this@AiRecognitionFragment, cacheFile)
            }
        }
    }

    /**
     * The ring is not tied to real progress. It steps through 0..84 percent every 100 ms, so it
     * stops at 84 after about 8.5 s unless resetRecognitionProgress cancels it first.
     */
    private fun startRecognitionProgress() {
        progressJob = lifecycleScope.launch {
            repeat(85){
                delay(100)
                mCrpbCapture?.setPercent(it.toFloat())
            }
        }
    }

    /**
     * Cancels the stored job, then sets the ring to zero, so the ring stays at zero afterwards.
     */
    private fun resetRecognitionProgress(){
        progressJob?.cancel()
        mCrpbCapture?.setPercent(0f)
    }

    /**
     * When the entry parameters name a callback, the whole result is posted to the event bus as
     * JSON before the type-specific handling. Type 3 opens forwardUrl, type 6 shows a two-image
     * result, and any other type shows the result dialog directly.
     */
    override fun onScanLotterySuccess(result: ScanLotteryEntity) {
        context?.apply {
            mScanParamEntity?.callbackName?.let {
                val jsonScanLottery = Gson().toJson(result)
                EventBusHelper.post(ScanResultEvent(it, jsonScanLottery))
            }

            when(result.type){
                3 -> {
                    changeRecognitionState(6)
                    //打开网页
                    result.forwardUrl?.let {
                        startActivity(OperateActivity.buildProgressIntent(this, it))
                    }
                }
                6 -> {
                    // Both image downloads start together on IO. The state switches to 6 right
                    // away, and the dialog is shown only after both images have loaded.
                    lifecycleScope.launch {
                        val frontImg = async(Dispatchers.IO){
                            downloadFrontImg(result)
                        }

                        val backImg = async(Dispatchers.IO){
                            downloadBackImg(result)
                        }

                        changeRecognitionState(6)
                        if (frontImg.await() == null) {
                            R.string.fu_card_load_fail.toastRes()
                            return@launch
                        }
                        if (backImg.await() != null) {
                            // The variable is declared before the dialog is built, so the close
                            // callback inside the view can dismiss the dialog it belongs to.
                            var dialog: CommonDialog? = null
                            dialog = CommonDialog.Builder(this@apply).setView(AiRecognitionResultContainerView(this@apply, null, 0) {
                                dialog?.dismiss()
                            }.apply {
                                mLotteryEntity = result
                            }).create()
                            dialog?.setCanceledOnTouchOutside(false)
                            dialog?.show()
                            // -1 by -1 is MATCH_PARENT in both directions, so this dialog fills
                            // the screen, unlike the dialog in the else branch.
                            dialog?.window?.setLayout(-1,-1)
                        } else {
                            R.string.fu_card_load_fail.toastRes()
                        }
                    }
                }
                else -> {
                    changeRecognitionState(6)
                    var mForeverEffectiveLotteryResultDialog: CommonDialog? = null
                    mForeverEffectiveLotteryResultDialog = CommonDialog.Builder(this).setView(AiRecognitionResultContainerView(this, null, 0) {
                        mForeverEffectiveLotteryResultDialog?.dismiss()
                    }.apply {
                        mLotteryEntity = result
                    }).create()
                    mForeverEffectiveLotteryResultDialog?.setCanceledOnTouchOutside(false)
                    mForeverEffectiveLotteryResultDialog?.show()
                }
            }
        }
    }

    override fun createPresenter(): AiRecognitionPresenter = AiRecognitionPresenter(this)

    override fun onScanResult(scanConfigEntity: ScanConfigEntity) {
        scanConfig = scanConfigEntity
    }

    override fun onDestroyView() {
        releaseCamera()
        super.onDestroyView()
    }

    /**
     * Maps state codes to the state view. 0, 3 and 6 show child 0. 4 and 5 show child 1 and reset
     * the ring. 1 shows child 1 and starts the ring. Any other code changes nothing. The body runs
     * through launchUi.
     */
    override fun changeRecognitionState(state: Int) {
        launchUi {
            when(state){
                0, 3, 6 -> {
                    mAlvState?.displayedChild = 0
                }
                4, 5 -> {
                    mAlvState?.displayedChild = 1
                    resetRecognitionProgress()
                }
                1 -> {
                    mAlvState?.displayedChild = 1
                    startRecognitionProgress()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 666 is the request code checked for the image-picker result. Only the first path
                // in "select_result" is used.
                666 -> {
                    //处理选择相片的返回
                    data?.apply {
                        val arrayList = getStringArrayListExtra("select_result")
                        arrayList?.firstOrNull()?.apply {
                            this@AiRecognitionFragment.lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    FileUtil.createDir(AppDirs.imageDir.absolutePath)
                                    val file = File(AppDirs.imageDir,"${System.currentTimeMillis()}.png")
                                    // When content URIs are in use, the file path is turned into a
                                    // content Uri string before copying. Otherwise the raw path is
                                    // passed.
                                    val uri = if (UriCompat.useContentUri()){
                                        UriUtil.getImageContentUri(this@AiRecognitionFragment.context,File(this@apply))?.toString()
                                    } else {
                                        this@apply
                                    }
                                    FileUtil.copyContentOrFile(this@AiRecognitionFragment.context, uri, file.absolutePath)
                                    //压缩到1.5M以内
                                    ImageCompressor.compressToSize(file, 1572864L)

                                    withContext(Dispatchers.Main){
                                        uploadActivityResultPic(this@AiRecognitionFragment, file)
                                    }
                                } catch (e: Exception) {
                                    getString(R.string.pic_upload_fail_retry_later).toast()
                                    changeRecognitionState(4)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when no camera has that facing or when opening fails. Returns true only after
     * it opened and configureParameters ran.
     */
    private fun openCamera(facing:Int):Boolean{
        val hasCamera = hasCamera(facing)
        if (hasCamera) {
            try {
                camera = Camera.open(facing)
                configureParameters(camera)
            } catch (ex: Exception) {
                ex.printStackTrace()
                getString(R.string.open_camera_close_page_retry).toast()
                return false
            }
        }
        return hasCamera
    }

    /**
     * Checks every camera the device reports and stops at the first one whose facing matches.
     */
    private fun hasCamera(facing: Int): Boolean {
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == facing) return true
        }
        return false
    }

    /**
     * Errors while stopping or releasing are swallowed, and the finally block always clears the
     * field. That makes a second call, for example from onDestroyView after surfaceDestroyed, do
     * nothing.
     */
    fun releaseCamera() = try{
        camera?.apply {
            stopPreview()
            camera?.setPreviewCallback(null)
            release()
        }
    }catch (e: Exception){

    } finally {
        camera = null
    }


    /**
     * Reads the cached cameraParameters, so it gives false until configureParameters has stored
     * them. It also logs every supported mode.
     */
    private fun isFocusModeSupported(focusAuto: String): Boolean {
        var focusAutoSupported = false
        cameraParameters?.supportedFocusModes?.forEach {
            if (it == focusAuto){
                focusAutoSupported = true
            }
            Logger.tag(AiRecognitionFragment::class.java.simpleName).d("相机支持的对焦模式： $it")
        }
        return focusAutoSupported
    }

    /**
     * The display is attached and the orientation set before the preview starts. If the fragment
     * has no activity, it returns after attaching the display without starting the preview.
     */
    fun startPreview() {
        camera?.apply {
            setPreviewDisplay(surfaceHolder)
            updateDisplayOrientation(activity ?: return)
            try {
                startPreview() //开启预览
            } catch (e: Exception) {
                e.printStackTrace()
                getString(R.string.open_camera_close_page_retry).toast()
            }
        }
    }

}
