/*
 * Builds one tappable row for each option of an evaluation question and tracks which options are
 * chosen. The question's widget value selects radio or check behaviour. Construction runs onInit,
 * which inflates the rows, tags each row with its option and marks the options passed in as
 * already checked. A click passes through ClickGuard to dispatchOptionClick. That method edits
 * checkedOptions, restyles the rows through updateOptionState, and may call selectOption to hand
 * the option's prompt to the container. getComponentItem, isInteractive and refresh all read
 * checkedOptions back out.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.forEach
import androidx.core.widget.NestedScrollView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.component.HealthEvaluateOptionsComponentContainer

class QuestionOptionsView(
    question: EvaluateQuestionEntity,
    container: HealthEvaluateOptionsComponentContainer,
    parent: LinearLayoutCompat,
    options: List<EvaluateOptionEntity>?,
) : BaseHealthEvaluateComponent(question, container, parent, options) {
    // 当前已应用的提示
    private var selectedOption: EvaluatePromptEntity? = null

    /**
     * In radio mode this holds at most one option after a click, while check mode can hold many.
     * It is the source of truth that refresh and getComponentItem read.
     */
    internal val checkedOptions = mutableListOf<EvaluateOptionEntity>()

    // 已触发提示的选项
    internal val allOptions = mutableListOf<EvaluateOptionEntity>()

    // The constructor values, non-null here (the base class keeps them nullable).
    private val parentHost: EvaluateQuestionEntity = question
    private val _layout: LinearLayoutCompat = parent
    private val optionsContainer: HealthEvaluateOptionsComponentContainer = container

    /**
     * This block sits after the property initializers, so onInit sees parentHost, _layout and
     * optionsContainer already assigned. Declared above them, it would read unset non-null fields.
     */
    init {
        onInit()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onInit() {
        // A null options list adds no rows. Any option the container cannot handle gets no row at
        // all.
        parentHost.options?.forEach { option ->
            if (!optionsContainer.canHandle(option)) return@forEach

            // The constructor's options list is the preselected set, and a null list means nothing
            // is preselected.
            val checked = (options ?: emptyList()).contains(option)
            val container = ((_layout.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(
                R.layout.view_health_evaluate_radio_option,
                _layout,
                false
            ) as FrameLayout).apply {
                // The row's tag is how the click loops and refresh match a row back to its option.
                tag = option
            }
            val optionView = (container.findViewById<TextView>(android.R.id.text1)).apply {
                text = option.label
            }
            container.setOnClickListener {
                if (ClickGuard.allowClick()) dispatchOptionClick(option, optionView)
            }
            _layout.addView(container)
            if (checked) { // 已勾选
                // 同步更新状态
                checkedOptions.add(option)
                // Preselected rows are only restyled here and selectOption is not called, so no
                // prompt fires during construction.
                updateOptionState(optionView, true)
            }
        }
        // 如果不允许交互 滑动到合适位置
        if (!optionsContainer.isOptionsEnabled()) _layout.post {
            scrollToShowOptions()
        }
    }

    private fun scrollToShowOptions() {
        // This only acts when the direct parent is a NestedScrollView. Otherwise it returns early
        // and the options stay disabled.
        val scrollView = _layout.parent as? NestedScrollView ?: return
        // 如果内容可以滚动
        if (scrollView.isContentScrollable) {
            // 先确保选项可见
            scrollView.scrollTo(0, _layout.height)
            optionsContainer.setOptionsEnabled(true)
            // 延迟滚动到顶部
            scrollView.postDelayed({
                // The 200 ms delay lets the first scrollTo take effect before the view jumps back
                // to the top.
                scrollView.fullScroll(View.FOCUS_UP) // 滚动到顶部
            }, 200)
        }
    }

    private fun dispatchOptionClick(option: EvaluateOptionEntity, view: TextView?) {
        when (parentHost.widget) {
            "radio" -> {
                // 已选中的选项不可重复点击
                if (parentHost != EvaluateQuestionEntity.empty() && checkedOptions.contains(option)) return
                checkedOptions.clear()
                _layout.forEach { childView ->
                    // 按是否为当前选项更新各子选项状态
                    val child = childView as? FrameLayout ?: return@forEach
                    val optionView = child.getChildAt(0) as? TextView
                    updateOptionState(optionView, child.tag == option)
                }
                checkedOptions.add(option)
                if (parentHost == EvaluateQuestionEntity.empty()) optionsContainer.resetOptions()
                else selectOption(option)
            }
            "check" -> {
                if (!checkedOptions.contains(option)) { // 没有勾选
                    // In mutex, an id of -1 makes the option exclusive with all others. For
                    // example, tapping an option with mutex [-1] unchecks every checked row.
                    // Tapping one with mutex [3] unchecks only the row whose id is 3. Tapping any
                    // option also unchecks a checked row whose own mutex contains -1.
                    val exclusivesIds = option.mutex
                    val exclusives = exclusivesIds?.contains(-1) == true
                    _layout.forEach { childView ->
                        // 取消与当前选项互斥的已选项
                        val child = childView as? FrameLayout ?: return@forEach
                        val childAttr = child.tag as? EvaluateOptionEntity ?: return@forEach
                        val optionView = child.getChildAt(0) as? TextView ?: return@forEach
                        // A row counts as checked when its text view is disabled or its option is
                        // in checkedOptions.
                        if (!optionView.isEnabled || checkedOptions.contains(childAttr)) {
                            if (exclusives || exclusivesIds?.contains(childAttr.id) == true) {
                                updateOptionState(optionView, false)
                                checkedOptions.remove(childAttr)
                            } else if (childAttr.mutex?.contains(-1) == true) {
                                updateOptionState(optionView, false)
                                checkedOptions.remove(childAttr)
                            }
                        }
                    }
                    // 互斥选项 清空现有选项
                    if (exclusives) checkedOptions.clear()
                    // 更新点击状态
                    updateOptionState(view, true)
                    // 更新依赖生成孩子
                    checkedOptions.add(option)
                    selectOption(option)
                } else {
                    // Unchecking does not call selectOption, so any prompt already applied stays
                    // in effect.
                    checkedOptions.remove(option)
                    updateOptionState(view, false)
                }
            }
        }
    }

    /**
     * The checked state is shown as a disabled, bold text view. The click listener is on the
     * enclosing FrameLayout, so disabling the text view does not block taps on the row.
     */
    fun updateOptionState(view: TextView?, checked: Boolean) {
        view ?: return
        view.isEnabled = !checked
        view.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * This returns true only when a new prompt was accepted by shouldApply. The same prompt as the
     * current one returns false without being applied again. A null prompt stops TTS, clears the
     * current prompt and calls setOptionListener with the question.
     */
    fun selectOption(option: EvaluateOptionEntity): Boolean {
        val prompt = option.prompt
        if (prompt == selectedOption) return false
        if (prompt == null) {
            TtsManager.stop()
            selectedOption = null
            optionsContainer.setOptionListener(parentHost)
            return false
        }
        // An option is added whenever its prompt is non-null and differs from the current one,
        // even if shouldApply then rejects it. Repeated taps can therefore add the same option
        // more than once.
        allOptions.add(option)
        return optionsContainer.shouldApply(prompt, false).also {
            if (it) selectedOption = prompt
        }
    }

    override fun getComponentItem(): ComponentItem {
        return ComponentItem(parentHost, checkedOptions)
    }

    /**
     * This is true as soon as any option is checked.
     */
    override val isInteractive: Boolean
        get() = checkedOptions.isNotEmpty()

    // Restyles every option row from checkedOptions.
    override fun refresh() {
        _layout.forEach { childView ->
            val child = childView as? FrameLayout ?: return@forEach
            // A tag that is not an option never matches, so that row is styled as unchecked.
            updateOptionState(child.getChildAt(0) as? TextView, checkedOptions.contains(child.tag))
        }
    }
}
