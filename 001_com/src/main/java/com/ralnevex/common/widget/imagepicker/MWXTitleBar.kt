/*
 * Acts as the title bar of the picker's image grid, with a close button, a folder title with an
 * arrow, and a complete button. The picker base class asks it for its clickable views: the
 * complete button, no preview view, and the title layout for toggling the folder list only while
 * canToggleFolder is true. initView must run first, because every other method works through the
 * views it binds. onSelectedChanged recomputes the complete button on each selection change, while
 * onTransitImageSet and onImageSetSelected keep the arrow and the title in step with the folder
 * list.
 */
package com.ralnevex.common.widget.imagepicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ShapeUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.views.base.PickerControllerView

class MWXTitleBar : PickerControllerView{
    private var closeLayout: LinearLayout? = null
    private var titleLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var completeView: TextView? = null
    private var arrowImage: ImageView? = null
    private var disabledBackground: Drawable? = null
    private var enabledBackground: Drawable? = null
    private var completeText: String? = null
    private var disabledTextColor = 0
    private var enabledTextColor = 0
    /**
     * Starts true and is never changed in this class. When it is false, no folder toggle view is
     * offered and image set selections do not change the title.
     */
    private var canToggleFolder = true


    constructor(context: Context) : super(context) {}


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * 更新完成状态
     *
     * @param original 已选图片
     * @param config    配置
     */
    override fun onSelectedChanged(original: ArrayList<ImageItem?>?, config: BaseSelectConfig?) {
        // A null config leaves the button untouched. The hide rule and the "label(count/getMaxCount())"
        // text match the preview controller's complete button.
        if (config == null) return
        if (config.getMaxCount() <= 1 && config.isSinglePickAutoComplete()) {
            completeView?.visibility = GONE
        } else {
            completeView?.visibility = VISIBLE
            // A null or empty selection disables the button and shows the bare label without a
            // count.
            if (original == null || original.size == 0) {
                completeView?.isEnabled = false
                completeView?.setText(completeText)
                completeView?.setTextColor(disabledTextColor)
                completeView?.background = disabledBackground
            } else {
                completeView?.isEnabled = true
                completeView?.setTextColor(enabledTextColor)
                completeView?.text = String.format("%s(%d/%d)", completeText, original.size, config.getMaxCount())
                completeView?.background = enabledBackground
            }
        }
    }

    override fun getCanClickToCompleteView(): View? {
        return completeView
    }

    override fun getCanClickToIntentPreviewView(): View? {
        // Returning null means no view in this bar opens the preview.
        return null
    }

    override fun getCanClickToToggleFolderListView(): View? {
        // Returning null while canToggleFolder is false means no view in this bar opens the folder
        // list.
        return if (canToggleFolder) titleLayout else null
    }

    // Binds the layout's views and sets up their initial state
    override fun initView(root: View?) {
        closeLayout = root?.findViewById(R.id.ll_close)
        titleLayout = root?.findViewById(R.id.ll_title)
        titleView = root?.findViewById(R.id.tv_title)
        completeView = root?.findViewById(R.id.tv_sure)
        arrowImage = root?.findViewById(R.id.iv_arrow)
        // The arrow icon is applied only after arrowImage is bound. Called earlier, it would have
        // no view to set.
        setImageSetArrowIconID(R.mipmap.br_ic_wx_picker_arrow_down)
        completeText = context.getString(R.string.br_complete)
        enabledBackground = ShapeUtils.createShape(ContextCompat.getColor(context, R.color.br_color_07c160), dp(5f))
        disabledBackground = ShapeUtils.createShape(ContextCompat.getColor(context, R.color.br_color_434343), dp(5f))
        disabledTextColor = ContextCompat.getColor(context, R.color.br_color_686868)
        enabledTextColor = Color.WHITE
        closeLayout?.setOnClickListener {
            // onBackPressed() runs only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                onBackPressed()
            }
        }
    }

    override fun setTitle(title: String?) {
        titleView?.text = title
    }

    override fun getViewHeight(): Int {
        // The height comes from a dimension resource in the lib_dimens module, converted to whole
        // pixels by getDimensionPixelOffset.
        return resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x90)
    }

    // Turns the folder arrow up or down
    override fun onTransitImageSet(rotate: Boolean) {
        // The rotation is set absolutely to 180 or 0 degrees, so repeated calls with the same flag
        // do not add up.
        arrowImage?.rotation = if (rotate) 180F else 0F
    }

    // Shows the selected image set's name as the title
    override fun onImageSetSelected(imageSet: ImageSet?) {
        if (!canToggleFolder) return
        // A null imageSet sets the title text to null.
        titleView?.text = imageSet?.name
    }

    override fun getLayoutId(): Int {
        return R.layout.br_view_picker_wx_titlebar
    }

    /**
     * This only takes effect on the next onSelectedChanged call; the shown text is not refreshed.
     */
    fun setCompleteText(resId: Int) {
        completeText = context.getString(resId)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setImageSetArrowIconID(imageSetArrowIconID: Int) {
        // The icon is loaded with the one-argument Resources.getDrawable, which is why that lint
        // check is suppressed.
        arrowImage?.setImageDrawable(resources.getDrawable(imageSetArrowIconID))
    }
}
