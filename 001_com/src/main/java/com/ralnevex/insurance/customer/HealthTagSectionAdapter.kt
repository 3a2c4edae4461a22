/*
 * Section adapter for health tags: header rows show the section title and ordinary rows show the
 * wrapped entity's tag name.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.entity.HealthTagSectionEntity

open class HealthTagSectionAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<HealthTagSectionEntity>) :
    BaseSectionAdapter<HealthTagSectionEntity, BaseViewHolder2>(
        layoutResId,
        sectionHeadResId,
        data
    ) {
    override fun convert(helper: BaseViewHolder2?, item: HealthTagSectionEntity?) {
        // item.t holds the row's tag data; a null item or null data passes null to setText.
        val data = item?.t
        helper?.setText(R.id.tv_tag_name, data?.tagName)
    }

    override fun convertHeader(helper: BaseViewHolder2?, item: HealthTagSectionEntity?) {
        helper?.setText(R.id.tv_section_title, item?.header)
    }
}
