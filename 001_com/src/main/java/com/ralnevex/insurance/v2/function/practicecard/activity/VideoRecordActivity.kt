/*
 * Records a video clip of up to 30 seconds, or takes a still photo, from a camera preview shown on
 * a SurfaceView. It returns the saved file path to the caller as an activity result. The
 * RecordedButton's gesture callbacks drive the flow. startRecording opens the camera through
 * CameraHelper and starts a MediaRecorder, while progressRunnable advances the button's progress.
 * stopRecording ends the clip and loops its playback; if stopping the recorder throws, it takes a
 * picture instead, which savePicture decodes, rotates and writes as a JPEG on a background
 * executor. Shared flags such as isRecordingActive and mediaMode tie these steps together, and the
 * complete button reports both paths and which kind of media is current.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppDirs
import com.shared.CameraHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.TaskExecutor2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UiDispatcher
import com.ralnevex.insurance.v2.function.practicecard.widget.RecordedButton
import kotterknife.bindView

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 视频录制
 */
class VideoRecordActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    /**
     * These are bound lazily by kotterknife on first access, so they can only be used once the
     * layout has been set on the activity.
     */
    private val mSvView by bindView<SurfaceView>(R.id.sv_container)
    private val mRbButton by bindView<RecordedButton>(R.id.rb_progress)
    private val mIvChange by bindView<ImageView>(R.id.iv_change)
    private val mIvReset by bindView<ImageView>(R.id.iv_reset)
    private val mTvHint by bindView<TextView>(R.id.tv_hint)
    private val mIvBack by bindView<ImageView>(R.id.iv_back)
    private val mTvComplete by bindView<TextView>(R.id.tv_complete)

    companion object {
        /**
         * 启动录制
         */
        fun start(act: FragmentActivity, canRecord: Boolean, requestCode: Int) {
            // initView reads key_can_recorde, defaulting to true, to choose the hint text and
            // whether the button responds to a long touch.
            act.startActivityForResult(
                Intent(act, VideoRecordActivity::class.java)
                    .putExtra("key_can_recorde", canRecord),
                requestCode
            )
        }

        fun startFromFragment(
            context: FragmentActivity,
            fragment: Fragment,
            canRecord: Boolean,
            requestCode: Int
        ) {
            // The activity is launched only when ContextCompatHelper.isAppActive reports the
            // application as active; otherwise just a default toast is shown and no result comes
            // back.
            if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.getApplication()))
                context.startActivityFromFragment(
                    fragment, Intent(context, VideoRecordActivity::class.java)
                        .putExtra("key_can_recorde", canRecord),
                    requestCode
                )
            else
                ToastUtil.showDefaultToast()
        }
    }

    private var videoPath: String? = null //视频地址
    private var isRecording = false //是否在录制
    private var mediaPlayer: MediaPlayer? = null
    private var mediaRecorder: MediaRecorder? = null
    private var isPlaying = false //是否在回放
    private var imagePath: String? = null //照片地址
    private var surfaceHolder: SurfaceHolder? = null
    private var isPreviewReady = false
    /**
     * Set by startRecording once the camera is open, and cleared first thing in stopRecording, so
     * a second stop from the timer, onStop or the button returns early.
     */
    private var isRecordingActive = false // 长按是否在触发录制
    private var camera: Camera? = null //相机
    /**
     * Holds milliseconds, grown by 100 on each progress tick.
     */
    private var recordedDuration: Long = 0 //录制时长

    /**
     * Set to true on each surfaceChanged and cleared once a capture ends; startPlayback releases
     * the camera only while this is still true.
     */
    private var canCapture = true
    private var cameraHelper = CameraHelper()

    //模式  1-视频模式  2-拍照模式
    private var mediaMode = 1
    /**
     * Built during construction on the main thread, so progressRunnable runs on the UI thread and
     * may touch views.
     */
    var handler: Handler = Handler()
    var progressRunnable: Runnable = object : Runnable {
        override fun run() {
            // Example: the first tick comes 100 ms after start, and the 300th tick makes the value
            // 30000, which fails the check and stops the recording. Ticks 1 to 299 show progress
            // up to 29900.
            recordedDuration += 100
            if (recordedDuration < 30 * 1000) {
                mRbButton?.setProgress(recordedDuration.toFloat())
                handler.postDelayed(this, 100)
            } else {
                stopRecording()
            }
        }
    }

    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        if (v == mIvChange) {
            // 相机切换
            if (cameraHelper?.cameraFacing == 0) {
                // Toggles between facing 0 and 1 by restarting the preview on the current holder.
                // startRecording and savePicture later read cameraFacing for orientation.
                cameraHelper?.startPreview(this, 1, surfaceHolder)
            } else {
                cameraHelper?.startPreview(this, 0, surfaceHolder)
            }
        } else if (v == mIvBack) {
            // 返回
            stopPlayback()
            // Back releases the recorder, camera and player, then finishes without calling
            // setResult, so the caller receives a canceled result.
            mediaRecorder?.release()
            mediaRecorder = null
            cameraHelper?.release()
            mediaPlayer?.release()
            mediaPlayer = null
            finish()
        } else if (v == mIvReset) {
            // 重拍
            stopPlayback()
            // Paths from the previous take stay in their fields; the next recording or photo
            // overwrites the matching one.
            mediaRecorder?.release()
            mediaRecorder = null
            mediaPlayer?.release()
            mediaPlayer = null
            //按钮重置
            mIvBack?.visibility = View.VISIBLE
            mTvHint?.visibility = View.VISIBLE
            mTvComplete?.visibility = View.GONE
            mIvReset?.visibility = View.GONE
            mIvChange?.visibility = View.VISIBLE
            mRbButton?.visibility = View.VISIBLE
            mRbButton?.setProgress(0f)
            mRbButton?.resetState()
            // The camera was released after the last capture, so the preview is restarted with the
            // same facing.
            cameraHelper.startPreview(this, cameraHelper.cameraFacing, surfaceHolder)
        } else if (v == mTvComplete) {
            // 完成
            stopPlayback()
            // Either path may be null if that kind of capture never happened; key_is_video is true
            // for mode 1 (video) and false for mode 2 (photo).
            val intent = Intent()
            intent.putExtra("key_video_path", videoPath)
            intent.putExtra("key_image_path", imagePath)
            intent.putExtra("key_is_video", mediaMode == 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever is still held and nulls the recorder and player references.
        mediaRecorder?.release()
        mediaRecorder = null
        cameraHelper?.release()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends playback and any recording in progress, so the recorder does not
        // keep writing while the activity is stopped.
        if (isPlaying)
            stopPlayback()

        if (isRecordingActive)
            stopRecording()
    }


    private fun stopRecording() {
        if (!isRecordingActive) return
        isRecordingActive = false

        // The button and camera switch are hidden before stopping, so they stay hidden whether the
        // result ends up as a video or as the photo fallback.
        mRbButton?.visibility = View.GONE
        mIvChange?.visibility = View.GONE
        handler.removeCallbacks(progressRunnable)
        try {
            // 停止录制
            mediaRecorder?.apply {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as
                // happens when a press is released right after starting; the catch turns that case
                // into a photo.
                stop()
                reset()
                release()
            }
            mediaRecorder = null
            isRecording = false
            // The camera is released just below, so canCapture is cleared to keep startPlayback
            // from releasing it a second time.
            canCapture = false
            mIvReset?.visibility = View.VISIBLE
            mTvComplete?.visibility = View.VISIBLE
            cameraHelper.release()
            startPlayback() //录制完成则开始回放
        } catch (e: RuntimeException) {
            // 录制时间过短拍照
            mediaMode = 2
            // The recorder never stopped cleanly, so it is only reset and released.
            mediaRecorder?.apply {
                reset()
                release()
            }
            mediaRecorder = null
            isRecording = false
            takePicture()
        }

    }


    private fun takePicture() {
        try {
            // If openCamera returns null, the preview is restarted and the method returns without
            // capturing, so the user has to trigger the capture again.
            camera = cameraHelper.openCamera()
            if (camera == null) {
                cameraHelper.startPreview(this, cameraHelper.cameraFacing, surfaceHolder)
            }
            camera ?: return
            mediaMode = 2
            mRbButton?.visibility = View.GONE
            mIvBack?.visibility = View.GONE
            mTvHint?.visibility = View.GONE
            mIvReset?.visibility = View.GONE
            mTvComplete?.visibility = View.GONE
            mIvChange?.visibility = View.GONE
            // savePicture calls back on a worker thread, which is why the button update is posted
            // through UiDispatcher.
            camera?.takePicture(null, null) { bs, camera ->
                if (bs != null)
                    savePicture(bs) { imagePath ->
                        this@VideoRecordActivity.imagePath = imagePath
                        cameraHelper.release()
                        canCapture = false
                        UiDispatcher.runOnUi {
                            mIvReset?.visibility = View.VISIBLE
                            mTvComplete?.visibility = View.VISIBLE
                        }
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        // This player is only a placeholder; startPlayback releases it and creates one for the
        // recorded file.
        mediaPlayer = MediaPlayer()
        mIvBack?.visibility = View.VISIBLE
        mIvChange?.visibility = View.VISIBLE
        mIvReset?.visibility = View.GONE
        mTvComplete?.visibility = View.GONE
        if (intent.getBooleanExtra("key_can_recorde", true)) {
            mTvHint?.text = getString(R.string.br_m_insurance_practice_issue_video_recorde_button_hint1)
            mRbButton?.responseLongTouch = true
        } else {
            mTvHint?.text = getString(R.string.br_m_insurance_practice_issue_video_recorde_button_hint2)
            mRbButton?.responseLongTouch = false
        }
        mIvChange?.setOnClickListener(this)
        mTvComplete?.setOnClickListener(this)
        mIvReset?.setOnClickListener(this)
        mIvBack?.setOnClickListener(this)
    }

    private fun startRecording() {
        if (isRecordingActive) return
        // If no camera is returned, the preview is restarted and nothing is recorded;
        // isRecordingActive stays false, so a later stop is a no-op.
        camera = cameraHelper.openCamera()
        if (camera == null) {
            cameraHelper.startPreview(this, cameraHelper.cameraFacing, surfaceHolder)
        }
        camera ?: return
        // With the Camera API, the camera must be unlocked before MediaRecorder.setCamera can use
        // it.
        camera?.unlock()
        mediaMode = 1
        recordedDuration = 0
        isRecordingActive = true
        mIvBack?.visibility = View.GONE
        mTvHint?.visibility = View.GONE
        mTvComplete?.visibility = View.GONE
        mIvReset?.visibility = View.GONE
        mIvChange?.visibility = View.GONE
        handler.postDelayed(progressRunnable, 100)  // 100ms间隔更新进度
        isRecording = true
        // MediaRecorder needs this order: camera, then sources, then output format, then encoders
        // and video settings, and prepare only after the output file is set.
        mediaRecorder = MediaRecorder().apply {
            reset()
            camera?.let { setCamera(it) }
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setVideoSize(1280, 720)
            setVideoFrameRate(30)
            // This is 3145728 bits per second.
            setVideoEncodingBitRate(3 * 1024 * 1024)
            if (cameraHelper.cameraFacing == 1) {  // 前置摄像头
                // For facing 1 the hint is the display orientation plus 180; for example, 90
                // becomes 270.
                setOrientationHint(cameraHelper!!.getDisplayOrientation() + 180)  //视频方向
            } else {  // 后置摄像头
                setOrientationHint(cameraHelper!!.getDisplayOrientation())  //视频方向
            }
            // This matches the 30-second limit that progressRunnable enforces.
            setMaxDuration(30 * 1000)
        }
        // Every recording writes to the same file, replacing the previous clip.
        videoPath = AppDirs.videoDir.absolutePath + "/temp_video.mp4"
        mediaRecorder?.apply {
            setOutputFile(videoPath)
            prepare()
            start()
        }
    }


    /**
     * 播放回放
     */
    private fun startPlayback() {
        // The camera is released only while it is still held after surfaceChanged.
        if (canCapture == true) {
            cameraHelper.release()
            canCapture = false
        }
        isPreviewReady = true
        isPlaying = true
        mediaPlayer?.release()

        // MediaPlayer.create returns a player that is already prepared, or null if the file cannot
        // be opened; the null-safe calls below then skip the setup and start.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(videoPath))
        mediaPlayer?.apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setDisplay(surfaceHolder)

            // Each completion rebuilds the player from the same file, so playback loops until
            // stopPlayback or a release.
            setOnCompletionListener { startPlayback() }
        }
        try {
            mediaPlayer?.prepare()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        mediaPlayer?.start()
    }

    /**
     * 旋转图片
     */
    private fun rotateBitmap(origin: Bitmap?, isFlipping: Boolean): Bitmap? {
        // A null input yields null.
        val height = origin?.height ?: return null
        val width = origin.width
        val matrix = Matrix()
        val degree: Int
        // For a front-camera image, it mirrors vertically and then rotates by the orientation plus
        // 180; for example, 90 gives a mirror followed by a 270-degree turn.
        if (isFlipping) {
            degree = cameraHelper.getDisplayOrientation() + 180
            matrix.postScale(1f, -1f)
        } else {
            degree = cameraHelper.getDisplayOrientation()
            // A zero rotation returns the input as is, without copying or recycling it.
            if (degree == 0)
                return origin
        }
        matrix.postRotate(degree.toFloat())
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        // The source bitmap is recycled, so callers must use only the returned one.
        origin.recycle()
        return newBM
    }

    override fun initData(savedInstanceState: Bundle?) {
        mSvView?.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(sHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // The holder is refreshed on every change, and canCapture is set again.
                surfaceHolder = sHolder
                canCapture = true
            }

            override fun surfaceCreated(sHolder: SurfaceHolder) {
                surfaceHolder = sHolder
                // Each time the surface is created, the preview restarts with facing 0.
                cameraHelper.startPreview(this@VideoRecordActivity, 0, surfaceHolder)
                mSvView?.apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    // Example: a surface 1080 wide with a 1920 by 1080 preview gives a height of
                    // 1080 × 1920 / 1080 = 1920; the multiplication happens before the integer
                    // division.
                    lp.height =
                        sHolder.surfaceFrame.width() * cameraHelper.getPreviewWidth() / cameraHelper.getPreviewHeight()
                    layoutParams = lp
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stops the progress ticks and releases the camera once the surface is gone.
                handler.removeCallbacks(progressRunnable)
                cameraHelper.release()
            }
        })

        // 设置进度最大值
        mRbButton?.max = 30 * 1000
        mRbButton?.setOnGestureListener(object : RecordedButton.OnGestureListener {

            override fun onRecordStart() {
                startRecording()
            }

            override fun onCaptureRequested() {
                takePicture()
            }

            // Finishing and cancelling both go through stopRecording, so a cancelled clip is kept
            // and played back the same way.
            override fun onRecordFinished() {
                stopRecording()
            }

            override fun onRecordCancelled() {
                stopRecording()
            }
        })
    }

    private fun stopPlayback() {
        // Stops the player only while it is playing; the player itself is kept until it is
        // released.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying)
            mediaPlayer?.stop()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_video_record
    }

    /**
     * 保存图片到文件
     */
    private fun savePicture(data: ByteArray, onDone: (String) -> Unit) {
        // The work runs on TaskExecutor2, so onDone is called on that executor's thread, not the
        // UI thread.
        TaskExecutor2.getInstance().execute {
            val filePath =
                AppDirs.imageDir.absolutePath + "/IMG_" + System.currentTimeMillis() + "_temp" + ".jpg"
            val file = File(filePath)
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            val newBitmap = if (cameraHelper.cameraFacing == 1) {
                rotateBitmap(bitmap, true)      //前置
            } else {
                rotateBitmap(bitmap, false)     //后置
            }
            try {
                file.createNewFile()
                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                    newBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    bos.flush()
                }
                // onDone runs only after the stream is written and closed; an IOException skips
                // it.
                onDone(file.absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
