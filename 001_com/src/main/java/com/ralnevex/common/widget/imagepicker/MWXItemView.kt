/*
 * Draws each cell of the picker grid: a thumbnail, a check box, a mask overlay, a video duration
 * panel and a GIF or long-image label. The picker calls initView once per view. It then calls
 * initItem to store the config and draw the thumbnail, and enableItem or disableItem to set the
 * selected or disabled look. enableItem depends on the config stored by initItem. getCameraView
 * supplies the separate camera cell.
 */
package com.ralnevex.common.widget.imagepicker

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.ShapeUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PickerItemView

class MWXItemView : PickerItemView {
    private var checkBox: CheckBox? = null
    private var thumbView: ImageView? = null
    private var checkPanel: FrameLayout? = null
    private var videoTimeText: TextView? = null
    private var videoPanel: LinearLayout? = null
    private var selectConfig: BaseSelectConfig? = null
    private var typeText: TextView? = null
    private var maskView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.br_item_picker_image_wx
    }

    override fun initView(root: View?) {
        thumbView = root?.findViewById(R.id.iv_thumb)
        maskView = root?.findViewById(R.id.v_masker)
        checkBox = root?.findViewById(R.id.cb_thumb_check)
        checkPanel = root?.findViewById(R.id.thumb_check_panel)
        videoTimeText = root?.findViewById(R.id.tv_video_time)
        videoPanel = root?.findViewById(R.id.ll_video)
        typeText = root?.findViewById(R.id.tv_type)
        // Because the check box is not clickable, its checked state changes only through
        // enableItem. Taps land on checkPanel instead.
        checkBox?.setClickable(false)
        val defaultIcon = resources.getDrawable(R.mipmap.picker_wechat_unselect)
        // Only the unselected icon gets a color filter. The selected icon is used as loaded.
        defaultIcon.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
        setCheckIcons(
            defaultIcon,
            resources.getDrawable(R.mipmap.picker_wechat_select)
        )
    }

    override fun getCheckBoxView(): View? {
        // The whole check panel, not just the check box, is the area the picker treats as the
        // check control.
        return checkPanel
    }

    override fun initItem(
        bean: ImageItem?,
        presenter: IPickerPresenter?,
        selectConfig: BaseSelectConfig?
    ) {
        // The stored config is read by enableItem when it decides whether to hide the check box. Before
        // this runs it is null and that rule never hides anything.
        this.selectConfig = selectConfig
        // The width is the thumbnail's current width, which is 0 before layout or when the view is
        // missing.
        presenter?.displayImage(thumbView, bean, if (thumbView == null) 0 else thumbView!!.width, true)
    }

    fun setCheckIcons(unCheckIcon: Drawable?, checkedIcon: Drawable?) {
        // ShapeUtils receives the checked icon first and the unchecked icon second, the reverse of
        // this method's parameter order.
        ShapeUtils.setStateDrawables(checkBox, checkedIcon, unCheckIcon)
    }

    override fun getCameraView(
        selectConfig: BaseSelectConfig?,
        presenter: IPickerPresenter?
    ): View {
        // A new camera cell is inflated with no parent on every call.
        val cameraView =
            LayoutInflater.from(context).inflate(R.layout.picker_item_camera, null)
        val textView = cameraView.findViewById<TextView>(R.id.tv_camera)
        // Only a config whose isOnlyShowVideo() is true gets the take-video text. A null config
        // gets the take-photo text.
        val isVideoMode =
            selectConfig != null && selectConfig.isOnlyShowVideo()
        textView.setText(
            getContext().getString(
                if (isVideoMode) R.string.picker_str_item_take_video else R.string.picker_str_item_take_photo
            )
        )
        return cameraView
    }

    override fun enableItem(item: ImageItem?, isSelect: Boolean, position: Int) {
        // isVideo() items show the duration panel and never a type label. Other items show "GIF" or
        // "长图" when flagged, and nothing otherwise.
        if (item?.isVideo() == true
        ) {
            videoPanel?.setVisibility(View.VISIBLE)
            videoTimeText?.setText(item.getDurationFormat())
            typeText?.setVisibility(View.GONE)
        } else {
            videoPanel?.setVisibility(View.GONE)
            if (item?.isGif() == true) {
                typeText?.setVisibility(View.VISIBLE)
                typeText?.setText("GIF")
            } else if (item?.isLongImage() == true) {// 长图
                typeText?.setVisibility(View.VISIBLE)
                typeText?.setText("长图")
            } else {
                typeText?.setVisibility(View.GONE)
            }
        }
        // Both views are reset to visible on every call, so a hide from an earlier bind of this
        // view does not carry over.
        checkBox?.setVisibility(VISIBLE)
        checkPanel?.setVisibility(VISIBLE)

        // Hidden for isVideo() items when the config's isVideoSinglePickAndAutoComplete() holds, or when
        // isSinglePickAutoComplete() holds with getMaxCount() at most 1. For example, 1 hides and 2
        // shows. A null getMaxCount() counts as 0.
        if ((item?.isVideo() == true && (selectConfig?.isVideoSinglePickAndAutoComplete() == true))
            || (selectConfig!=null && selectConfig?.isSinglePickAutoComplete() == true && (selectConfig?.getMaxCount() ?: 0) <= 1)) {
            checkBox?.setVisibility(GONE)
            checkPanel?.setVisibility(GONE)
        }
        // 选中时右上角勾选框
        checkBox?.isChecked = isSelect
        // 选中时蒙层
        maskView?.setVisibility(if (isSelect) VISIBLE else GONE)
        // Selected cells show the mask with a dark tint. Unselected cells hide it and clear its
        // color, so a tint left by disableItem does not remain.
        maskView?.setBackgroundColor(if (isSelect) Color.parseColor("#80000000") else Color.TRANSPARENT)
    }

    override fun disableItem(bean: ImageItem?, position: Int) {
        // At position 2 the method returns before touching any view, so that cell keeps whatever
        // state it already had.
        if (position == 2) return
        // A disabled cell hides the check box, though not its panel, and shows the mask with a
        // light tint in place of the selection tint.
        checkBox?.setVisibility(GONE)
        maskView?.setVisibility(VISIBLE)
        maskView?.setBackgroundColor(Color.parseColor("#80FFFFFF"))
    }
}
