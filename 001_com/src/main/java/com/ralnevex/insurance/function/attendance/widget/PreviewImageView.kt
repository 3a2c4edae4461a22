/*
 * Inflates a photo-preview layout and fills it from a PicInfoEntity: the photo, a round avatar,
 * the name, an organisation label and the creation time. setData binds every field at once. Photo
 * taps go to the listener stored by setImageClickListener. That listener is looked up at click
 * time, so it can be set before or after setData. clearImage removes only the photo and leaves the
 * text fields as they are.
 */
package com.ralnevex.insurance.function.attendance.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.lantemex.AvatarLoader
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.PicInfoEntity
import com.wanglu.photoviewerlibrary.photoview.PhotoView
import kotterknife.bindView

class PreviewImageView(context: Context) : ConstraintLayout(context) {
    private val mIv: PhotoView? by bindView(R.id.iv)
    private val mIvHeader: ImageView? by bindView(R.id.iv_header)
    private val mTvDate: TextView? by bindView(R.id.tv_date)
    private val mTvName: TextView? by bindView(R.id.tv_name)
    private val mTvTeam: TextView? by bindView(R.id.tv_team)
    /**
     * Kept in a field so the click handler installed in setData forwards to whichever listener is
     * current when the tap happens.
     */
    private var imageClickListener: View.OnClickListener? = null

    init {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // bindView lookups can find them.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_image_preview, this)
    }

    fun setData(data: PicInfoEntity) {
        mIv?.run {
            // Lets the photo view resize itself to keep the image's aspect ratio.
            adjustViewBounds = true
        }
        AvatarLoader.loadCircleWithPlaceholder(
            data.head,
            CommonR.mipmap.br_ic_agent_head_def,
            CommonR.mipmap.br_ic_agent_head_def,
            mIvHeader
        )
        // A null name shows as empty text.
        mTvName?.text = data.name ?: ""
        // Show the deepest pair of adjacent organisation levels that are both present
        val teamName = when {
            // Parts are joined with no separator. For example, four "A" and five "B" give "AB".
            // With city "X", province "P" and no team, the fourth branch gives "PX".
            !data.fiveLevelName.isNullOrEmpty() && !data.fourLevelName.isNullOrEmpty() -> {
                data.fourLevelName + data.fiveLevelName
            }
            !data.fourLevelName.isNullOrEmpty() && !data.teamName.isNullOrEmpty() -> {
                data.teamName + data.fourLevelName
            }
            !data.cityName.isNullOrEmpty() && !data.teamName.isNullOrEmpty() -> {
                data.cityName + data.teamName
            }
            !data.cityName.isNullOrEmpty() && !data.provinceName.isNullOrEmpty() -> {
                data.provinceName + data.cityName
            }
            !data.provinceName.isNullOrEmpty() -> {
                data.provinceName
            }
            else -> {
                ""
            }
        }
        mTvTeam?.text = teamName
        // A null createTime is formatted as 0 millis.
        mTvDate?.text =
            DateFormatUtils.formatMillis(data.createTime ?: 0L, DateFormatUtils.fullDateTime.get())
        // Each setData call replaces the previous handler on the photo.
        mIv?.setOnClickListener {
            imageClickListener?.onClick(it)
        }
        // FIT_CENTER scales the whole image to fit inside the view without cropping.
        mIv?.scaleType = ImageView.ScaleType.FIT_CENTER
        mIv?.let {
            ImageBinder.loadImagePlaceholder(
                it,
                data.url,
                CommonR.drawable.br_bg_transparent
            )
        }
    }

    fun setImageClickListener(l: View.OnClickListener) {
        imageClickListener = l
    }

    fun clearImage() {
        // Only the photo is cleared; the name, team and date keep their last values until setData
        // runs again.
        mIv?.setImageDrawable(null)
    }
}
