/*
 * Binds supervise messages into list rows. Consecutive messages with the same supervisor id share
 * one header. Each row shows either plain text or an audio slider sized by duration with an m:ss
 * label. Play, seek and stop actions go to the TouchPanelListener. Drag state lives on the item
 * itself in checked and speed, so a rebind during a drag keeps the thumb in place.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.google.android.material.slider.Slider

class SuperviseMessageAdapter(private val listContainer: TouchPanelListener, data:List<SuperviseMessage>) : BaseListAdapter2<SuperviseMessage, BaseViewHolder2>(R.layout.br_m_insurance_item_supervise_message, data) {
    /**
     * Slider container widths in pixels, read once from the application resources; calcSliderWidth
     * interpolates between these two.
     */
    private val maxSliderWidth:Int
    private val minSliderWidth:Int
    private val trackPadding:Int

    init {
        val application = InsuranceApplication.application
        val resources = application.resources
        maxSliderWidth = resources.getDimensionPixelOffset(dimen.x450)
        minSliderWidth = resources.getDimensionPixelOffset(dimen.x240)
        trackPadding = resources.getDimensionPixelOffset(dimen.x9)
    }

    override fun convert(holder: BaseViewHolder2, item: SuperviseMessage, position: Int) {
        val header = holder.getView<View>(R.id.headerGroup)
        // A header shows on the first row, on rows without a supervisor id, and wherever the
        // previous row's id differs: ids 5, 5, 7 give headers on rows 0 and 2.
        val isHeaderVisible = if (position > 0 && item.superviseId!=null) {
            val preItem = getItem(position - 1)
            //上一个名字一样除去
            preItem?.superviseId != item.superviseId
        } else {
            true
        }
        header.visibility = if (isHeaderVisible) View.VISIBLE else View.GONE
        if (isHeaderVisible) {
            val avatar = holder.getView<ImageView>(R.id.header)
            val time = holder.getView<TextView>(R.id.time)
            val name = holder.getView<TextView>(R.id.name)
            time.text = DateFormatUtils.formatRelativeDay(item.createTime ?: 0L)
            ImageLoader.loadAgentAvatar(avatar, item.head, "F")
            // A non-empty location is prefixed with a trailing space; an empty or null location
            // leaves just the name.
            name.text = (if(item.location.isNullOrEmpty()) "" else (item.location + " ")) + item.name
        }
        bindSlider(holder, item)
    }

    private fun bindLength(holder: BaseViewHolder2, item: SuperviseMessage) {
        item.audioMilliseconds?.let { length->
            val textView = holder.getView<TextView>(R.id.length)
            textView.text = buildString {
                // Unread or mid-drag items show scaledDuration() instead of the full length.
                // Negative values clamp to 0, and milliseconds become whole seconds printed as
                // m:ss, so 125000 ms reads 2:05.
                val time = (if(item.isUnread || item.checked) item.scaledDuration() else length).coerceAtLeast(0L)/1000
                append(time/60)
                append(":")
                if(time%60<10)append("0")
                append(time%60)
            }
        }
    }

    override fun convert(holder: BaseViewHolder2, item: SuperviseMessage, position: Int, payloads: MutableList<Any>) {
        // A rebind with a payload (refreshItem) redraws only the slider area.
        if (payloads.isEmpty()) {
            super.convert(holder, item, position, payloads)
        } else {
            bindSlider(holder, item)
        }
    }

    /**
     * Finds the item by equality and rebinds it with a payload, so its header is left alone; an
     * item not in the list is ignored.
     */
    fun refreshItem(item: SuperviseMessage?) {
        if (item == null) return
        val index = data.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index, 1)
        }
    }

    private fun bindSlider(holder: BaseViewHolder2, item: SuperviseMessage) {
        val content = holder.getView<TextView>(R.id.content)
        val sliderContainer = holder.getView<View>(R.id.sliderContainer)
        // Rows missing either an audio URL or a length fall back to plain text from displayRemark.
        if (item.audioUrl.isNullOrEmpty() || item.audioMilliseconds == null) {
            content.visibility = View.VISIBLE
            sliderContainer.visibility = View.GONE
            content.text = item.displayRemark
        } else {
            content.visibility = View.GONE
            val width = calcSliderWidth(item.audioMilliseconds!!)
            sliderContainer.visibility = View.VISIBLE
            sliderContainer.updateLayoutParams<ViewGroup.LayoutParams>{
                this.width = width
            }
            bindLength(holder, item)
            val imageView = holder.getView<ImageView>(R.id.image)
            imageView.setImageResource(if (item.isUnread) R.mipmap.br_m_insurance_ic_supervise_message_stop else R.mipmap.br_m_insurance_ic_supervise_message_play)


            val imageContainer = holder.getView<View>(R.id.imageContainer)
            // Taps must pass ClickGuard.allowClick() before the container is told to end playback
            // for this item.
            imageContainer.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    listContainer.onEnd(item)
                }
            }
            val slider = holder.getView<Slider>(R.id.slider)
            // The tag marks a recycled slider whose padding fields were already set by reflection,
            // so this setup runs once per view.
            if(slider.tag!=true) {
                val clazz = Slider::class.java.superclass
                //通过反射调整滑块轨道两侧的内边距
                clazz.getDeclaredField("trackSidePadding").apply {
                    isAccessible = true
                    set(slider, slider.context.resources.getDimensionPixelOffset(dimen.x9))
                }
                clazz.getDeclaredField("minTrackSidePadding").apply {
                    isAccessible = true
                    set(slider, 0)
                }
                slider.tag = true
            }

            // While the user drags (checked), the thumb is left alone so a rebind cannot make it
            // jump; otherwise the stored speed, clamped to 0..1, places it.
            if(!item.checked) slider.value = item.speed.coerceIn(0f, 1f)
            // 复用的视图上移除之前条目的监听
            slider.clearOnSliderTouchListeners()
            slider.clearOnChangeListeners()
            slider.addOnSliderTouchListener(object: Slider.OnSliderTouchListener {
                @SuppressLint("RestrictedApi")
                override fun onStartTrackingTouch(slider: Slider) {
                    // Setting checked makes bindLength show the scaled duration and stops
                    // bindSlider from resetting the thumb until release.
                    item.checked = true

                    //点击进度
                    if (item.isUnread) {
                        // Grabbing an unread message's slider starts playback through the
                        // container, then the icon is re-read from isUnread.
                        listContainer.onStart(item)
                        imageView.setImageResource(if (item.isUnread) R.mipmap.br_m_insurance_ic_supervise_message_stop else R.mipmap.br_m_insurance_ic_supervise_message_play)
                    }

                }

                @SuppressLint("RestrictedApi")
                override fun onStopTrackingTouch(slider: Slider) {
                    item.checked = false
                    // The final thumb position is reported once, on release, rather than on every
                    // change.
                    listContainer.onProgress(item, slider.value)
                }
            })
            slider.addOnChangeListener { slider, value, fromUser ->
                onSliderChanged(item, this, holder, slider, value, fromUser)
            }
        }
    }

    /**
     * Maps duration linearly onto width and caps it at three minutes: 90000 ms gives percent 0.5,
     * halfway between the minimum and maximum widths.
     */
    private fun calcSliderWidth(length: Long): Int {
        val percent = (length / (3 * 60 * 1000F)).coerceIn(0F, 1F)
        return (minSliderWidth + (maxSliderWidth - minSliderWidth) * percent).toInt()
    }

    fun bindExtra(holder: BaseViewHolder2, item: SuperviseMessage?) {
    }

    companion object {
        /**
         * Only user-driven changes store the new position in speed and refresh the length label;
         * value sets from bindSlider arrive with fromUser false and are ignored.
         */
        private fun onSliderChanged(
            item: SuperviseMessage,
            adapter: SuperviseMessageAdapter,
            holder: BaseViewHolder2,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            if (fromUser) {
                item.speed = value
                adapter.bindLength(holder, item)
            }
        }
    }
}
