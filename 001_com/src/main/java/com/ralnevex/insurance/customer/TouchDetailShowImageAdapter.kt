package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.R

/**
 * Shows the images of a touch detail. A tap passes the item to imageClick, and that item may be
 * null.
 */
class TouchDetailShowImageAdapter(private val imageClick: ParamCallback<TouchPicEntity?, kotlin.Unit>) : BaseQuickAdapter<TouchPicEntity, BaseViewHolder3?>(R.layout.br_m_insurance_item_touch_detail_image){

    override fun convert(holder: BaseViewHolder3?, item: TouchPicEntity?) {
        val image = holder?.getView<ImageView>(R.id.image)
        val ivVideo = holder?.getView<ImageView>(R.id.iv_video)
        // Type 2 shows the video badge and loads wholeThumb. Any other type, or a null item, loads
        // wholeUrl instead.
        ivVideo?.visibility=if (item?.type == 2) View.VISIBLE else View.GONE
        if (item?.type == 2) {
            image?.loadImagePlaceholder(item.wholeThumb,mipmap.br_icon_def_xt_249_249)
        } else {
            image?.loadImagePlaceholder(item?.wholeUrl,mipmap.br_icon_def_xt_249_249)
        }

        // 点击预览图片
        image?.setOnClickListener {
            // imageClick runs only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                imageClick.invoke(item)
            }
        }
    }
}
