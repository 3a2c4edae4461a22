/*
 * Abstract base for a health-evaluation option component: it holds the owning question, its
 * container, its layout and its option list, while subclasses supply the component item, whether
 * options are editable, and a style refresh.
 */
package com.ralnevex.insurance.customer

import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.main.function.health.evaluate.component.HealthEvaluateOptionsComponentContainer

abstract class BaseHealthEvaluateComponent(
    val host: EvaluateQuestionEntity?,
    val container: HealthEvaluateOptionsComponentContainer?,
    val layout: LinearLayoutCompat?,
    val options: List<EvaluateOptionEntity>?
) {


    fun getParentHost(): EvaluateQuestionEntity? {
        return host
    }

    /**
     * 组件列表项
     */
    abstract fun getComponentItem(): ComponentItem?

    /**
     * 选项是否可编辑
     */
    abstract val isInteractive: Boolean

    /**
     * 刷新组件选项样式
     */
    abstract fun refresh()
}
