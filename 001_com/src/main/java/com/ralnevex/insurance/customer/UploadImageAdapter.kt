/*
 * Shows each picture entry as a blurred image with a default placeholder and reports taps by
 * position to the given callback.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.common.R.mipmap
import com.ralnevex.insurance.R

class UploadImageAdapter(private val itemClick: (position: Int) -> Unit) : BaseListAdapter2<PicInfoEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_manage_activity_upload_image) {
    override fun onViewAttached(holder: BaseViewHolder2?, item: PicInfoEntity?) {

    }

    override fun convert(holder: BaseViewHolder2?, item: PicInfoEntity?, position: Int) {
        super.convert(holder, item, position)
        val image = holder?.getView<ImageView>(R.id.iv)
        image?.loadBlur(item?.url, mipmap.br_icon_def_xt_249_249, mipmap.br_icon_def_xt_249_249)
        // The click reports the position captured when the row was bound, not one looked up at
        // click time.
        image?.setOnClickListener {
            itemClick.invoke(position)
        }
    }
}
