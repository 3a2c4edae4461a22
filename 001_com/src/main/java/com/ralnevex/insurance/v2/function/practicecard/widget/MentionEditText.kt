package com.ralnevex.insurance.v2.function.practicecard.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ralnevex.insurance.customer.LocationOrUserEntity

/**
 * The text field of a practice card, in which people and places can be mentioned (@name); each
 * mention carries its entity as a span (MentionSpanHelper builds them).
 */
open class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The names mentioned in the text, in the order they appear; with distinct, each name once.
     */
    fun getMentionIds(distinct: Boolean): List<String> {
        val content = text ?: return emptyList()
        val mentions = content.getSpans(0, content.length, LocationOrUserEntity::class.java)
            .sortedBy { content.getSpanStart(it) }
            .map { it.name }
        return if (distinct) mentions.distinct() else mentions
    }

}
