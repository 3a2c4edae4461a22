/*
 * Draws the picker's bottom bar, whose only live control is a preview label that shows the
 * selection count. initView must run before onSelectedChanged, because it caches both the label
 * view and its text. The folder-toggle and complete getters return null, so this bar offers
 * neither. The title, folder and transit callbacks do nothing.
 */
package com.ralnevex.common.widget.imagepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.ralnevex.lib_dimens.R.dimen
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig
import com.ypx.imagepicker.views.base.PickerControllerView

class MWXBottomBar : PickerControllerView {
    private var previewLabel: String? = null
    private var previewText: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getViewHeight(): Int {
        // The bar height comes from the x80 dimension resource as a whole pixel offset.
        return resources.getDimensionPixelOffset(dimen.x80)
    }

    override fun getLayoutId(): Int {
        return R.layout.br_view_picker_wx_bottombar
    }

    /**
     * The label is read once here so onSelectedChanged can reformat it on every selection change without another
     * resource lookup.
     */
    override fun initView(root: View?) {
        previewText = root?.findViewById(R.id.tv_preview)
        previewLabel = context.getString(R.string.br_preview)
    }

    override fun getCanClickToIntentPreviewView(): View? {
        // Returning the label makes it the view the picker treats as the tap target for opening
        // the preview.
        return previewText
    }

    override fun getCanClickToToggleFolderListView(): View? {
        return null
    }

    override fun getCanClickToCompleteView(): View? {
        return null
    }

    override fun setTitle(title: String?) {

    }

    override fun onSelectedChanged(
        selectedItems: ArrayList<ImageItem>?,
        selectConfig: BaseSelectConfig?
    ) {
        // A null config leaves the label exactly as the previous call left it.
        if (selectConfig == null) {
            return
        }
        // Visibility is reset to visible on every call. As a result, only a MultiSelectConfig
        // whose isPreview() is false hides the label, and any other config shows it.
        previewText?.setVisibility(View.VISIBLE)
        if (selectConfig is MultiSelectConfig) {
            if (!(selectConfig as MultiSelectConfig).isPreview()) {
                // 预览已选
                previewText?.setVisibility(View.GONE)
            }
        }
        // For example, 3 selected items give "label(3)" in the lighter color, while 0 items or a
        // null list give the bare label in the grey color.
        if ((selectedItems?.size ?: 0) > 0) {
            previewText?.setText(String.format("%s(%d)", previewLabel, selectedItems?.size))
            previewText?.setTextColor(ContextCompat.getColor(context, R.color.br_color_f0f0f0))
        } else {
            previewText?.setText(String.format("%s", previewLabel))
            previewText?.setTextColor(ContextCompat.getColor(context, R.color.br_color_919191))
        }
    }

    override fun onImageSetSelected(bean: ImageSet?) {

    }

    override fun onTransitImageSet(isUp: Boolean) {

    }
}
