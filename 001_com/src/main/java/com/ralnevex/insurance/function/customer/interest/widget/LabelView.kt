/*
 * Shows up to ten tag labels that float around inside this frame. postLabels defers to setLabels,
 * which clears the old labels, refills the pools of position fractions, and inflates and places
 * each label. It then gives every label a speed and starts a main-thread handler loop that calls
 * moveLabels every 12 ms. Each label's direction and speed are stored in its own view tags, keyed
 * by the resource ids in the companion. The isDetached and isRunning flags decide whether the loop
 * keeps posting ticks.
 */
package com.ralnevex.insurance.function.customer.interest.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BrowseTag
import com.ralnevex.insurance.customer.Logger
import java.util.Random
import kotlin.math.sqrt

class LabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Fractions of the view width used as start positions. There are 14 entries, and 0.6f
         * appears twice, so two labels can both start at 60% of the width.
         */
        private val xPercentages = listOf<Float>(0.01f, 0.05f, 0.1f, 0.6f, 0.11f,
                0.16f, 0.21f, 0.26f, 0.31f, 0.6f,
                0.65f, 0.7f, 0.73f, 0.75f)

        /**
         * Fractions of the view height, 15 entries. Ten labels at most are added, so one setLabels
         * call never empties this pool.
         */
        private val yPercentages = listOf(
                0.01f, 0.06f, 0.11f, 0.17f, 0.23f,
                0.29f, 0.35f, 0.41f, 0.47f,

                0.53f, 0.59f, 0.65f, 0.71f, 0.77f,
                0.83f)

        // 标记标签是否向左移动，true 向左，false 向右
        private val isLeftTagKey = R.id.br_m_insurance_label_is_left

        // 标记标签是否向上移动，true 向上，false 向下
        private val isUpTagKey = R.id.br_m_insurance_label_is_up

        // 标记标签初始位置的 y 坐标
        private val originalYTagKey = R.id.br_m_insurance_label_original_y

        // x 的速度
        private val speedXTagKey = R.id.br_m_insurance_label_speed_x

        // y 的速度
        private val speedYTagKey = R.id.br_m_insurance_label_speed_y
    }

    private var diagonal = 0f
    private var viewHeight = 0
    private var viewWidth = 0
    private var isDetached = false // 是否 detach 了
    private var isRunning = false // 是否正在运行动画
    private var anchorPoint: Point? = null

    /**
     * Ten weighted entries in pixels per tick. For example, 0.5f is drawn with probability 3/10.
     * At a 12 ms tick, a speed of 1.0 moves a label about 83 px per second.
     */
    private val speedValues = listOf<Float>(
            0.4f, 0.4f,
            0.5f, 0.5f, 0.5f,
            0.8f, 0.8f,
            1.00f, 1.00f,
            2.0f)

    /**
     * Position pools that pickRandomValue draws from. Each drawn value moves from an available
     * list to its used list, so labels do not share a start fraction until a pool is refilled.
     */
    private val availableXs = mutableListOf<Float>()
    private val availableYs = mutableListOf<Float>()
    private val usedXs = mutableListOf<Float>()
    private val usedYs = mutableListOf<Float>()
    private val random = Random()

    private val labelViews = mutableListOf<View>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    @SuppressLint("HandlerLeak")
    private val animationHandler = object : Handler(Looper.getMainLooper()) {
        // Posts the next tick before moving the labels, so the loop repeats until isDetached is
        // set. When isDetached is set, the message is dropped without re-posting and the loop
        // ends.
        override fun handleMessage(msg: Message) {
            if (isDetached) {
                return
            }
            sendEmptyMessageDelayed(1, 12)
            moveLabels()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewWidth and viewHeight are what setChildViewLocation multiplies the fractions by.
        // Labels placed before the first size change all start at 0,0.
        diagonal = sqrt((w * w + h * h).toDouble()).toFloat()
        this.anchorPoint = Point(x.toInt(), h)
        viewWidth = w
        viewHeight = h
    }

    private fun stopAnimation() {
        // Setting the flag is what ends the loop: the next handled tick returns without posting
        // another one.
        isDetached = true
        animationHandler.removeCallbacksAndMessages(this)
    }

    private fun initLabelSpeeds() {
        for (label in labelViews) {
            // Speeds must be set before the first tick, because moveLabels casts the speed tags to
            // Float.
            label.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            setSpeed(label)
        }
    }

    /**
     * 获取一个随机值，并从{@code originArray}移除该值，并将该值放到{@code usedArray}里
     */
    fun pickRandomValue(originArray: MutableList<Float>, usedArray: MutableList<Float>): Double {
        // An empty pool is refilled from the fractions before drawing. remove deletes the first
        // equal value, so a duplicated fraction can still be drawn once more.
        if (originArray.size <= 0) {
            resetAvailablePositions()
        }
        val randomItem = originArray[random.nextInt(originArray.size)]
        originArray.remove(randomItem)
        usedArray.add(randomItem)
        return randomItem.toDouble()
    }

    /**
     * 添加标签，并随机成上下左右 4 种进出结果
     */
    private fun addLabels(labels: List<BrowseTag>, state: Int) {
        for ((index, browseTag) in labels.withIndex()) {
            if (!browseTag.isValid) {
                continue
            }
            // The index counts skipped invalid tags as well, so only list positions 0 to 9 can
            // appear.
            if (index > 9) {
                break
            }
            try {
                // The layout name is built from state and size tier. For example, state 1 and
                // index 4 give "..._label_1_medium". If no such layout exists, inflate throws and
                // the catch skips this label.
                val resId = resources.getIdentifier(
                        "br_m_insurance_tag_customer_interest_label_${state}_${sizeCategory(index)}", "layout",
                        context.packageName)
                val labelView = inflater.inflate(resId, this, false)
                labelView.tag = browseTag
                val nameTextView = labelView.findViewById<TextView>(R.id.name)
                nameTextView.text = (browseTag.tagName?.replace("\n", "") ?: null)?.let {
                    // A six-character name is split after its fourth character, so "ABCDEF" shows
                    // as "ABCD" over "EF".
                    if (it.length == 6) {
                        val stringBuilder = StringBuilder(it)
                        stringBuilder.insert(4, "\n")
                        stringBuilder.toString()
                    } else {
                        it
                    }
                }
                // Posted because the text layout exists only after the TextView has been measured
                // and laid out.
                nameTextView.post {
                    // 文字被省略时靠前对齐，否则靠后对齐
                    val layout = nameTextView.layout
                    nameTextView.gravity = if (layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                        Gravity.START
                    } else {
                        Gravity.END
                    }
                }
                labelView.findViewById<TextView>(R.id.count).text = browseTag.browseTimes.toString()
                labelView.setOnClickListener { view ->
                    Logger.logInfo("speedx ${labelView.getTag(speedXTagKey)} speedy ${labelView.getTag(
                            speedYTagKey)}")
                }
                // Each label starts in a random one of four diagonal directions.
                labelView.setTag(isLeftTagKey, random.nextBoolean())
                labelView.setTag(isUpTagKey, random.nextBoolean())
                setChildViewLocation(labelView)
                labelViews.add(labelView)
                addWithFadeIn(labelView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun addWithFadeIn(view: View) {
        // Inserting at index 0 draws each newer label beneath the earlier ones. The label then
        // grows from scale 0 and fades in over 500 ms.
        addView(view, 0)
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start()
    }

    fun setLabels(labels: List<BrowseTag>, state: Int) {
        // Clearing must come first, because it empties the pools. Otherwise
        // resetAvailablePositions would append a second copy of every fraction.
        clearLabels()
        isDetached = false
        resetAvailablePositions()
        addLabels(labels, state)

        initLabelSpeeds()
        scheduleAnimation()
    }

    private fun resetAvailablePositions() {
        availableXs.addAll(xPercentages)
        availableYs.addAll(yPercentages)
    }

    private fun clearLabels() {
        // Setting isDetached and removing all pending messages stops the old loop. Resetting
        // isRunning lets scheduleAnimation start a new one.
        isDetached = true
        isRunning = false
        labelViews.forEach {
            removeView(it)
        }

        labelViews.clear()
        usedXs.clear()
        usedYs.clear()
        availableYs.clear()
        availableXs.clear()
        animationHandler.removeCallbacksAndMessages(null)
    }

    private fun scheduleAnimation() {
        // Guards against two handler loops running at once, which would double every label's
        // speed.
        if (isRunning) {
            return
        }
        animationHandler.sendEmptyMessage(1)
        isRunning = true
    }

    private fun moveLabels() {
        var speedX: Float
        var speedY: Float
        var isLeft: Boolean
        var isUp: Boolean
        for (view in labelViews) {
            speedX = view.getTag(speedXTagKey) as Float
            speedY = view.getTag(speedYTagKey) as Float
            isLeft = view.getTag(isLeftTagKey) as Boolean
            isUp = view.getTag(isUpTagKey) as Boolean

            var positionX = if (isLeft) {
                view.x - speedX
            } else {
                view.x + speedX
            }
            var positionY = if (isUp) {
                view.y - speedY
            } else {
                view.y + speedY
            }

            // When a label passes an edge, its direction is flipped and both speeds are drawn
            // again. The position itself is applied without clamping, and the flipped direction
            // brings it back on the next tick.
            if (positionX <= 0f) {
                view.setTag(isLeftTagKey, false)
                setSpeed(view)
            } else if (positionX >= width - view.width) {
                setSpeed(view)
                view.setTag(isLeftTagKey, true)
            }

            if (positionY <= 0f) {
                view.setTag(isUpTagKey, false)
                setSpeed(view)
            } else if (positionY >= height - view.height) {
                view.setTag(isUpTagKey, true)
                setSpeed(view)
            }

            view.x = positionX
            view.y = positionY
        }
    }

    private fun setChildViewLocation(view: View) {
        // For example, with viewWidth 1000 and a drawn fraction of 0.26, the label starts at x =
        // 260.
        view.x = (viewWidth * pickRandomValue(availableXs, usedXs)).toFloat()
        view.y = (viewHeight * pickRandomValue(availableYs, usedYs)).toFloat()
        view.setTag(originalYTagKey, view.y)
    }

    private fun setSpeed(view: View) {
        setSpeedX(view)
        setSpeedY(view)
    }

    private fun setSpeedX(view: View) {
        view.setTag(speedXTagKey, speedValues[random.nextInt(speedValues.size)])
    }

    private fun setSpeedY(view: View) {
        view.setTag(speedYTagKey, speedValues[random.nextInt(speedValues.size)])
    }

    /**
     * 根据下标分类成三种：0-2，3-6，7-9
     */
    private fun sizeCategory(index: Int): String {
        // Index 0 to 2 picks the big layout, 3 to 6 the medium layout, and anything else the small
        // layout.
        return when {
            index in 0..2 -> "big"
            index in 3..6 -> "medium"
            else -> "small"
        }
    }

    fun postLabels(labels: List<BrowseTag>?, state: Int) {
        // A null list leaves the current labels untouched. Otherwise setLabels runs later from the
        // view's message queue.
        labels ?: return
        post {
            setLabels(labels, state)
        }
    }
}
