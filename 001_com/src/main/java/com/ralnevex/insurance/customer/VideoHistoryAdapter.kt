/*
 * Binds each CallRecordItem into an item_videohistory row. Each row shows a check mark only in
 * edit mode, the title, doctor name and round avatar, a date line, and a remaining-time label
 * driven by radioStatus. Callers set editMode and the two listener fields. A tap on the doctor
 * area goes to onItemChildClickListener and a tap on the whole row goes to onItemClickListener,
 * each with the bound position. All binding is in onBindItem, so a change to editMode shows only
 * once rows are bound again.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.util.DateFormatUtils as DateUtils2
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper

/**
 * 视频听筒记录
 */
class VideoHistoryAdapter(private val context6: Context, list: ArrayList<CallRecordItem>) : BaseHeaderFooterAdapter<CallRecordItem>(R.layout.item_videohistory, list) {

    /**
     * While this is null, taps on the doctor area do nothing.
     */
    var onItemChildClickListener: OnItemChildClickListener? = null
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Read only during binding.
     */
    var editMode = false //编辑模式

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }

    /**
     * Every lookup is null-safe, so a null holder or item leaves the views untouched or only
     * partly set.
     */
    override fun onBindItem(viewHolder: BaseViewHolder2?, item: CallRecordItem?, position: Int) {
        val checkView = viewHolder?.getView<ImageView>(R.id.iv_item_videohistory_check)
        val tvRadioLength = viewHolder?.getView<TextView>(R.id.tv_radio_length)
        val ivHead = viewHolder?.getView<ImageView>(R.id.iv_item_videohistory_head)
        val tvTitle = viewHolder?.getView<TextView>(R.id.tv_item_videohistory_title)
        val tvName = viewHolder?.getView<TextView>(R.id.tv_item_videohistory_name)
        val tvListentime = viewHolder?.getView<TextView>(R.id.tv_item_videohistory_listentime)
        val rlvDoctor = viewHolder?.getView<RelativeLayout>(R.id.rl_item_videohistory_doctor)
        val rlv = viewHolder?.getView<RelativeLayout>(R.id.rl_item_videohistory)

        if (editMode) {
            checkView?.visibility = View.VISIBLE
        } else {
            checkView?.visibility = View.GONE
        }
      // A check value of 1 shows the selected icon; any other value, and a null item, shows the
      // ring shape.
      if (item?.check == 1) {
        checkView?.setBackgroundResource(R.mipmap.icon_videohistory_selected)
      } else {
        checkView?.setBackgroundResource(com.ralnevex.common.R.drawable.br_shape_ring_dedede)
      }

        item?.entity?.let {
            // Text is set only when it is non-empty, so an empty title or name leaves whatever
            // text the view already holds.
            if (!TextUtils.isEmpty(it.title)) {
                tvTitle?.text = it.title
            }
            if (!TextUtils.isEmpty(it.doctorName)) {
                tvName?.text = it.doctorName
            }
          // The same round default head serves as both placeholder and error image.
          ImageLoaderUtils.loadCircleWithPlaceholderAndError(it.headImgUrl,R.mipmap.default_expert_list_head_round,R.mipmap.default_expert_list_head_round,ivHead)
        }
      if (ConfigHelper.isExpertModeEnabled) {         // 专家模式显示 观看日期
        item?.entity?.let {
          // A null listenTime is formatted as 0 milliseconds, and the watch text is appended after
          // the date.
          tvListentime?.text =
              context6.getString(com.ralnevex.common.R.string.br_watch).let { watch ->
                DateUtils2.formatMillis(it.listenTime?:0, DateUtils2.dateSlash.get()) + watch
              }
        }
      } else {                                          // 用户模式显示 聆听日期
        item?.entity?.let {
          tvListentime?.text =
              context6.getString(com.ralnevex.common.R.string.br_listen).let { listen ->
                DateUtils2.formatMillis(it.listenTime?:0, DateUtils2.dateSlash.get()) + listen
              }
        }
      }

        // A null item or any status outside 0–3 matches no branch, and the label keeps its
        // previous visibility and text.
        when (item?.radioStatus) {
            0, 1 -> {
                tvRadioLength?.visibility = View.GONE
            }
            // Status 3 shows the label but leaves its text as it was.
            3 -> {
                tvRadioLength?.visibility = View.VISIBLE
            }
            2 -> {
                tvRadioLength?.visibility = View.VISIBLE
                // remainderTime is divided by 1000 before formatting, e.g. 3725000 becomes 3725;
                // item is non-null here because status 2 was matched.
                tvRadioLength?.text = "-" + DateUtils2.formatWithPattern(item.remainderTime/1000L,"h时m分s秒")
            }
        }

        // The position is captured when the row is bound, so the listener receives that bound
        // value.
        rlvDoctor?.setOnClickListener {
            onItemChildClickListener?.onItemChildClick(it, position)
        }

        rlv?.setOnClickListener {
            onItemClickListener?.onItemClick(it, position)
        }
    }

    /**
     * Intentionally empty: onBindItem does all binding.
     */
    override fun convert(holder: BaseViewHolder2?, item: CallRecordItem?) {}
}
