/*
 * Binds one collected-personal-information entry to a list row. The title is set directly, and the
 * purpose and scenario lines are formatted from string resources. The status line joins a prefix
 * with either a collected-with-count text or a second status text. The tag is shown only when
 * showInfo has text, and the arrow is shown only for a jumpType from 1 to 10.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class PersonalInfoItemProvider :
    BaseListAdapter2<CollectItemInfoEntity, BaseViewHolder2>(R.layout.item_personal_information_list) {

    override fun convert(helper: BaseViewHolder2?, item: CollectItemInfoEntity?) {
        helper?.setText(R.id.tv_title, item?.collectTitle)
        helper?.setText(
            R.id.tv_purpose,
            MainApplication.application.getString(
                R.string.personal_information_list_item_purpose,
                item?.collectAims
            )
        )
        helper?.setText(
            R.id.tv_scenario,
            MainApplication.application.getString(
                R.string.personal_information_list_item_scenario,
                item?.collectScenes
            )
        )
        // The count branch needs both collectFlag true and collectCount above zero; a flagged item
        // with collectCount 0, or a null item, falls to the else text.
        val countMsg = if (item?.collectFlag == true && item.collectCount > 0) {
            MainApplication.application.getString(R.string.personal_information_list_item_status_pre) +
                    MainApplication.application.getString(R.string.personal_information_list_item_status_1) +
                    MainApplication.application.getString(
                        R.string.personal_information_list_item_count,
                        item.collectCount
                    )
        } else {
            MainApplication.application.getString(R.string.personal_information_list_item_status_pre) +
                    MainApplication.application.getString(R.string.personal_information_list_item_status_2)
        }
        helper?.setText(R.id.tv_count, countMsg)
        
        val tvTag = helper?.getView<TextView>(R.id.tv_tag)
        // An empty or null showInfo hides the tag, but the text is still assigned, so a recycled
        // row never keeps an old tag.
        tvTag?.visibility = if (item?.showInfo.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvTag?.text = item?.showInfo
        
        helper?.getView<ImageView>(R.id.iv_arrow)?.visibility =
            if (item?.jumpType in 1..10) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
