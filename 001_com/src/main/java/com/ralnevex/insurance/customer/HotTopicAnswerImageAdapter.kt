/*
 * Binds each string item to iv_img through loadImage, passing along a transparent drawable;
 * clearData empties the backing list and redraws every row.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.R

class HotTopicAnswerImageAdapter : BaseListAdapter2<String, BaseViewHolder2>(R.layout.br_m_insurance_item_hot_topic_answer_image) {

    override fun convert(holder: BaseViewHolder2?, item: String?) {
        // A null item leaves the row untouched.
        if (item == null) return
        val imageView = holder?.getView<ImageView>(R.id.iv_img)
        imageView?.loadImage(item, com.ralnevex.common.R.drawable.br_bg_transparent)
    }

    /**
     * 清空图片
     */
    public fun clearData() {
        getData().clear()
        notifyDataSetChanged()
    }
}
