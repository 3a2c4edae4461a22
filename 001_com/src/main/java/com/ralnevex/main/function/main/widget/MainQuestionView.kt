/*
 * Shows a horizontal row of tappable question tags built from strings, and passes taps to
 * onTagClickListener. Each tag is an inflated TextView added to a horizontal LinearLayoutCompat
 * inside a ScrollView. After tags are added, a posted pass hides every tag from the first
 * ellipsized one onward, except the first tag, which always stays visible. The other public
 * methods read or trim that same container.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.isEllipsized
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.lib_dimens.R as DimensR

// 可以书写推荐问题
class MainQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Holds every tag view; all add, remove, count and read calls go through this container.
     */
    private val tagContainer: LinearLayoutCompat
    var onTagClickListener: ((view: View, contentStr: String) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Only the left and right padding is replaced; top and bottom keep their values from
        // attrs.
        setPadding(context.resources.getDimensionPixelOffset(DimensR.dimen.x20), paddingTop, context.resources.getDimensionPixelOffset(DimensR.dimen.x20), paddingBottom)

        val scrollView = ScrollView(context)
        tagContainer = LinearLayoutCompat(context)
        tagContainer.orientation = LinearLayoutCompat.HORIZONTAL
        tagContainer.dividerDrawable = ContextCompat.getDrawable(MainApplication.application, R.drawable.divider_suggest_card_question_tag)
        // Dividers appear only between tags, never before the first or after the last.
        tagContainer.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        scrollView.addView(tagContainer)
        addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun getContentStr(): MutableList<String> {
        val contentStrList = mutableListOf<String>()
        val count = tagContainer.childCount
        // Only TextView children add their text, in container order, and tags hidden by
        // updateTagVisibility are still included.
        for (index in 0..count) {
            val child = tagContainer.getChildAt(index)
            if (child is TextView) {
                contentStrList.add(child.text.toString())
            }
        }
        return contentStrList
    }

    fun getQuestionsContainerCount(): Int {
        return tagContainer.childCount
    }

    fun removeQuestionView(view: View) {
        tagContainer.removeView(view)
    }

    /**
     * Logs when no listener is set; the listener runs only when ClickGuard.allowClick() returns
     * true.
     */
    private val tagClickHandler = { view: View ->
            if (view is TextView) {
                val contentStr = view.text.toString()
                if (onTagClickListener == null) {
                    Logger.logMessage("需要设置onTagClickListener，或者调用BaseJaneCardFragment.setupSuggestCardQuestionView")
                }
                if (ClickGuard.allowClick()) {
                    onTagClickListener?.invoke(view, contentStr)
                }
            }
        }

    fun createTagView(content: String): View {
        // Inflated without a parent, so its layout params come from the addView call in
        // addQuestions.
        val view = LayoutInflater.from(context).inflate(R.layout.item_suggest_question_tag, null) as TextView
        view.text = content
        view.setOnClickListener { tagClickHandler.invoke(it) }
        return view
    }

    fun addQuestions(vararg askList: String?) {
        for (index in askList) {
            // Null entries are skipped, so addQuestions(null) adds nothing.
            if (index == null) {
                continue
            }
            tagContainer.addView(createTagView(index), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The count includes tags from earlier calls, because new tags are appended to the
        // existing ones.
        visibility = if (tagContainer.childCount == 0) GONE else VISIBLE
        // Deferred with post so the check runs after the new tags have been laid out.
        post { updateTagVisibility() }
    }

    fun clearQuestions() {
        tagContainer.removeAllViews()
    }

    private fun updateTagVisibility() {
        var hasEllipsizeLine = false
        (0 until tagContainer.childCount).forEach { index ->
            val view = tagContainer.getChildAt(index) as? TextView ?: return@forEach
            val ellipsized = view.isEllipsized()
            // With tags A, B and C where B is ellipsized, A stays visible and both B and C become
            // GONE.
            view.visibility = if (index == 0 || !hasEllipsizeLine && !ellipsized) VISIBLE else GONE
            if (ellipsized) {
                hasEllipsizeLine = true
            }
        }
    }
}
