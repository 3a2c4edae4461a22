/*
 * Draws one row of the picker's folder list: a cover image, the folder name, the item count in
 * parentheses and a check mark on the selected folder. initView binds the child views once.
 * displayCoverImage and loadItem then fill them for each ImageSet. Cover drawing goes through the
 * presenter's displayImage.
 */
package com.ralnevex.common.widget.imagepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.R
import com.ralnevex.lib_dimens.R.dimen
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.ImageSet
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerFolderItemView

class MWXFolderItemView : PickerFolderItemView {
    private var bottomLine: View? = null
    private var coverView: ImageView? = null
    private var nameText: TextView? = null
    private var countText: TextView? = null
    private var checkView: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getItemHeight(): Int {
        // Each row's height comes from the x120 dimension resource.
        return resources.getDimensionPixelOffset(dimen.x120)
    }

    override fun getLayoutId(): Int {
        return R.layout.br_view_picker_wx_folder_item
    }

    override fun initView(root: View?) {
        coverView = root?.findViewById(R.id.iv_cover)
        nameText = root?.findViewById(R.id.tv_name)
        countText = root?.findViewById(R.id.tv_num)
        checkView = root?.findViewById(R.id.iv_check)
        bottomLine = root?.findViewById(R.id.v_bottom_line)
    }

    /**
     * A set with a cover ImageItem draws it directly. Otherwise a temporary ImageItem is built
     * with coverPath as both its path and its URI path. In both branches the width is the cover's
     * measured width, which is 0 before layout or when the view is missing, and isGif is always
     * passed as true.
     */
    override fun displayCoverImage(bean: ImageSet?, presenter: IPickerPresenter?) {
        val coverItem =
            bean?.cover
        if (coverItem != null) {
            presenter?.displayImage(
                coverView,
                bean.cover,
                if (coverView == null) 0 else coverView!!.measuredWidth,
                true
            )
        } else {
            val imageItem = ImageItem()
            imageItem.path = bean?.coverPath
            imageItem.setUriPath(bean?.coverPath)
            presenter?.displayImage(
                coverView,
                imageItem,
                if (coverView == null) 0 else coverView!!.measuredWidth,
                true
            )
        }
    }

    override fun loadItem(bean: ImageSet?) {
        // A null set leaves the row's text and check mark unchanged.
        if (bean == null) {
            return
        }
        nameText?.setText(bean.name)
        // For example, a count of 12 is shown as "(12)".
        countText?.setText(String.format("%s%d%s", "(", bean.count, ")"))
        // Only the folder whose isSelected is true shows the check mark.
        checkView?.setVisibility(if (bean.isSelected) View.VISIBLE else View.GONE)
    }
}
