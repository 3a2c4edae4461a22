/*
 * Binds one cell of an image upload list. A placeholder entry acts as the upload button, and any
 * other entry shows its picture with a delete button. The placeholder is an entity whose url
 * equals a fixed flag string. Taps go back through the constructor callbacks: uploadClick for the
 * placeholder, and delClick with the tapped entity for a picture.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR

class UploadImageHeaderDelegate(
        private val delClick:(picInfoEntity: PicInfoEntity) -> Unit,
        private val uploadClick:()->Unit
) : BaseListAdapter2<PicInfoEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_manage_activity_upload_image_header) {

    /**
     * Left empty because all binding happens in onBindItem, which also gets the position.
     */
    override fun convert(holder: BaseViewHolder2?, item: PicInfoEntity?) {
    }

    override fun onBindItem(holder: BaseViewHolder2?, item: PicInfoEntity?, i: Int) {
        super.onBindItem(holder, item, i)
        val rl_upload_img = holder?.getView<RelativeLayout>(R.id.rl_upload_img)
        val iv_img = holder?.getView<ImageView>(R.id.iv_img)
        val iv_delete = holder?.getView<ImageView>(R.id.iv_delete)
        // The placeholder item shows the upload button instead of an image
        if (item?.url == "select_local_pic_flag"){
            // Each branch sets the visibility of all three views, so a holder bound earlier in the
            // other mode is fully reset.
            rl_upload_img?.visibility = View.VISIBLE
            iv_img?.visibility = View.GONE
            iv_delete?.visibility = View.GONE
            rl_upload_img?.setOnClickListener {
                uploadClick()
            }
        } else {
            rl_upload_img?.visibility = View.GONE
            iv_img?.visibility = View.VISIBLE
            iv_delete?.visibility = View.VISIBLE
            if (iv_img != null) {
                // The same default icon is passed for both fallback image arguments.
                ImageBinder.loadBlur(iv_img, item?.url, CommonR.mipmap.br_icon_def_xt_249_249, CommonR.mipmap.br_icon_def_xt_249_249)
            }
            iv_delete?.setOnClickListener {
                // When item is null, the delete tap does nothing.
                if (item!=null){
                    delClick(item)
                }
            }
        }
    }
}
