/*
 * Lists app entries in a RecyclerView followed by one footer row. getItemCount adds one slot
 * beyond the list, getItemViewType marks that last slot as the footer, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder passes list rows to AppItemViewHolder.bind. bind fills
 * a row from a DownloadAppEntity and uses its status code to show exactly one of the download
 * text, the progress bar or the out-of-memory text. Clicks go to the shared onItemClick callback
 * with the entity, the bind-time position and an action code of 1 or 2.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.widget.progressbar.DLProgressBar
import kotterknife.bindView

/**
 * items is read only by index; onItemClick is handed unchanged to every app-row holder.
 */
class DownloadAppAdapter(
    private val items: List<DownloadAppEntity>,
    private val onItemClick: ItemClickFunction<DownloadAppEntity, Int, Int, Unit>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view-type codes; onCreateViewHolder inflates any type other than
     * ITEM_TYPE_FOOTER as an app row.
     */
    companion object {
        const val ITEM_TYPE_APP = 0x1
        const val ITEM_TYPE_FOOTER = 0x2
    }

    /**
     * Holds one app row; kotterknife resolves each view lazily from containerView the first time
     * it is accessed.
     */
    class AppItemViewHolder(
        val containerView: View,
        private val onItemClick: ItemClickFunction<DownloadAppEntity, Int, Int, Unit>,
    ) : RecyclerView.ViewHolder(containerView) {
        val mTvIndex: TextView by bindView(R.id.tv_index)
        val mTvAppName: TextView by bindView(R.id.tv_appname)
        val mTvAppSize: TextView by bindView(R.id.tv_appsize)
        val mTvDownload: TextView by bindView(R.id.tv_download)
        val mTvNoMemory: TextView by bindView(R.id.tv_nomemory)
        val mIvAppIcon: ImageView by bindView(R.id.iv_appicon)
        val mTopLine: View by bindView(R.id.v_topline)
        val mDLProgress: DLProgressBar by bindView(R.id.dlpb_progress)


        fun bind(position: Int, item: DownloadAppEntity) {
            // Only the first row shows the top line view; the else branch hides it again when a
            // recycled holder is rebound to a later position.
            mTopLine.visibility = if (position == 0) View.VISIBLE else View.GONE
            // The index is 1-based, so position 0 shows "1".
            mTvIndex.text = (position + 1).toString()
            // A null name or size leaves the TextView unchanged.
            item.appName?.let {
                mTvAppName.text = it
            }
            item.appSize?.let {
                mTvAppSize.text = it
            }

            // The same default mipmap is passed for both resource arguments; with a null icon the
            // ImageView is left as it is.
            item.appIcon?.let {
                ImageLoaderUtils.loadRoundedWithPlaceholder(
                    it,
                    CommonR.mipmap.br_icon_def_xt_249_249,
                    CommonR.mipmap.br_icon_def_xt_249_249,
                    16,
                    mIvAppIcon
                )
            }

            // Every branch sets the visibility of all three status views, so nothing from a
            // recycled row's earlier status stays visible; any code outside 1–8 falls to the idle
            // else branch.
            when (item.status) {
                // 待安装
                1 -> {
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    // In this state the bar is forced to 100 whatever item.progress holds.
                    mDLProgress.setProgressWithText(100L, containerView.context.getString(R.string.downloadapp_status_install))
                    // Progress-bar clicks report action code 2 together with the position captured
                    // at bind time.
                    mDLProgress.setOnClickListener {
                        onItemClick(item, position, 2)
                    }
                }
                // 下载中
                2 -> {
                    // This is the only branch that clears the progress-bar listener, so a holder
                    // rebound from a clickable state stops reporting clicks while downloading.
                    mDLProgress.setOnClickListener(null)
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    // item.progress, cut to Int, is substituted into the downloading format
                    // string; a progress of 42 gives that string with 42 filled in.
                    mDLProgress.setProgressWithText(
                        item.progress.toLong(),
                        String.format(
                            containerView.context.getString(R.string.downloadapp_status_downloading),
                            item.progress.toLong().toInt()
                        )
                    )
                }
                // 等待下载
                3 -> {
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    mDLProgress.setProgressWithText(
                        item.progress.toLong(),
                        containerView.context.getString(R.string.downloadapp_status_waiting)
                    )
                    mDLProgress.setOnClickListener {
                        onItemClick(item, position, 2)
                    }
                }
                // 等待网络
                4 -> {
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    mDLProgress.setProgressWithText(
                        item.progress.toLong(),
                        containerView.context.getString(R.string.downloadapp_status_waiting_net)
                    )
                    mDLProgress.setOnClickListener {
                        onItemClick(item, position, 2)
                    }
                }
                // 等待网络
                5 -> {
                    // Statuses 4 and 5 render identically, with the same text and the same click
                    // action.
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    mDLProgress.setProgressWithText(
                        item.progress.toLong(),
                        containerView.context.getString(R.string.downloadapp_status_waiting_net)
                    )
                    mDLProgress.setOnClickListener {
                        onItemClick(item, position, 2)
                    }
                }
                // 内存不足
                6 -> {
                    // Only the out-of-memory text is shown, and this branch sets no listener.
                    mTvDownload.visibility = View.GONE
                    mDLProgress.visibility = View.GONE
                    mTvNoMemory.visibility = View.VISIBLE
                }
                // 下载出错
                7 -> {
                    mTvDownload.visibility = View.VISIBLE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.GONE
                    // The error state reuses the download text with a warning color and an error
                    // background instead of a progress bar.
                    mTvDownload.text = containerView.context.getString(R.string.downloadapp_status_error)
                    mTvDownload.setTextColor(ContextCompat.getColor(containerView.context, R.color.color_fea419))
                    mTvDownload.setBackgroundResource(R.drawable.bg_btn_downloadapp_error)
                }
                // 已安装，可打开
                8 -> {
                    mTvDownload.visibility = View.GONE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.VISIBLE
                    mDLProgress.setProgressWithText(
                        item.progress.toLong(),
                        containerView.context.getString(R.string.downloadapp_status_open)
                    )
                    mDLProgress.setOnClickListener {
                        onItemClick(item, position, 2)
                    }
                }
                // 空闲
                else -> {
                    mTvDownload.visibility = View.VISIBLE
                    mTvNoMemory.visibility = View.GONE
                    mDLProgress.visibility = View.GONE
                    mTvDownload.text = containerView.context.getString(R.string.downloadapp_download)
                    // The idle branch restores the normal color and background, which status 7 may
                    // have changed on a recycled row.
                    mTvDownload.setTextColor(ContextCompat.getColor(containerView.context, CommonR.color.br_color_00b6ff))
                    mTvDownload.setBackgroundResource(R.drawable.bg_btn_downloadapp)
                }
            }

            // This listener is set for every status, even when the download text is hidden, and
            // always reports action code 1.
            mTvDownload.setOnClickListener {
                onItemClick(item, position, 1)
            }
        }

    }

    class FooterViewHolder(
        val containerView: View,
    ) : RecyclerView.ViewHolder(containerView)


    override fun getItemCount(): Int {
        /**
         * One extra slot holds the footer: 3 items give 4 rows, with positions 0–2 as apps and 3
         * as the footer.
         */
        return items.count() + 1
    }


    override fun getItemViewType(position: Int): Int {
        // Only the slot just past the last item is the footer.
        return if (position == items.count()) {
            ITEM_TYPE_FOOTER
        } else {
            ITEM_TYPE_APP
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer needs no binding; items is indexed only for app rows, whose position is
        // always below items.count().
        when (holder) {
            is AppItemViewHolder -> {
                holder.bind(position, items[position])
            }
            is FooterViewHolder -> {}
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is chosen by getItemViewType, so the footer layout is used only for the
        // last slot.
        return if (viewType == ITEM_TYPE_FOOTER) {
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_downloadapp_footer, parent, false)
            FooterViewHolder(containerView)
        } else {
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_downloadapp, parent, false)
            AppItemViewHolder(containerView, onItemClick)
        }
    }

}
