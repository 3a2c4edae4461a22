/*
 * Binds each image path string to a row that has a picture and a delete button, and sends taps on
 * either to the callbacks given at construction. ClickGuard.isValidClick must approve a tap before
 * the callback runs, and each callback receives the item's position.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.R

/**
 * 类名：MeetImageAdapter
 * 描述：约见添加图片适配器
 */
class MeetImageAdapter(private val imgClick: ParamCallback<Int, Unit>,
                       private val deleteClick: ParamCallback<Int, Unit>) : BaseQuickAdapter<
        String,
        BaseViewHolder3>(R.layout.br_m_insurance_item_add_meet_image) {

    override fun convert(helper: BaseViewHolder3?, item: String?){
        if (item != null) {
            val appCompatImageView: ImageView? = helper?.getView(R.id.iv_img);
            val deleteImage: ImageView? = helper?.getView(R.id.iv_delete_img);
            appCompatImageView?.loadImage(item, com.ralnevex.common.R.drawable.br_bg_transparent)
            appCompatImageView?.setOnClickListener {
                if (ClickGuard.isValidClick()) {
                    // The position is looked up when the tap happens, not when the row is bound,
                    // so it reflects items added or removed since binding.
                    imgClick.invoke(getItemPosition(item))
                }
            }
            deleteImage?.setOnClickListener {
                if (ClickGuard.isValidClick()) {
                    deleteClick.invoke(getItemPosition(item))
                }
            }
        }
    }
}
