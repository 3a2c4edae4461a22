/*
 * Shows search word items in the recommended example layout. Each row shows only its content text,
 * and the list is capped at three rows.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R

class RecommendExampleAdapter(list: List<SearchResponse.WordItem>) : BaseListAdapter<SearchResponse.WordItem?>(
    R.layout.item_question_recommend_example,
    list
) {
    /**
     * Caps the count at three whatever the list holds: 5 items give 3 rows, and 2 items give 2.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (itemCount > 3) 3 else itemCount
    }

    override fun convert(helper: ViewHolder?, item: SearchResponse.WordItem?) {
        // A null holder is skipped, and a null item passes null as the text.
        if (helper == null) return
        helper.setText(R.id.tv_content, item?.content)
    }
}
