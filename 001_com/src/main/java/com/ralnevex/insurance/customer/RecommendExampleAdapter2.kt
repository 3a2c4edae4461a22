/*
 * Binds each string to tv_content in the item layout, and limits the list to at most four rows.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R

/**
 * 推荐问题样例列表适配器
 *
 * 最多兼容4行展示内容
 *
 */
class RecommendExampleAdapter2(
        list: List<String>
) : BaseHeaderFooterAdapter<String>(R.layout.item_question_recommend_example, list) {

  /**
   * The base class count is capped at 4. Six items show 4 rows, while three items show 3.
   */
  override fun getItemCount(): Int = with(super.getItemCount()) { if (this > 4) 4 else this }

  override fun convert(helper: BaseViewHolder2?, item: String?) {
    helper?.setText(R.id.tv_content, item)
  }
}
