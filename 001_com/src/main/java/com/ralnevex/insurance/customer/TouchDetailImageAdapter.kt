/*
 * Shows each TouchPicEntity as an image tile with a delete icon. Taps on either one report the
 * item's adapter position through the matching constructor lambda. Type 2 entries show the
 * iv_video overlay and take their image from thumb, or from a frame pulled out of the video at url
 * when thumb is null or empty. Other types load url directly. Items marked isFail get a different
 * border from the rest.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen

class TouchDetailImageAdapter(val imgClick: (Int) -> Unit, val deleteClick: (Int) -> Unit) :
    BaseQuickAdapter<TouchPicEntity, BaseViewHolder3>(R.layout.br_m_insurance_item_add_touch_detail_image) {
    override fun convert(holder: BaseViewHolder3?, item: TouchPicEntity?) {
        if (item != null) {
            val img_view = holder?.getView<ImageView>(R.id.iv_image)
            val delete_view = holder?.getView<ImageView>(R.id.iv_delete_img)
            val img_video = holder?.getView<ImageView>(R.id.iv_video)
            val img_border = holder?.getView<View>(R.id.fl_image_border)

            // Only type 2 shows the video marker; any other type hides it, so a reused row does
            // not keep one from an earlier item.
            img_video?.visibility = if (item.type == 2) View.VISIBLE else View.GONE
            if (item.isFail) {
                img_border?.setBackgroundResource(R.drawable.br_m_insurance_bg_transparent_ff3838_border_3_width_5round)
            } else {
                img_border?.setBackgroundResource(R.drawable.br_m_insurance_bg_visit_records_details_image)
            }

            if (item.type == 2) {
                if (item.thumb.isNullOrEmpty()) {
                    // No thumbnail available: take a frame from the video itself
                    try {
                        // The frame is pulled inside convert itself; if that throws, the trace is
                        // printed and no image is set for this tile.
                        val bitmap = VideoFrameUtil.extractFrame(mContext, item.url)
                        AvatarLoader.loadBitmapCenterCropRounded(
                            bitmap,
                            mipmap.br_icon_def_xt_249_249,
                            mipmap.br_icon_def_xt_249_249,
                            InsuranceApplication.application.resources.getDimensionPixelOffset(dimen.x1),
                            img_view
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    img_view?.loadImage(item.thumb, mipmap.br_icon_def_xt_249_249)
                }
            } else {
                img_view?.loadImage(item.url, mipmap.br_icon_def_xt_249_249)
            }

            img_view?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    // The position is looked up at tap time rather than kept from binding, so it
                    // follows the item after earlier items are removed.
                    imgClick.invoke(getItemPosition(item))
                }
            }

            delete_view?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    deleteClick.invoke(getItemPosition(item))
                }
            }
        }
    }
}
