/*
 * Shows one picture in a PhotoView, with an optional enter animation and drag-to-fade. The caller
 * passes data through setImageData before loadData runs. loadData then binds the views if needed,
 * gives picData to the globally configured image loader and wires every listener. Dragging scrolls
 * the photo and fades the background and the image through two Ref holders that the drag and
 * finger-up lambdas share. A tap or a back-key release calls photoView.exit(), and the PhotoView's
 * exit callback forwards to exitListener.onExit.
 */
package com.ralnevex.insurance.customer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.wanglu.photoviewerlibrary.BaseFragment
import com.wanglu.photoviewerlibrary.ImageLoaderConfig
import com.wanglu.photoviewerlibrary.R
import com.wanglu.photoviewerlibrary.photoview.PhotoView
import kotlin.jvm.internal.Ref

class PhotoViewerFragment : BaseFragment() {
    private var rootView: FrameLayout? = null
    private var exitListener: ExitListener? = null

    private var longClickListener: ((View, String) -> Unit)? = null

    private var loadingView: ProgressBar? = null
    private var photoView: PhotoView? = null
    /**
     * Index 0 is the width that sets the starting scale of the enter animation.
     */
    private var imgSize = intArrayOf(0, 0)
    /**
     * Indices 0 and 1 are x and y, offset by half the view size to give the starting translation.
     */
    private var exitLocation = intArrayOf(0, 0)
    private var animateEnter = true
    /**
     * Passed to the image loader and handed back to the long-click listener.
     */
    private var picData: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling this ends the polling thread started in loadData at its next check, and that
        // thread then never hides the loading view.
        photoView = null
    }

    fun bindViews(view: View) {
        photoView = view.findViewById(R.id.mIv)
        loadingView = view.findViewById(R.id.loading)
        rootView = view.findViewById(R.id.root)
    }

    fun setImageData(
        imgSize: IntArray,
        exitLocation: IntArray,
        picData: String,
        animateEnter: Boolean
    ) {
        this.imgSize = imgSize
        this.exitLocation = exitLocation
        this.animateEnter = animateEnter
        this.picData = picData
    }

    override fun loadData() {
        // Covers loadData running before bindViews. If view is also null, the views stay null and
        // the method returns at the photoView check.
        if (rootView == null) {
            view?.let {
                bindViews(it)
            }
        }

        // Checked before any view is touched, so it throws even when there is no view.
        val showImageViewInterface = ImageLoaderConfig.showImageViewInterface
            ?: throw RuntimeException("请设置图片加载回调 ShowImageViewInterface")

        val photo = photoView ?: return
        showImageViewInterface.showImage(photo, picData)
        //原图默认不透明
        val alpha = Ref.FloatRef()
        alpha.element = 1f
        photo.setExitLocation(exitLocation)
        photo.setImgSize(imgSize)
        photo.setOnLongClickListener { v -> onPhotoLongClick(this, v) }

        // Wait in the background until the image has been loaded, then hide the progress bar
        Thread {
            // Polls every 300 ms until the loader has set a drawable.
            while (true) {
                val current = photoView ?: return@Thread
                if (current.drawable != null) {
                    break
                }
                Thread.sleep(300)
            }
            // Skipped when the fragment is detached, because activity is then null.
            activity?.runOnUiThread { hideLoading(this) }
        }.start()

        val intAlpha = Ref.IntRef()
        intAlpha.element = 255
        rootView?.background?.alpha = intAlpha.element

        photo.setRootView(rootView)
        // Resets the holders so the next drag fades from full opacity again.
        photo.setOnViewFingerUpListener {
            resetAlpha(alpha, intAlpha)
        }


        photo.setExitListener { notifyExit(this) }
        if (animateEnter) {
            // Posted so that width and height are laid out before playEnterAnimation divides by
            // them.
            photo.post { playEnterAnimation(this) }
        }

        // The root must hold focus to receive back-key events.
        rootView?.isFocusableInTouchMode = true
        rootView?.requestFocus()
        rootView?.setOnKeyListener { v, keyCode, event ->
            onBackKey(
                this,
                v,
                keyCode,
                event
            )
        }
        photo.setOnViewDragListener { dx, dy ->
            onViewDrag(this, alpha, intAlpha, dx, dy)
        }

        photo.setOnClickListener { onPhotoClick(this, it) }
    }

    private fun hideLoading(viewer: PhotoViewerFragment) {
        viewer.loadingView?.visibility = View.GONE
    }

    private fun notifyExit(viewer: PhotoViewerFragment) {
        viewer.exitListener?.onExit()
    }

    /**
     * Scale, translationX and translationY run together for 250 ms back to their rest values.
     * Example: imgSize[0]=270 on a 1080-wide view starts at scale 0.25. exitLocation x=200 on that
     * view starts translationX at 200-540=-340 (width/2 is integer division).
     */
    private fun playEnterAnimation(viewer: PhotoViewerFragment) {
        if (viewer.photoView == null) return
        val scaleX = ObjectAnimator.ofFloat(
            viewer.photoView, "scale",
            viewer.imgSize[0].toFloat() / viewer.photoView!!.width, 1f
        )
        val translationX = ObjectAnimator.ofFloat(
            viewer.photoView, "translationX",
            viewer.exitLocation[0].toFloat() - viewer.photoView!!.width / 2, 0f
        )
        val translationY = ObjectAnimator.ofFloat(
            viewer.photoView, "translationY",
            viewer.exitLocation[1].toFloat() - viewer.photoView!!.height / 2, 0f
        )

        val animatorSet = AnimatorSet()
        animatorSet.duration = 250
        animatorSet.playTogether(scaleX, translationX, translationY)
        animatorSet.start()
    }

    private fun onPhotoLongClick(viewer: PhotoViewerFragment, v: View): Boolean {
        // Always returns true, so a long press is consumed even with no listener set.
        if (longClickListener != null) longClickListener!!(v, viewer.picData)
        return true
    }

    private fun onBackKey(
        viewer: PhotoViewerFragment,
        v: View,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Every back key event is consumed, but exit() runs only on key up.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP && viewer.photoView != null) viewer.photoView!!.exit()
            true
        } else {
            false
        }
    }


    private fun resetAlpha(alpha: Ref.FloatRef, intAlpha: Ref.IntRef) {
        alpha.element = 1f
        intAlpha.element = 255
    }

    /**
     * Scrolls by negative deltas so the content follows the finger. Example from full opacity:
     * dy=100 gives alpha 0.9 and intAlpha 255-50=205. Upward drags raise both values, and each is
     * clamped to 0..1 and 0..255.
     */
    private fun onViewDrag(viewer: PhotoViewerFragment,alpha:Ref.FloatRef,intAlpha:Ref.IntRef, dx: Float, dy: Float) {
        viewer.photoView?.scrollBy(-dx.toInt(), -dy.toInt())
        alpha.element = (alpha.element - dy * 0.001f)

        intAlpha.element = (intAlpha.element - (dy * 0.5).toInt())

        if (alpha.element > 1) {
            alpha.element = 1f
        } else if (alpha.element < 0) {
            alpha.element = 0f
        }

        if (intAlpha.element < 0) {
            intAlpha.element = 0
        } else if (intAlpha.element > 255) {
            intAlpha.element = 255
        }

        viewer.rootView?.background?.alpha = intAlpha.element
        // The image alpha updates only while alpha is at least 0.6, so the image stops fading
        // there (at a total dy of 400) while the background keeps fading to 0.
        if (alpha.element >= 0.6) {
            val mAttacher = viewer.photoView?.attacher
            mAttacher?.imageAlpha = alpha.element
        }
    }

    @SensorsDataInstrumented
    private fun onPhotoClick(viewer: PhotoViewerFragment, it: View){
        viewer.photoView?.exit()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    fun setExitListener(exitListener: ExitListener?) {
        this.exitListener = exitListener
    }

    interface ExitListener {
        fun onExit()
    }

    fun setLongClickListener(listener: ((view: View, path: String) -> Unit)?) {
        this.longClickListener = listener
    }

}
