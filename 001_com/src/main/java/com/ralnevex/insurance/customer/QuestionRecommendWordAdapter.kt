/*
 * Builds one tag view per recommended search word for a flow layout. Each view is inflated fresh
 * from the item layout without attaching it to the parent. The view shows the word item's type
 * field as its text.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout

class QuestionRecommendWordAdapter(
    data: List<SearchResponse.WordItem>
) : com.ralnevex.widget.flowlayout.FlowTagAdapter<SearchResponse.WordItem>(data) {
    override fun getView(parent: FlowLayout, position: Int, t: SearchResponse.WordItem): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val tv = layoutInflater.inflate(
            R.layout.item_question_recommend_word,
            parent,
            false
        )
        val tagView = tv.findViewById<TextView>(R.id.tv_tag)
        tagView.text = t.type
        return tv
    }
}
