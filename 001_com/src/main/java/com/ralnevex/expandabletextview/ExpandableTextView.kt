/*
 * Each setter stores its value and calls render, the one place the shown text is built. render
 * measures the styled content from styledContent with StaticLayout at the inner width, then shows
 * it whole, whole with a fold label, or cut short before an unfold label, depending on line count
 * and status. A label's click handler flips status and renders again. limitLines is read only in
 * render, so a change to it shows at the next render.
 */
package com.ralnevex.expandabletextview

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ralnevex.expandabletextview.type.LinkType
import com.ralnevex.expandabletextview.type.StatusType
import com.ralnevex.insurance.customer.LinkTextModel

/**
 * A text view that shows the first lines of its content with "展开" at the end; a tap on it shows
 * everything with "收起" to fold it again. "#tag#" parts of the content and the ranges given to
 * setSpecificPositionList are highlighted; tags can be tapped.
 */
open class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Text size in pixels of "展开"; 0 keeps the view's size. */
    var collapsedTextSize: Int = 0

    /** Text size in pixels of "收起"; 0 keeps the view's size. */
    var expandedTextSize: Int = 0

    var limitLines = 4
    var linkColor = Color.parseColor("#335DFF")

    private var content: String? = null
    private var status = StatusType.STATUS_CONTRACT
    private var specificPositions: List<LinkTextModel.LinkItem>? = null
    private var expandListener: ((StatusType) -> Unit)? = null
    private var tagListener: ((LinkType, String, String) -> Unit)? = null

    init {
        // Tag and label ClickableSpans get taps only through a movement method like this; without
        // it no listener or toggle fires.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setContent(content: String?) {
        this.content = content
        render()
    }

    fun setCurrStatus(status: StatusType) {
        this.status = status
        render()
    }

    fun setSpecificPositionList(list: List<LinkTextModel.LinkItem>?) {
        specificPositions = list
        render()
    }

    /** Told the new state each time the user folds or unfolds the text. */
    fun setExpandOrContractClickListener(listener: ((StatusType) -> Unit)?) {
        expandListener = listener
    }

    /** Told the type, the text and the whole "#tag#" of a tapped tag. */
    fun setTagClickListener(listener: ((LinkType, String, String) -> Unit)?) {
        tagListener = listener
    }

    private fun styledContent(): SpannableStringBuilder {
        val text = content ?: ""
        val builder = SpannableStringBuilder(text)
        specificPositions?.forEach { item ->
            if (item.type == LinkType.SPECIFIC_SELF && item.start >= 0 && item.end <= text.length && item.start < item.end) {
                builder.setSpan(ForegroundColorSpan(linkColor), item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // A tag is '#', then one or more characters that are neither '#' nor whitespace, then '#'.
        // In "see #news# now" group 1 is "news" and range 4..9 becomes span end 10, since
        // IntRange.last is inclusive and setSpan's end is exclusive.
        TAG_PATTERN.findAll(text).forEach { match ->
            val tag = match.groupValues[1]
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    tagListener?.invoke(LinkType.TAG, tag, match.value)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    private fun toggleLabel(label: String, sizePx: Int, next: StatusType): SpannableStringBuilder {
        val builder = SpannableStringBuilder(label)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // status changes and the text is rebuilt before the listener is told, so the
                // listener sees the view already in its new state.
                status = next
                render()
                expandListener?.invoke(next)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (sizePx > 0) {
            builder.setSpan(AbsoluteSizeSpan(sizePx), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    private fun render() {
        val full = styledContent()
        val width = width - paddingLeft - paddingRight
        if (width <= 0) {
            text = full
            // Before layout the inner width is 0, so the uncut text shows and one retry is posted;
            // if the view is still unmeasured when it runs, no further retry comes until a setter
            // renders again.
            post { if (this.width > 0) render() }
            return
        }
        val layout = StaticLayout.Builder.obtain(full, 0, full.length, paint, width).build()
        // Text that fits in limitLines gets no label in either status.
        if (layout.lineCount <= limitLines) {
            text = full
            return
        }
        if (status == StatusType.STATUS_EXPAND) {
            text = full.append("  ").append(toggleLabel("收起", expandedTextSize, StatusType.STATUS_CONTRACT))
            return
        }
        val label = toggleLabel("展开", collapsedTextSize, StatusType.STATUS_EXPAND)
        var end = layout.getLineEnd(limitLines - 1)
        var shown: SpannableStringBuilder
        do {
            shown = SpannableStringBuilder(full.subSequence(0, end)).append("…").append(label)
            val fits = StaticLayout.Builder.obtain(shown, 0, shown.length, paint, width).build().lineCount <= limitLines
            if (fits || end == 0) break
            end--
        } while (true)
        text = shown
    }

    private companion object {
        val TAG_PATTERN = Regex("#([^#\\s]+)#")
    }
}
