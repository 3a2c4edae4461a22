/*
 * Watermark view that counts faces in live camera preview frames while it is hosted in a
 * WaterMarkerCameraActivity. Attaching starts an orientation listener, finds the enclosing
 * DragWaterMarkerLayout, starts a worker HandlerThread and registers a preview callback that
 * queues one FaceDetectTask at a time. Each result updates the count label, the no-face overlay
 * and the layout's face marks. Detaching quits the thread, releases the detector pool, removes the
 * callback and resets the counts.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.DetectorPool
import com.ralnevex.insurance.customer.FaceDetectTask
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ServerTimeHelper
import com.ralnevex.insurance.customer.WaterMarkerEntity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.WaterMarkerCameraActivity
import com.ralnevex.insurance.v2.function.smallmeeting.widget.DragWaterMarkerLayout
import kotterknife.bindView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 人脸检测
 */
open class FaceDetectWaterMarkerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyle: Int = 0,
  waterMarkerEntity: WaterMarkerEntity? = null,
  layoutId: Int = R.layout.br_m_insurance_view_face_detect_water_marker) : BaseWaterMarkerView(context, attrs, defaultStyle, waterMarkerEntity, layoutId) {
  private val mTvFaceCount: TextView? by bindView(R.id.tv_face_count)
  private var detectHandler: Handler? = null

  /**
   * 实现左右旋转后需要进行旋转的View
   */
  override var mOuterView: View? = null
  private var detectThread: HandlerThread? = null
  private var orientationListener: OrientationEventListener? = null
  /**
   * Set true when a frame is posted and cleared when its result arrives or the view detaches, so
   * at most one detection is pending.
   */
  private val isDetecting: AtomicBoolean = AtomicBoolean()

  /**
   * faceCount
   * 上次检测的人脸数量，如果变更即更新显示
   */
  private var faceCount = 0
  /**
   * Rotation bucket in degrees (0, 90 or -90), written by the orientation listener and passed to
   * each new detection task.
   */
  var mRotation = 0
  private var waterMarkerLayout: DragWaterMarkerLayout? = null

  init {
    initOrientationListener()
    mOuterView = LayoutInflater.from(context).inflate(R.layout.br_m_insurance_out_view_face_detect_water_marker, null)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (context is WaterMarkerCameraActivity) {
      orientationListener?.enable()
      // Climbs the ancestors until a DragWaterMarkerLayout is found. If none is found, the loop
      // ends at null and waterMarkerLayout keeps its previous value.
      var parent = parent
      while (parent != null) {
        if (parent is DragWaterMarkerLayout) break
        parent = parent.parent
      }
      if (parent != null && parent is DragWaterMarkerLayout) {
        waterMarkerLayout = parent
      }
      // A fresh worker thread is started on each attach, and onDetachedFromWindow quits its
      // looper.
      val detectThread = HandlerThread("faceDetect").also { it.start() }
      detectHandler = Handler(detectThread.looper)

      this.detectThread = detectThread

      val context = context as WaterMarkerCameraActivity
      val presenter = context.presenter

      presenter?.setPreviewCallback { bytes: ByteArray?, camera: Camera? ->
        if (bytes != null && bytes.isNotEmpty()) {
          // Frames arriving while a task is pending are dropped. For example, at 30 frames per
          // second with a 100 ms detection, roughly one frame in three is analysed.
          if (isDetecting.compareAndSet(false, true)) {
            Logger.withTag("faceDetect").logInfo("post thread")
            detectHandler?.post(FaceDetectTask(bytes,
                camera,
                context.mDragWaterMarkerLayout?.height ?: 0,
                context.mDragWaterMarkerLayout?.width ?: 0,
                presenter.getPreviewHeight(),
                presenter.getPreviewWidth(),
                presenter.getDisplayOrientation(),
                mRotation,
                presenter.getCameraId()) { list, dir ->
              isDetecting.set(false)
              // The task runs on the worker thread, so results can arrive after detach. In that
              // case faces and labels are cleared instead of updated.
              if (isAttachedToWindow) {
                post {
                  // The outer overlay is shown only when no face was found.
                  mOuterView?.visibility = if (list.size == 0) View.VISIBLE else View.GONE
                }
                // The label is posted only on a change in count; two results of 2 in a row post
                // nothing the second time.
                if (faceCount != list.size) {
                  faceCount = list.size
                  post {
                    mTvFaceCount?.text = faceCount.toString()
                  }
                }
                waterMarkerLayout?.setMLFaces(list, dir)
              } else {
                waterMarkerLayout?.setFaces(ArrayList())
                post {
                  mOuterView?.visibility = View.GONE
                  mTvFaceCount?.text = "0"
                }
                faceCount = 0
              }
            })
          }
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    if (context is WaterMarkerCameraActivity) {
      orientationListener?.disable()
      isDetecting.set(false)
      // Quitting the looper ends the worker thread, and queued tasks that have not started are
      // discarded.
      detectThread?.looper?.quit()
      detectHandler = null
      this.detectThread = null
      //结束检测时销毁检测到实例
      DetectorPool.getInstance().release()
      val context = context as WaterMarkerCameraActivity
      val presenter = context.presenter
      // Removing the callback stops new frames from reaching the now null handler.
      presenter?.setPreviewCallback(null)
      waterMarkerLayout?.setFaces(ArrayList())
      mTvFaceCount?.text = "0"
      faceCount = 0
    }
  }

  /**
   * Uses the same format codes as the community variant. An unknown code yields an empty string
   * that still overwrites the label and the type 0 or 1 items.
   */
  override fun setDateAndTime(dateFormat: Int) {
    val dataWhen = ServerTimeHelper.getServerTimeMillis()
    val content = StringBuilder()
    when (dateFormat) {
      0 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.dateTimeMinute.get()))
      }
      1 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.date.get()))
        content.append(" ${ServerTimeHelper.getWeekday()}")
      }
      2 -> {
        content.append(ServerTimeHelper.getWeekday())
      }
      3 -> {
        content.append(DateFormatUtils.formatMillis(dataWhen, DateFormatUtils.hourMinutePadded.get()))
      }
    }
    mTvDate?.text = content.toString()
    waterMarkerEntity?.items?.forEach {
      if (it.type == 0 || it.type == 1) {
        it.text = content.toString()
      }
    }
  }

  /**
   * The incoming value is applied directly as the outer view's rotation.
   */
  override fun onPercentChanged(percent: Float) {
    //需要旋转View的高宽
    mOuterView?.rotation = percent
  }

  private fun initOrientationListener() {
    orientationListener = object : OrientationEventListener(context) {
      override fun onOrientationChanged(rotation: Int) {
        // Readings of 0 to 30 or 330 and above count as upright, 230 to 310 as 90, and 31 to 94 as
        // -90. Readings in between, such as 150 or 320, and the unknown reading -1 leave mRotation
        // unchanged.
        if (rotation in 0..30 || rotation >= 330) {
          if (this@FaceDetectWaterMarkerView.mRotation != 0) {
            this@FaceDetectWaterMarkerView.mRotation = 0
            // Invalidation happens only when the bucket changes, so small tilts within one range
            // cause no redraw.
            invalidate()
          }
        } else if (rotation in 230..310) {
          if (this@FaceDetectWaterMarkerView.mRotation != 90) {
            this@FaceDetectWaterMarkerView.mRotation = 90
            invalidate()
          }
        } else if (rotation in 31..94) {
          if (this@FaceDetectWaterMarkerView.mRotation != -90) {
            this@FaceDetectWaterMarkerView.mRotation = -90
            invalidate()
          }
        }
      }
    }
  }
}
