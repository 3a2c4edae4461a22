/*
 * Binds the rows of a voice chat list. Each row shows the entry's content: status 1 gets a
 * trailing "...", and any other status gets an arrow icon drawn over a trailing "-". A tap on a
 * row reports its position. The send marker is shown only on the row whose time equals the value
 * the send-time callback returns, and that callback is asked again on every bind.
 */
package com.ralnevex.insurance.customer

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.R

class AskAboutVoiceAdapter(
    private val mSendTimeListener: ViewDismissCallback<Long?>, private val mOnClick: ParamCallback<Int, Unit>
) : BaseListAdapter<VoiceEntity>(R.layout.br_m_insurance_item_ask_about_voice, null) {
    /**
     * Left empty, because all row binding is done in onBindItem.
     */
    override fun convert(viewHolder: ViewHolder, entity: VoiceEntity) {}

    override fun onBindItem(holder: ViewHolder, entity: VoiceEntity, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val lyContent = holder.getView<View>(R.id.ly_content)
        // The click handler reads the position back from the tag, so a tap reports the position
        // from the latest bind of this view.
        lyContent.tag = position
        lyContent.setOnClickListener { v: View -> mOnClick.invoke(v.tag as Int) }
        val content = SpannableStringBuilder()
        if (entity.status == 1) {
            content.append(entity.content).append("...")
        } else {
            content.append(entity.content).append(" -")
            // The trailing "-" is replaced by the arrow icon
            val drawable: Drawable? = ContextCompat.getDrawable(
                tvContent.context,
                com.ralnevex.common.R.mipmap.br_ic_voice_chat_arrow
            )
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // The span covers only the last character, which is the "-" just appended. For
                // content "Hi -" (length 4), that is index 3 to 4. If the drawable cannot be
                // loaded, the plain "-" stays visible.
                content.setSpan(
                    CenteredImageSpan(drawable),
                    content.length - 1,
                    content.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        tvContent.text = content

        val vSend = holder.getView<View>(R.id.v_send)
        val time = entity.time
        val timeShow = mSendTimeListener.invoke()
        // A null from the callback hides the marker on every row.
        vSend.visibility = if ((timeShow != null && time == timeShow)) View.VISIBLE else View.GONE
    }
}
