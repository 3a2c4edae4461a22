/*
 * Binds each ControlRecommendEntity into a header/footer-aware list row, with the title taken from
 * a string resource and the content set as text.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R

class MeasurementRecommendAdapter : BaseHeaderFooterAdapter<ControlRecommendEntity>(R.layout.item_body_mesurement_report_control_recommend, ArrayList()) {

    override fun onBindItem(viewHolder: BaseViewHolder2, entity: ControlRecommendEntity, position: Int) {
        // Only the row at position 0 shows v_first.
        viewHolder.setVisible(R.id.v_first, position == 0)
        viewHolder.setText(R.id.tv_title, viewHolder.context.getString(entity.titleRes))
        viewHolder.setText(R.id.tv_content, entity.content)
    }

    override fun convert(viewHolder: BaseViewHolder2, entity: ControlRecommendEntity) {
    }
}
