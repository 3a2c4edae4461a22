/*
 * A ConstraintLayout that lets the user drag its WaterMarkerContainerView child within the padded
 * bounds, turns that marker to follow device rotation, and reports horizontal flings made outside
 * it. ViewDragHelper moves the marker. On release, the position is written into the marker's
 * bottom and left margins and cached in one of three LayoutParams slots chosen by
 * markerOrientation. An OrientationEventListener maps sensor angles to the three orientations,
 * saves the current params into the slot being left, and animates the marker's angle. The Align
 * listeners then post runnables that restore or build the slot for the new orientation. Face data
 * is forwarded to a FaceRectView child.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.media.FaceDetector
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import com.ralnevex.insurance.R
import com.huawei.hms.mlsdk.face.MLFace

class DragWaterMarkerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs),
    GestureDetector.OnGestureListener{

    /**
     * Created by initDragHelper during init; the safe calls cover the time before that.
     */
    private var dragHelper: ViewDragHelper? = null
    private lateinit var gestureDetector: GestureDetector
    /**
     * System touch slop in pixels. onFling needs more horizontal travel than this before it
     * reports a slide.
     */
    private var touchSlop = 0

    /** 当前的屏幕方向 */
    var markerOrientation = 0
        /**
         * Only the orientation listener writes this. It starts at 0, ORIENTATION_LANDSCAPE, so the
         * first landscape reading changes nothing. Its value picks which slot a drag release, a
         * size change or a rotation writes.
         */
        private set

    /**
     * Null when autoRotate is false. It is created disabled and is enabled on attach, when the
     * window becomes visible, and when a drag ends.
     */
    private var orientationListener: OrientationEventListener? = null
    /**
     * Looked up lazily among direct children. Without it, drags, rotations and size callbacks do
     * nothing.
     */
    private var markerView: WaterMarkerContainerView? = null
    private var faceRectView: FaceRectView? = null

    /**
     * Receives true for a leftward fling and false for a rightward one.
     */
    private var slideListener: ((isLeftSlide: Boolean) -> Unit)? = null
    private var sizeChangeListener: ((width: Int, height: Int) -> Unit)? = null
    /**
     * Receives the left margin and the bottom margin after each drag release.
     */
    private var locationListener: ((left: Int, bottom: Int) -> Unit)? = null

    fun setOnSlideListener(slideListener: (isLeftSlide: Boolean) -> Unit) {
        this.slideListener = slideListener
    }

    fun setSizeChangeListener(sizeChangeListener: (width: Int, height: Int) -> Unit) {
        this.sizeChangeListener = sizeChangeListener
    }

    fun setLocationListener(locationListener: (left: Int, bottom: Int) -> Unit) {
        this.locationListener = locationListener
    }

    /** 横屏的布局参数 */
    internal var defaultLayoutParams: LayoutParams? = null
    /** 竖屏的布局参数 */
    internal var bottomLayoutParams: LayoutParams? = null
    /** 右向左横屏的布局参数 */
    internal var leftLayoutParams: LayoutParams? = null
    /** 是否正在拖拽 */
    private var isDragging = false
    /**
     * Children inflated from XML are added after the constructor runs. The lookups here therefore
     * often find nothing, and onAttachedToWindow repeats them.
     */
    init {
        gestureDetector = GestureDetector(context, this)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        findWaterMarkerView()
        findFaceRectView()
        initDragHelper()
        // Rotation follows the device unless the autoRotate attribute is false. With no attributes
        // at all, it is on.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(
                it,
                R.styleable.br_m_insurance_DragWaterMarkerLayout, 0, 0
            )
            /** 自动旋转 */
            val auto =
                typeArray.getBoolean(R.styleable.br_m_insurance_DragWaterMarkerLayout_autoRotate, true)
            // The TypedArray must be recycled once it has been read.
            typeArray.recycle()
            if (auto) {
                initOrientationListener()
            }
        } ?: let {
            initOrientationListener()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener?.enable()
        // Repeats the child lookups that may have failed in init. Each lookup returns at once if
        // its view was already found.
        findWaterMarkerView()
        findFaceRectView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops sensor updates while the layout is off the window.
        orientationListener?.disable()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Pauses rotation tracking while the window is hidden and resumes it when the window is
        // shown.
        if (View.VISIBLE != visibility) {
            orientationListener?.disable()

        } else {
            orientationListener?.enable()

        }
    }

    /**
     * Configures ViewDragHelper so that only the marker can be dragged. The callback keeps the
     * last clamped position, and onViewReleased turns that position into margins.
     */
    fun initDragHelper() {
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {


            // Last values returned by the clamp methods; they are read on release.
            private var clampedLeft = 0
            private var clampedTop = 0

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // Keeps the child inside the padded width. Example: width 1080, child 300 and no
                // padding give the range 0..780. If the child is wider than the padded space, the
                // upper bound wins.
                clampedLeft = left.coerceAtLeast(paddingLeft).coerceAtMost(width - child.width - paddingRight)
                return clampedLeft
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // The same clamp applied to the padded height.
                clampedTop =  top.coerceAtLeast(paddingTop).coerceAtMost(height - child.height - paddingBottom)
                return clampedTop
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Ends the drag state and resumes rotation tracking, which was paused while the
                // drag was active.
                setOnDragging(false)
                orientationListener?.enable()
                // Edits the child's own params. bottomMargin is measured up from the layout's
                // bottom. Example: height 1000, child 200 and top 300 give bottomMargin 500.
                val layoutParams = (releasedChild.layoutParams as LayoutParams).apply {
                    bottomMargin = this@DragWaterMarkerLayout.height - releasedChild.height - clampedTop
                    leftMargin = clampedLeft
                }
                // Saves the params in the current orientation's slot, so rotating away and back
                // restores this position.
                when (markerOrientation) {
                    ORIENTATION_LANDSCAPE -> {
                        defaultLayoutParams = layoutParams
                    }
                    ORIENTATION_PORTRAIT -> {
                        bottomLayoutParams = layoutParams
                    }
                    ORIENTATION_REVERSE_LANDSCAPE -> leftLayoutParams = layoutParams
                }
                locationListener?.invoke(clampedLeft, layoutParams.bottomMargin)
                // Reassigning the params makes the view lay out again with the new margins.
                releasedChild.run {
                    this.layoutParams = layoutParams
                }
            }

            // Only the marker can be captured. The result also sets isDragging, which onTouchEvent
            // reads to keep flings from firing during a drag.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                setOnDragging(child == markerView)
                return isDragging()
            }

            // ViewDragHelper treats a non-zero range as permission to drag on that axis. Example:
            // width 1080 and child 300 give 780.
            override fun getViewHorizontalDragRange(child: View): Int = width - child.width

            override fun getViewVerticalDragRange(child: View): Int = height - child.height

            // Any non-idle state pauses the orientation listener, so no rotation animation
            // replaces the params while the marker moves. STATE_IDLE turns tracking back on
            // however the drag ended.
            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
                // 拖拽过程中暂停方向监听
                if (state != ViewDragHelper.STATE_IDLE) {
                    orientationListener?.disable()
                } else {
                    orientationListener?.enable()
                }
            }
        })
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
       // A null helper counts as not intercepting.
       val shouldIntercept = dragHelper?.shouldInterceptTouchEvent(event) == true
        if (shouldIntercept) {
            // Stops ancestors from taking over the gesture once the helper begins a drag.
            requestDisallowInterceptTouchEvent(true)
        }
        return shouldIntercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
       // Raw screen coordinates match getLocationOnScreen, so the hit test does not depend on
       // where this layout sits.
       val x = event.rawX
       val y = event.rawY
       val location = IntArray(2)
       markerView?.getLocationOnScreen(location)
       val width = markerView?.width ?: 0
       val height = markerView?.height ?: 0
       // Without a marker, the rectangle is empty at 0,0 and contains no point, so every touch
       // reaches the gesture detector.
       val markerViewRect = RectF(
           location[0].toFloat(), location[1].toFloat(),
           (location[0] + width).toFloat(), (location[1] + height).toFloat()
       )
       // Flings are detected only for touches outside the marker and outside a drag, so moving the
       // marker never counts as a slide.
       if (!markerViewRect.contains(x, y) && !isDragging()) {
           gestureDetector.onTouchEvent(event)
       }
       dragHelper?.processTouchEvent(event)
       // Always claims the event, so this layout keeps receiving the rest of the gesture.
       return true
   }

    /**
     * The early return means the size listener is registered at most once. The loop keeps the last
     * matching child.
     */
    fun findWaterMarkerView() {
        if (markerView != null) {
            return
        }
        for (index in 0 until childCount) {
            val nextChild = getChildAt(index)
            if (nextChild is WaterMarkerContainerView) {
                markerView = nextChild
            }
        }
        markerView?.apply {
            // On a marker size change, clears all three cached slots so the Align runnables
            // rebuild them from the new size. It then re-anchors the marker for the current
            // orientation.
            setOnMarkerSizeChangeListener { markerViewHeight, markerViewWidth ->
                defaultLayoutParams = null
                bottomLayoutParams = null
                leftLayoutParams = null
                // Mirrors the Align runnables. Landscape gets plain bottom-start anchoring,
                // portrait a bottom margin that lifts the marker to the top, and any other value a
                // left margin that pushes it to the far horizontal edge.
                when(markerOrientation) {
                    ORIENTATION_LANDSCAPE -> markerView?.apply {
                        val ll = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        ll.bottomToBottom = this@DragWaterMarkerLayout.id
                        ll.startToStart = this@DragWaterMarkerLayout.id
                        layoutParams = ll
                    }
                    ORIENTATION_PORTRAIT -> markerView?.apply {
                        val ll = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                        ll.bottomToBottom = this@DragWaterMarkerLayout.id
                        ll.startToStart = this@DragWaterMarkerLayout.id
                        // Uses the size reported by the listener, not the view's last laid-out
                        // height.
                        ll.bottomMargin = this@DragWaterMarkerLayout.height - markerViewHeight
                        layoutParams = ll
                    }
                    else-> {
                        markerView?.apply {
                            val ll = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                            ll.bottomToBottom = this@DragWaterMarkerLayout.id
                            ll.startToStart = this@DragWaterMarkerLayout.id
                            ll.leftMargin = this@DragWaterMarkerLayout.width - markerViewWidth
                            layoutParams = ll
                        }
                    }
                }
                // Reports the width first and the height second.
                sizeChangeListener?.invoke(markerViewWidth, markerViewHeight)
            }
        }


    }

    /**
     * Same lookup as for the marker: it returns once the view is found and keeps the last
     * FaceRectView child. The face setters do nothing until this view exists.
     */
    fun findFaceRectView() {
        if (faceRectView != null) {
            return
        }
        for (index in 0 until childCount) {
            val nextChild = getChildAt(index)
            if (nextChild is FaceRectView) {
                faceRectView = nextChild
            }
        }
    }

    /**
     * GestureDetector callbacks with no role here; onFling is the only one that acts.
     */
    override fun onDown(e: MotionEvent): Boolean = false

    override fun onShowPress(e: MotionEvent) = Unit

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) = Unit

    /**
     * Values stored in markerOrientation; 0 is also its starting value.
     */
    internal companion object {
        /** 横屏 */
        const val ORIENTATION_LANDSCAPE = 0

        /** 竖屏 */
        const val ORIENTATION_PORTRAIT = 1

        /** 向左横行 */
        const val ORIENTATION_REVERSE_LANDSCAPE = 2

    }

    /**
     * Compares start and end x. Example: with touchSlop 24, a press at x 500 released at 400 moves
     * 100 to the left, so the listener gets true. Moves within the slop and purely vertical moves
     * report nothing.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1.x - e2.x > touchSlop) {
            // 向左滑动
            slideListener?.invoke(true)
        } else if (e2.x - e1.x > touchSlop) {
            // 向右滑动
            slideListener?.invoke(false)
        }
        // onTouchEvent ignores the detector's result, so this return value has no effect.
        return false
    }
    /**
     * Forwarded to the face overlay; ignored when no FaceRectView child was found.
     */
    fun setFaces(faces: ArrayList<FaceDetector.Face>?) {
        faceRectView?.faces = faces
    }

    /**
     * rotation defaults to 0 and is passed along with the faces.
     */
    fun setMLFaces(faces: ArrayList<MLFace>?, rotation: Int = 0) {
        faceRectView?.setMlFaces(faces, rotation)
    }

    fun setOnDragging(dragging: Boolean) {
        isDragging = dragging
    }

    fun isDragging(): Boolean {
        return isDragging
    }

    /**
     * Builds a listener that starts disabled. Angles 0..30 and 330..360 mean landscape, 31..94
     * reverse landscape, and 230..310 portrait. All other readings keep the current orientation,
     * including -1 when the device lies flat.
     */
    fun initOrientationListener() {
        orientationListener = object: OrientationEventListener(context) {
            override fun onOrientationChanged(rotation: Int) {
                when (rotation) {
                    in 0 until 31, in 330..360 -> {
                        // 横屏 正
                        if (markerOrientation == ORIENTATION_LANDSCAPE) {
                            // Still in the same band, so repeated sensor readings do not restart
                            // the animation.
                            return
                        }
                        // Saves the marker's current params into the slot of the orientation being
                        // left, so a dragged position comes back later.
                        when (markerOrientation) {
                            ORIENTATION_PORTRAIT -> bottomLayoutParams = markerView?.layoutParams as LayoutParams?
                            ORIENTATION_REVERSE_LANDSCAPE -> leftLayoutParams = markerView?.layoutParams as LayoutParams?
                        }
                        // Set before the animation, so the runnable posted at its end and any
                        // later drag release use this orientation's slot.
                        markerOrientation = ORIENTATION_LANDSCAPE
                        markerView?.run {
                            // The inner watermark view gets 0 here, -90 for reverse landscape and
                            // 90 for portrait. In those last two cases the sign is opposite to the
                            // target angle.
                            markerView?.mWaterMarkerView?.onPercentChanged(0.0f)
                            // ObjectAnimator drives the marker's angle property from its current
                            // value to 0 over 100 ms. AlignBottomAnimatorListener re-anchors the
                            // marker when the turn finishes.
                            ObjectAnimator.ofInt(this,
                                "angle", angle, 0)
                                .apply {
                                    duration = 100L
                                    addListener(AlignBottomAnimatorListener(layout = this@DragWaterMarkerLayout, view = this@run))
                                    start()
                                }
                        }
                    }
                    in 31 until 95 -> {
                        // 横屏 向左
                        if (markerOrientation == ORIENTATION_REVERSE_LANDSCAPE) {
                            // Already in reverse landscape; nothing to do.
                            return
                        }
                        when (markerOrientation) {
                            ORIENTATION_LANDSCAPE -> defaultLayoutParams = markerView?.layoutParams as LayoutParams?
                            ORIENTATION_PORTRAIT -> bottomLayoutParams = markerView?.layoutParams as LayoutParams?
                        }
                        markerOrientation = ORIENTATION_REVERSE_LANDSCAPE
                        markerView?.run {
                            markerView?.mWaterMarkerView?.onPercentChanged(-90.0f)
                            // Turns the marker to 90. AlignLeftAnimatorListener then applies the
                            // reverse-landscape slot.
                            ObjectAnimator.ofInt(this,
                                "angle", angle, 90)
                                .apply {
                                    duration = 100L
                                    addListener(AlignLeftAnimatorListener(layout = this@DragWaterMarkerLayout, view = this@run))
                                    start()
                                }
                        }
                    }
                    in 230 until 311 -> {
                        // 竖屏
                        if (markerOrientation == ORIENTATION_PORTRAIT) {
                            // Already in portrait; nothing to do.
                            return
                        }
                        when (markerOrientation) {
                            ORIENTATION_LANDSCAPE -> defaultLayoutParams = markerView?.layoutParams as LayoutParams?
                            ORIENTATION_REVERSE_LANDSCAPE -> leftLayoutParams = markerView?.layoutParams as LayoutParams?
                        }
                        markerOrientation = ORIENTATION_PORTRAIT
                        markerView?.run {
                            markerView?.mWaterMarkerView?.onPercentChanged(90.0f)
                            // Turns the marker to -90. AlignBottomMarginAnimatorListener then
                            // applies the portrait slot.
                            ObjectAnimator.ofInt(this,
                                "angle", angle, -90)
                                .apply {
                                    duration = 100L
                                    addListener(AlignBottomMarginAnimatorListener(layout = this@DragWaterMarkerLayout, view = this@run))
                                    start()
                                }
                        }
                    }
                }
            }

        }
    }
}
