/*
 * Binds a list of hot topics into ranked rows, each showing a 1-based number, the topic name and
 * an optional level tag. onBindItem does all the binding and convert is left empty. One helper
 * picks a background by rank, and the other hides the tag or styles it by its level text.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.widget.CustomTextView

class DailyReminderNewsAdapter(data: List<HotTopicEntity>) :
    BaseListAdapter<HotTopicEntity>(R.layout.item_daily_reminder_news, data) {

    override fun convert(baseViewHolder: ViewHolder, entity: HotTopicEntity) {}

    override fun onBindItem(holder: ViewHolder, entity: HotTopicEntity, position: Int) {
        // The shown number is 1-based: position 0 shows "1" and position 5 shows "6".
        val indexStr = (position + 1).toString()
        val tvIndex = holder.getView<TextView>(R.id.tv_index)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val tvLevel = holder.getView<CustomTextView>(R.id.tv_level)
        tvIndex.text = indexStr
        tvContent.text = entity.topicName
        tvLevel.text = entity.level
        tvIndex.setBackgroundResource(getIndexBackground(position))
        setLevelStyle(tvLevel, entity.level)
    }

    /**
     * The first three positions each get their own background, and every later position, such as 3
     * or 10, shares the "other" one.
     */
    fun getIndexBackground(position: Int) = when (position) {
        0 -> R.drawable.bg_daily_reminder_news_index_1
        1 -> R.drawable.bg_daily_reminder_news_index_2
        2 -> R.drawable.bg_daily_reminder_news_index_3
        else -> R.drawable.bg_daily_reminder_news_index_other
    }

    fun setLevelStyle(textView: CustomTextView, level: String?) {
        // A null or empty level hides the tag and skips the styling.
        if (TextUtils.isEmpty(level)) {
            textView.visibility = View.GONE
            return
        }
        // Visibility is set back explicitly so that a view hidden on an earlier bind shows again
        // when it is bound to an item that has a level.
        textView.visibility = View.VISIBLE
        val style: Int
        val bg: Int
        // Four exact level strings each pick a matching style and background pair. Any other
        // non-empty text gets the default pair, so both values are assigned before use.
        when (level) {
            "爆" -> {
                style = R.style.daily_reminder_news_level_explosive
                bg = R.drawable.bg_daily_reminder_news_level_explosive
            }
            "热" -> {
                style = R.style.daily_reminder_news_level_hot
                bg = R.drawable.bg_daily_reminder_news_level_hot
            }
            "新" -> {
                style = R.style.daily_reminder_news_level_new
                bg = R.drawable.bg_daily_reminder_news_level_new
            }
            "荐" -> {
                style = R.style.daily_reminder_news_level_recommend
                bg = R.drawable.bg_daily_reminder_news_level_recommend
            }
            else -> {
                style = R.style.daily_reminder_news_level_default
                bg = R.drawable.bg_daily_reminder_news_level_default
            }
        }
        textView.text = level
        textView.setTextAppearance(style)
        textView.setBackgroundResource(bg)
    }
}
