/*
 * Fills each item_voice row from a VoiceEntity. The content text ends in "..." when status is 1,
 * and in an arrow image otherwise. A send marker shows only for the entry whose time matches the
 * value from mSendTimeListener. Row taps report the bound position through mOnClick. The arrow
 * drawable and its span are built lazily on first use and reused for every row.
 */
package com.ralnevex.main.function.main.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.customer.BaseHeaderFooterAdapter
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.CenteredImageSpan
import com.ralnevex.insurance.customer.VoiceEntity
import com.ralnevex.main.R

class VoiceAdapter(
    private val mSendTimeListener: () -> Long?,
    private val mOnClick: (Int) -> Unit) : BaseHeaderFooterAdapter<VoiceEntity>(R.layout.item_voice, null) {


    /**
     * Bounds are set to the image's intrinsic size so the drawable has a drawn size inside the
     * span.
     */
    private val arrowDrawable by lazy {
        ContextCompat.getDrawable(mContext, R.mipmap.ic_ad_video_player_arrow)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private val arrowSpan by lazy {
        arrowDrawable?.let { CenteredImageSpan(it) }
    }

    override fun onBindItem(holder: BaseViewHolder2, entity: VoiceEntity, position: Int) {
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val lyContent = holder.getView<View>(R.id.ly_content)
        // 点击回调传入条目位置
        lyContent.tag = position
        lyContent.setOnClickListener {
            mOnClick(it.tag as Int)
        }



        val builder = SpannableStringBuilder()
        if (entity.status == 1) {
            builder.append(entity.content).append("...")
        } else {
            builder.append(entity.content)
                .append(" -")
            arrowSpan?.let {
                // The span covers only the last character, the appended "-", so the arrow replaces
                // it. For example, content "Hi" becomes "Hi -", with the span over index 3 to 4.
                builder.setSpan(it, builder.length - 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        tvContent.text = builder

        val send = holder.getView<View>(R.id.v_send)
        // The comparison is between Long and Long?, so a null from the listener hides the marker
        // on every row.
        send.visibility = if (entity.time == mSendTimeListener()) View.VISIBLE else View.GONE

    }

    override fun convert(viewHolder: BaseViewHolder2, entity: VoiceEntity) {
    }
}
