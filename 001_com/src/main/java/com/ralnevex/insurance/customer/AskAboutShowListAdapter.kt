/*
 * Shows each image address string as one list row, loading it into the row's ImageView, which
 * scales to the image's aspect ratio.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import com.ralnevex.insurance.R
import java.util.ArrayList

class AskAboutShowListAdapter : BaseListAdapter<String>(R.layout.br_m_insurance_item_ask_about_show_list, ArrayList<String>()) {
    override fun convert(holder: ViewHolder, string: String) {
        val ivShow = holder.getView<ImageView>(R.id.iv_ask_about)
        ivShow.adjustViewBounds = true
        AvatarLoader.loadImageAutoGif(string, ivShow)
    }
}
