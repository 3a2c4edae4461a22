/*
 * Inflates a row layout with a name label, a content text with hint, an arrow, a bottom line and
 * two spacers, then styles them once in the init block from the SelectComponent XML attributes.
 * After construction, the public setters change the same child views directly, so any later call
 * overrides the XML value, and the two getters read the current text back as strings. Each child
 * reference is nullable and used only through safe calls, so if an id is missing from the inflated
 * layout, the matching setter does nothing.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen

@SuppressLint("Recycle")
class SelectComponentView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up once in init and never reassigned; each stays null if the layout has no view with
     * that id.
     */
    private var nameView: TextView? = null
    private var contentView: TextView? = null
    private var topSpace: Space? = null
    private var bottomSpace: Space? = null
    private var bottomLine: View? = null
    private var arrowView: ImageView? = null

    init {
        // Passing this as the root attaches the inflated children straight to this RelativeLayout,
        // which has to happen before the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_select_component, this)
        nameView = findViewById(R.id.tv_select_title)
        contentView = findViewById(R.id.tv_select_content)
        topSpace = findViewById(R.id.top_select_space)
        bottomSpace = findViewById(com.donkingliang.imageselector.R.id.wrap_content)
        bottomLine = findViewById(R.id.select_bottom_line)
        arrowView = findViewById(R.id.iv_select_arrow)
        // Every read below falls back to a resource default when the XML tag omits the attribute;
        // getDimension returns pixels already scaled for the screen, which is why text sizes are
        // applied with COMPLEX_UNIT_PX.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.br_m_insurance_SelectComponent)

        // 名称设置
        nameView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimension(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_nameSize,
                this.context.resources.getDimension(dimen.x28)
            )
        )

        nameView?.setTextColor(
            typedArray.getColor(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_nameColor,
                ContextCompat.getColor(context, color.br_color_323232)
            )
        )

        // getText returns null when the attribute is absent, leaving the label empty.
        nameView?.text = typedArray.getText(R.styleable.br_m_insurance_SelectComponent_br_m_insurance_nameText)

        // 内容设置
        contentView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            typedArray.getDimension(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_contentSize,
                this.context.resources.getDimension(dimen.x28)
            )
        )

        contentView?.setTextColor(
            typedArray.getColor(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_contentColor,
                ContextCompat.getColor(context, color.br_color_646464)
            )
        )

        contentView?.setHintTextColor(
            typedArray.getColor(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_contentHintColor,
                ContextCompat.getColor(context, color.br_color_b2b2b2)
            )
        )

        contentView?.text = typedArray.getText(R.styleable.br_m_insurance_SelectComponent_br_m_insurance_contentText)
        // The hint is drawn only while the content text is empty.
        contentView?.hint = typedArray.getText(R.styleable.br_m_insurance_SelectComponent_br_m_insurance_contentHintText)


        // 底部线设置
        bottomLine?.setBackgroundColor(
            typedArray.getColor(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_bottomLineColor,
                ContextCompat.getColor(context, color.br_color_dedede)
            )
        )

        // Only an explicit false hides the line; a missing attribute defaults to true, so the line
        // shows.
        bottomLine?.visibility =
            if (typedArray.getBoolean(R.styleable.br_m_insurance_SelectComponent_br_m_insurance_bottomLineShow, true) == false) GONE
            else VISIBLE

        // 箭头设置
        arrowView?.visibility =
            if (typedArray.getBoolean(R.styleable.br_m_insurance_SelectComponent_br_m_insurance_arrowShow, true) == false) GONE
            else VISIBLE

        // 顶部距离设置
        topSpace?.layoutParams = topSpace?.layoutParams?.apply {
            // The float pixel value is truncated by toInt, so 30.75f becomes a height of 30 px;
            // assigning layoutParams back makes the view request a new layout.
            height =  typedArray.getDimension(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_topSpaceHeight,
                this@SelectComponentView.context.resources.getDimension(dimen.x30)
            ).toInt()
        }

        // 底部距离设置
        bottomSpace?.layoutParams = bottomSpace?.layoutParams?.apply {
            // Same rule as the top spacer, with its own attribute but the same fallback dimension.
            height =  typedArray.getDimension(
                R.styleable.br_m_insurance_SelectComponent_br_m_insurance_bottomSpaceHeight,
                this@SelectComponentView.context.resources.getDimension(dimen.x30)
            ).toInt()
        }
    }

    /**
     * h is in pixels; writing layoutParams back rather than only mutating them makes the view lay
     * out again with the new height.
     */
    fun setBottomSpace(h: Int) {
        bottomSpace?.layoutParams = bottomSpace?.layoutParams?.apply {
            height = h
        }
    }

    fun setTopSpace(h: Int) {
        topSpace?.layoutParams = topSpace?.layoutParams?.apply {
            height = h
        }
    }

    /**
     * Hiding uses GONE, so the line also gives up its space.
     */
    fun setBottomLineVisible(visible: Boolean) {
        bottomLine?.visibility = if (visible) VISIBLE else GONE
    }

    fun setArrowVisible(visible: Boolean) {
        arrowView?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Returns whatever text is current, whether it came from XML or setContentText; because of the
     * safe call, a missing view gives the string "null".
     */
    fun getContent() = contentView?.text.toString()

    fun getName() = nameView?.text.toString()

    /**
     * Unlike setArrowVisible, this takes any View visibility constant, including INVISIBLE, which
     * keeps the arrow's space in the row.
     */
    fun setArrowVisibility(visibility: Int) {
        arrowView?.visibility = visibility
    }

    fun setBottomLineColor(color: Int) {
        bottomLine?.setBackgroundColor(color)
    }

    fun setContentHintColor(color: Int) {
        contentView?.setHintTextColor(color)
    }

    fun setContentHintText(text: String?) {
        contentView?.hint = text
    }

    fun setContentText(text: String?) {
        contentView?.text = text
    }

    fun setContentTextColor(color: Int) {
        contentView?.setTextColor(color)
    }

    /**
     * size is in raw pixels, the same unit the init block uses for the attribute value.
     */
    fun setContentTextSize(size: Float) {
        contentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setNameText(text: String?) {
        nameView?.text = text
    }

    fun setNameTextColor(color: Int) {
        nameView?.setTextColor(color)
    }

    fun setNameTextSize(size: Float) {
        nameView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
