/*
 * One entry of a grouped tool list, built as a header title or as an item wrapping a ToolInfo.
 */
package com.ralnevex.insurance.v2.function.main.entities

import com.ralnevex.insurance.customer.ToolInfo
import com.ralnevex.library.adapter.base.entity.SectionEntity

/**
 * 分组数据
 */
class SectionToolEntity : SectionEntity<ToolInfo> {

    var subtitle: String? = null
    var isCommonTitle = false

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(toolInfo: ToolInfo) : super(toolInfo)

    /**
     * Copies the ToolInfo field by field; subtitle and isCommonTitle fall back to their defaults
     * in the copy.
     */
    fun copy(): SectionToolEntity {
        val toolInfo = ToolInfo(t.id, t.content, t.bgImg, t.url, t.jumpType, t.actId, t.tips, t.useFlag
                , t.unUseTips, t.iconCorner, t.iconColor, t.newIcon)
        return SectionToolEntity(toolInfo)
    }
}
