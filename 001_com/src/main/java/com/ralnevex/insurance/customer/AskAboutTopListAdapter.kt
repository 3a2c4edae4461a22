/*
 * Binds each image address string in the top list to its row's image view.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.R

/**
 * 问一问顶部图片
 */
class AskAboutTopListAdapter : BaseListAdapter<String>(R.layout.br_m_insurance_item_ask_about_show_top_list, ArrayList()) {
    override fun convert(holder: ViewHolder, string: String) {
        val iv_ask_about = holder.getView<ImageView>(R.id.iv_ask_about)
        // Lets the image view resize to keep the loaded image's aspect ratio.
        iv_ask_about.adjustViewBounds = true
        AvatarLoader.loadImageAutoGif(string,iv_ask_about)
    }
}
