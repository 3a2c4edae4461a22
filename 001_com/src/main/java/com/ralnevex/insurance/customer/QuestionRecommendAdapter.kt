/*
 * Binds question-recommendation cards into rows. An Entity of type 2 shows only an image entry.
 * Any other type shows up to two question links and an optional see-more link. Clicks go to
 * itemClick with the entity type and the tapped InfoItem, or with null for the image. See-more
 * clicks go to the one shared seeMoreClick listener. A row's width depends on how many items the
 * list holds.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralnevex.main.R

class QuestionRecommendAdapter(
    val itemWidth: Int,
    val itemClick: ((Int, SearchResponse.InfoItem?) -> Unit),
    val seeMoreClick: View.OnClickListener,
    list: List<Entity>
) : BaseListAdapter<QuestionRecommendAdapter.Entity>(
    R.layout.item_question_recommend_ask,
    list
) {

    override fun onBindItem(helper: ViewHolder, item: Entity, position: Int) {
        helper.setText(R.id.tv_title, item.title)
        // type 2 shows only the image entry
        if (item.type == 2) {
            helper.setVisible(R.id.img, true)
            helper.setVisible(R.id.content, false)
            helper.setOnClickListener(R.id.img) {
                itemClick.invoke(item.type, null)
            }
        } else {
            helper.setVisible(R.id.img, false)
            helper.setVisible(R.id.content, true)
            // Rows are recycled, so each slot is shown or hidden here instead of keeping whatever
            // the previous bound item set.
            if (item.data1 != null) {
                helper.setVisible(R.id.tv_content_1, true)
                helper.setText(R.id.tv_content_1, item.data1.title)
                helper.setOnClickListener(R.id.tv_content_1) {
                    itemClick.invoke(item.type, item.data1)
                }
            } else {
                helper.setVisible(R.id.tv_content_1, false)
            }
            if (item.data2 != null) {
                helper.setVisible(R.id.tv_content_2, true)
                helper.setText(R.id.tv_content_2, item.data2.title)
                helper.setOnClickListener(R.id.tv_content_2) {
                    itemClick.invoke(item.type, item.data2)
                }
            } else {
                helper.setVisible(R.id.tv_content_2, false)
            }
            if (item.isShowMore) {
                helper.setVisible(R.id.tv_see_more, true)
                // The shared seeMoreClick listener can read this tag to tell which type was
                // tapped.
                helper.setTag(R.id.tv_see_more, item.type)
                helper.setOnClickListener(R.id.tv_see_more, seeMoreClick)
            } else {
                helper.setVisible(R.id.tv_see_more, false)
            }
        }
        // With several items, each card gets the fixed itemWidth and a spacer, so the cards sit
        // side by side. A single item stretches its root to the full width of the parent.
        if (itemCount > 1) {
            val view = helper.getView<LinearLayout>(R.id.ll_content)
            val layoutParams = view.layoutParams
            layoutParams.width = itemWidth
            view.layoutParams = layoutParams
            helper.setVisible(R.id.v_space, true)
        } else {
            val view = helper.getView<LinearLayout>(R.id.ll_root)
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
        }
    }

    override fun convert(helper: ViewHolder?, entity: Entity?) {
    }

    /**
     * One card: type 2 uses only the title, while other types show data1 and data2 as links, and
     * either link may be absent.
     */
    data class Entity(
        val type: Int,
        val title: String,
        val data1: SearchResponse.InfoItem?,
        val data2: SearchResponse.InfoItem?,
        val isShowMore: Boolean
    )
}
