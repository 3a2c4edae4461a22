/*
 * Lets the user pick one of three font sizes with a stepped slider, then saves the choice and
 * reopens the main screen. initView sizes the preview image, wires the title bar's action to save
 * the size, and sets the slider to the range 0 to 2 with a step of 1. It then moves the slider to
 * the stored size. Each slider change recolours the three labels, and a change made by the user
 * also swaps the preview image. The slider position is used as an index into
 * FontSizeHelper.FontSize.
 */
package com.ralnevex.main.function.settings.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.FontSizeHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.google.android.material.slider.Slider
import kotterknife.bindView
import kotterknife.bindViews

class FontSizeActivity : BaseActivity<DialogViewModel>() {
    /**
     * The order of the ids sets each label's index, so R.id.view2 is index 0, the one highlighted
     * at slider value 0.
     */
    private val mFontTexts: List<TextView> by bindViews(R.id.view2, R.id.view1, R.id.view)
    //预览图
    private val image: ImageView by bindView(R.id.image)
    private val slider: Slider by bindView(R.id.slider)

    override fun getLayoutId2(): Int {
        return R.layout.activity_font_size
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        image.updateLayoutParams<LinearLayout.LayoutParams> {
            // The preview height is twice the x480 dimension.
            height = resources.getDimensionPixelOffset(R.dimen.x480) * 2
        }
        titleBarView.apply {
            setTitle(R.string.font_size)
            setActionText("完成") {
                // The float slider value is truncated to an index into FontSize.values(), so a
                // value of 2.0 selects values()[2].
                val currentSize = slider.value.toInt()
                try {
                    FontSizeHelper.setFontSize(FontSizeHelper.FontSize.values()[currentSize])
                }catch (e : Exception){
                    // out-of-range slider values are ignored
                }
                // MainActivity is started through its factory before this screen finishes and the
                // confirmation toast is shown.
                startActivity(
                    MainActivity.factory.newIntentWithProtocol(
                        this@FontSizeActivity,
                    )
                )
                finish()
                ToastUtil2.show(this@FontSizeActivity,"设置成功")
            }
        }
        slider.apply {
            valueFrom = 0f
            valueTo = 2f
            stepSize = 1f
            // Text colours follow every change, but the preview image changes only for user drags,
            // not when selectFontSize sets the value in code.
            addOnChangeListener { slider, value, fromUser ->
                if (fromUser) updatePreviewImage(value)
                updateTextColors(value)
            }
        }
        // This runs after the listener is attached, so the slider's starting position comes from
        // the stored size.
        selectFontSize(FontSizeHelper.getCurrentFontSize())
    }

    private fun updateTextColors(currentValue: Float) {
        // Any value other than 0, 1 or 2 highlights index 0.
        val activeIndex = when {
           currentValue == 0f -> 0
           currentValue == 1f -> 1
           currentValue == 2f -> 2
            else -> 0
        }

        mFontTexts.forEachIndexed { index, textView ->
            val colorRes = if (index == activeIndex) R.color.br_color_335dff
            else R.color.br_color_323232
            // The label at the active index gets the highlight colour, and the other two get the
            // default colour.
            textView.setTextColor(textView.context.resolveColor(colorRes))
        }
    }

    private fun updatePreviewImage(value: Float) {
        image.setImageResource(
            when {
                value == 0f -> R.mipmap.bg_font_size_small
                value == 1f -> R.mipmap.bg_font_size_normal
                value == 2f -> R.mipmap.bg_font_size_big
                else -> R.mipmap.bg_font_size_normal
            }
        )
    }

    private fun selectFontSize(fontSize: FontSizeHelper.FontSize) {
        // Any FontSize constant other than SMALL, NORMAL or BIG leaves the slider where it is.
        when (fontSize) {
            FontSizeHelper.FontSize.SMALL -> {
                slider.value = 0f
            }
            FontSizeHelper.FontSize.NORMAL -> {
                slider.value = 1f
            }
            FontSizeHelper.FontSize.BIG -> {
                slider.value = 2f
            }
            else -> {}
        }
    }
}
