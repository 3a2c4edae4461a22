/*
 * Binds one RadioEntity per list row: it fills the cover image, title, doctor name, a listen count
 * and a duration or countdown label. It also forwards clicks on the audio area to an outside
 * OnItemClickListener. The click handler reads the listener field at click time, so a listener set
 * with setListener after binding still receives clicks.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import java.util.ArrayList

class ExpertVoiceAdapter(list: ArrayList<RadioEntity>, context: Context) : BaseListAdapter<RadioEntity>(R.layout.item_expert_voice, list) {

    /**
     * Kept only to look up the count suffix strings in onBindItem.
     */
    private val context3 = context


    override fun convert(holder: ViewHolder?, item: RadioEntity?) {
    }

    override fun onBindItem(holder: ViewHolder?, item: RadioEntity?, position: Int) {
        val layoutMp3 = holder?.getView<View>(R.id.ly_header_expert_mp3)
        val ivHead = holder?.getView<ImageView>(R.id.iv_expert_head)
        val ivImg = holder?.getView<ImageView>(R.id.iv_img)
        val tvTitle = holder?.getView<TextView>(R.id.tv_expertvoice_title)
        val tvTime = holder?.getView<TextView>(R.id.tv_radio_length)
        val tvZj = holder?.getView<TextView>(R.id.tv_expert_name)
        val tvCount = holder?.getView<TextView>(R.id.tv_expert_answer_listentimes)
        // The cover falls back to the default image when there is no answer or its litimg is
        // empty, so every bound row sets an image.
        if (item?.answer != null) {
            if (!TextUtils.isEmpty(item?.answer?.litimg)) {
                AvatarLoader.loadArgbCenterCrop(item?.answer?.litimg, R.mipmap.default_expert_desc, R.mipmap.default_expert_desc, ivImg)
            } else
                AvatarLoader.loadResourceImage(R.mipmap.default_expert_desc, ivImg)
        } else {
            AvatarLoader.loadResourceImage(R.mipmap.default_expert_desc, ivImg)
        }
        var time = item?.answer?.trackLength ?: 0
        // Title and name are set only when non-empty; otherwise the view keeps whatever text it
        // already had.
        if (item?.answer != null && !TextUtils.isEmpty(item?.answer?.title))
            tvTitle?.setText(item?.answer?.title)
        if (item?.doctor != null && !TextUtils.isEmpty(item?.doctor?.name))
            tvZj?.setText(item?.doctor?.name)

        // Both branches format listenTimes and differ only in the suffix string; no count is
        // written when answer is null.
        if (ConfigHelper.isExpertModeEnabled) {
            item?.answer?.let {
                tvCount?.setText(NumberFormatter.formatCount(it.listenTimes.toLong()) + context3.getString(R.string.play_count))
            }
        } else {
            item?.answer?.let {
                tvCount?.let {   it.setText(NumberFormatter.formatCount((item?.answer?.listenTimes ?: 0).toLong()) + context3.getString(R.string.listen_count)) }
            }
        }

        item?.doctor?.let { AvatarLoader.loadCircleWithPlaceholderAndError(it.head, R.mipmap.default_expert_list_head_round, R.mipmap.default_expert_list_head_round, ivHead) }

        var status = item?.radioStatus
        // Statuses 0, 1 and 3 show the track length. Status 2 shows remainderTime divided by 1000
        // with a leading minus, so 90000 becomes 90 before formatting. Any other status leaves
        // tvTime unchanged.
        if (status == 0 || status == 1 || status == 3) {
            tvTime?.text = DateFormatUtils.formatWithPattern(time.toLong(), "00:00'00")
        } else if (status == 2) {
            time = item?.remainderTime ?: 0
            var fee = "-" + DateFormatUtils.formatWithPattern((time / 1000).toLong(), "h时m分s秒")
            tvTime?.text = fee
        }
        // The click passes the position captured at bind time and is ignored for rows without an
        // answer.
        layoutMp3?.setOnClickListener(View.OnClickListener {
            if (item?.answer != null) {
                listener?.onItemClick(position)
            }

        })


    }

    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
