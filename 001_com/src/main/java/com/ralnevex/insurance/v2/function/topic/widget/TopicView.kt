/*
 * Renders one answer to a topic as a row: it inflates a fixed layout, caches the child views, and
 * fills them from an AnswerInfo when bindTopic is called. bindTopic stores the entity and the
 * hosting activity in fields. The like and image click handlers read those fields later, so until
 * a bind has happened a like tap only shows a hint toast and an image tap does nothing. A like tap
 * sends a request through InsuranceApi and, on success, calls the listener set with
 * setSupportSuccessListener. The view does not change the like count or liked state itself; those
 * only change when bindTopic runs again.
 */
package com.ralnevex.insurance.v2.function.topic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.expandabletextview.ExpandableTextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnswerInfo
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.HotTopicAnswerImageAdapter
import com.ralnevex.insurance.customer.ImageBinder
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors that XML inflation
 * and code construction need, with defStyleAttr defaulting to 0.
 */
class TopicView @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var headerImage: ImageView? = null

    private var nameText: TextView? = null

    private var teamText: TextView? = null

    private var topImage: ImageView? = null

    private var topText: TextView? = null

    private var supportTopView: View? = null

    private var supportLayout: LinearLayout? = null

    private var supportImage: ImageView? = null

    private var supportNumText: TextView? = null

    private var supportNewText: TextView? = null

    private var contentText: ExpandableTextView? = null

    private var imgMoreText: TextView? = null

    private var firstImage: ImageView? = null

    private var secondImage: ImageView? = null

    private var thirdImage: ImageView? = null

    private var firstImageLayout: RelativeLayout? = null

    private var secondImageLayout: RelativeLayout? = null

    private var thirdImageLayout: RelativeLayout? = null

    private var remarkText: TextView? = null

    private var timeText: TextView? = null

    private var imageRecyclerView: RecyclerView? = null

    private var imageAdapter: HotTopicAnswerImageAdapter? = null

    /**
     * Last entity passed to bindTopic, and null before the first bind; the like handler and
     * showImagePreview both read it.
     */
    private var topic: AnswerInfo? = null

    /**
     * Host used to show and dismiss the loading dialog and to open the image preview; when it is
     * null the like request still runs without a dialog and the preview is never shown.
     */
    private var activity: BaseActivity<*>? = null

    /**
     * Invoked only after a like request returns a non-null response with isSuccess set.
     */
    private var supportSuccessListener: (() -> Unit)? = null

    init {
        // Passing attachToRoot true makes the layout's children children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_topic, this, true)

        headerImage = findViewById(R.id.iv_header)
        nameText = findViewById(R.id.tv_name)
        teamText = findViewById(R.id.tv_team)
        topImage = findViewById(R.id.iv_top)
        topText = findViewById(R.id.tv_top)
        supportTopView = findViewById(R.id.v_support_top)
        supportLayout = findViewById(R.id.ll_support)
        supportImage = findViewById(R.id.iv_support)
        supportNumText = findViewById(R.id.tv_support_num)
        supportNewText = findViewById(R.id.tv_support_new)
        contentText = findViewById(R.id.tv_content)
        imgMoreText = findViewById(R.id.tv_img_more)
        firstImage = findViewById(R.id.iv_img_1)
        secondImage = findViewById(R.id.iv_img_2)
        thirdImage = findViewById(R.id.iv_img_3)
        firstImageLayout = findViewById(R.id.rl_img_1)
        secondImageLayout = findViewById(R.id.rl_img_2)
        thirdImageLayout = findViewById(R.id.rl_img_3)
        remarkText = findViewById(R.id.tv_remark)
        timeText = findViewById(R.id.tv_time)
        imageRecyclerView = findViewById(R.id.rv_img)

        // ClickGuard throttles repeated taps. A row that is unbound or already liked shows the
        // retry hint instead of sending a second like request.
        supportLayout?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val topic = topic
                if (topic == null || topic.isLike) {
                    ToastUtil.showToast(R.string.br_m_insurance_topic_answer_content_retry_like_hint)
                } else {
                    supportTopic(topic.answerId)
                }
            }
        }

        // The adapter always receives the full image list, not just the three thumbnails. The
        // recycler is later handed to the preview as its indicator view.
        imageAdapter = HotTopicAnswerImageAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        imageRecyclerView?.layoutManager = layoutManager
        imageRecyclerView?.adapter = imageAdapter
        // Each thumbnail opens the preview at its own position in the full list, so index 2 is the
        // third image even when more exist.
        firstImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showImagePreview(0)
            }
        }
        secondImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showImagePreview(1)
            }
        }
        thirdImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showImagePreview(2)
            }
        }
    }


    /**
     * Returns silently when the bound entity has no image list or the recycler is missing. The
     * preview loads each image with a transparent placeholder rather than the thumbnail
     * background.
     */
    private fun showImagePreview(index: Int) {
        val imgs = topic?.imgs ?: return
        val indicatorView = imageRecyclerView ?: return
        activity?.let {
            ImagePreview.with(imgs)
                .setRecyclerView(indicatorView)
                .indicatorType("INDICATOR_TYPE_TEXT")
                .setIndex(index)
                .setImageLoader(object : ImagePreview.ImageLoader {
                    override fun loadImage(imageView: ImageView, url: String) {
                        ImageBinder.loadImageSized(imageView, url, com.ralnevex.common.R.drawable.br_bg_transparent)
                    }
                })
                .show(it)
        }
    }


    /**
     * Picks a relative label from the gap between the given current time and the creation time.
     * For example, a post created 90 minutes before time has a gap of 5,400,000 ms, which is past
     * one hour but under six, so format_2 is used. A gap of one day or more shows the absolute
     * creation date inside format_4. A negative gap falls into the first branch.
     */
    private fun formatTimeAgo(createTime: Long, time: Long): String {
        val timePass = time - createTime

        return when {
            timePass < DateUtils.HOUR_IN_MILLIS -> context.getString(R.string.br_m_insurance_topic_answer_time_format_1)
            timePass < DateUtils.HOUR_IN_MILLIS * 6 -> context.getString(R.string.br_m_insurance_topic_answer_time_format_2)
            timePass < DateUtils.DAY_IN_MILLIS -> context.getString(R.string.br_m_insurance_topic_answer_time_format_3)
            else -> context.getString(
                R.string.br_m_insurance_topic_answer_time_format_4,
                DateFormatUtils.formatMillis(createTime, DateFormatUtils.dateTimeMinuteSlash.get())
            )
        }
    }

    /**
     * 绑定数据
     * @param time 当前时间
     * @param activity 用来显示loading
     */
    fun bindTopic(entity: AnswerInfo, time: Long, activity: BaseActivity<*>?) {
        this.topic = entity
        this.activity = activity

        // A count of zero or less hides the number, but the text is still set so the view never
        // keeps the previous row's count.
        supportNumText?.visibility = if (entity.likeCount > 0) View.VISIBLE else View.GONE
        supportNumText?.text = entity.likeCount.toString()

        // The liked state is applied as a background resource, so it replaces the view's
        // background rather than its src.
        val supportImageRes = if (entity.isLike) {
            R.mipmap.br_m_insurance_ic_topic_support_selected
        } else {
            R.mipmap.br_m_insurance_ic_topic_support_normal
        }
        supportImage?.setBackgroundResource(supportImageRes)

        // 点赞人员
        supportNewText?.visibility = if (entity.likeUser.isNullOrEmpty()) View.GONE else View.VISIBLE
        supportNewText?.text = entity.likeUser

        remarkText?.visibility = if (entity.remarks.isNullOrEmpty()) View.GONE else View.VISIBLE
        remarkText?.text = entity.remarks

        // 合并连续的空行
        var contentStr = entity.answer?.replace("\n\n", "\n")
        // One replace pass is not enough: "a\n\n\nb" becomes "a\n\nb" after the first pass, and
        // the loop turns it into "a\nb". A null answer skips the loop and is passed on as null.
        while (contentStr != null && contentStr.contains("\n\n")) {
            contentStr = contentStr.replace("\n\n", "\n")
        }
        contentText?.setContent(contentStr)

        // Only types 0, 1 and 2 set the header, name, team, rank and time views. Any other type
        // leaves those views as the previous bind left them.
        when (entity.type) {
            0 -> {
                // Type 0 loads the person's avatar and uses the default agent head for both
                // placeholder and error.
                AvatarLoader.loadCircleWithPlaceholder(
                    entity.head,
                    com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
                    com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
                    headerImage
                )

                nameText?.text =
                    entity.name ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)

                //点赞TOP
                when (entity.rank) {
                    1 -> {
                        topImage?.visibility = View.VISIBLE
                        topText?.visibility = View.VISIBLE
                        topImage?.setBackgroundResource(R.mipmap.br_m_insurance_ic_topic_top_1)
                        topText?.text = entity.rankDesc
                    }
                    2 -> {
                        topImage?.visibility = View.VISIBLE
                        topText?.visibility = View.VISIBLE
                        topImage?.setBackgroundResource(R.mipmap.br_m_insurance_ic_topic_top_2)
                        topText?.text = entity.rankDesc
                    }
                    3 -> {
                        topImage?.visibility = View.VISIBLE
                        topText?.visibility = View.VISIBLE
                        topImage?.setBackgroundResource(R.mipmap.br_m_insurance_ic_topic_top_3)
                        topText?.text = entity.rankDesc
                    }
                    else -> {
                        topImage?.visibility = View.GONE
                        topText?.visibility = View.GONE
                    }
                }


                // 展示团队
                val location = entity.locationList

                // A list of four or more entries shows the fourth entry's name, and a shorter list
                // shows the first. For example, a list of 5 shows index 3, while a list of 3 shows
                // index 0.
                if (location.isNullOrEmpty()) {
                    teamText?.visibility = View.GONE
                } else {
                    teamText?.visibility = View.VISIBLE
                    teamText?.text = if (location.size >= 4) {
                        location[3].name
                    } else {
                        location.first().name
                    }
                }

                // A missing creation time hides the time view instead of formatting a zero
                // timestamp.
                val createTime = entity.createTime
                if (createTime != null) {
                    timeText?.visibility = View.VISIBLE
                    timeText?.text = formatTimeAgo(createTime, time)
                } else {
                    timeText?.visibility = View.GONE
                }
            }
            // Type 1 uses a fixed default answer head and shows no team, time or rank. The badge
            // is set visible and then hidden again below, so it ends hidden.
            1 -> {

                AvatarLoader.loadResourceImage(R.mipmap.br_m_insurance_ic_topic_answer_head_default, headerImage)

                nameText?.text =
                    entity.name ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
                teamText?.visibility = View.GONE
                topImage?.visibility = View.VISIBLE
                timeText?.visibility = View.GONE

                topImage?.visibility = View.GONE
                topText?.visibility = View.GONE
            }
            // Type 2 uses the default agent head and no team or rank, but shows the time the same
            // way as type 0.
            2 -> {

                AvatarLoader.loadResourceImage(com.ralnevex.common.R.mipmap.br_ic_agent_head_def, headerImage)

                nameText?.text =
                    entity.name ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
                teamText?.visibility = View.GONE
                topImage?.visibility = View.GONE
                topImage?.visibility = View.GONE
                topText?.visibility = View.GONE

                val createTime = entity.createTime
                if (createTime != null) {
                    timeText?.visibility = View.VISIBLE
                    timeText?.text = formatTimeAgo(createTime, time)
                } else {
                    timeText?.visibility = View.GONE
                }
            }
        }

        val imgs = entity.imgs
        // With no images, all three slots are GONE so they take no space. With one or two images,
        // the unused slots are INVISIBLE, so the used ones keep the same width as in a three-image
        // row.
        if (imgs.isNullOrEmpty()) {
            imageAdapter?.clearData()
            firstImageLayout?.visibility = View.GONE
            secondImageLayout?.visibility = View.GONE
            thirdImageLayout?.visibility = View.GONE
        } else if (imgs.size == 1) {
            firstImageLayout?.visibility = View.VISIBLE
            secondImageLayout?.visibility = View.INVISIBLE
            thirdImageLayout?.visibility = View.INVISIBLE

            firstImage?.let { ImageBinder.loadImageSized(it, imgs[0], R.mipmap.br_m_insurance_bg_topic_img) }

            imageAdapter?.setNewData(imgs)
        } else if (imgs.size == 2) {
            firstImageLayout?.visibility = View.VISIBLE
            secondImageLayout?.visibility = View.VISIBLE
            thirdImageLayout?.visibility = View.INVISIBLE

            firstImage?.let { ImageBinder.loadImageSized(it, imgs[0], R.mipmap.br_m_insurance_bg_topic_img) }
            secondImage?.let { ImageBinder.loadImageSized(it, imgs[1], R.mipmap.br_m_insurance_bg_topic_img) }

            imageAdapter?.setNewData(imgs)
        } else if (imgs.size == 3) {
            firstImageLayout?.visibility = View.VISIBLE
            secondImageLayout?.visibility = View.VISIBLE
            thirdImageLayout?.visibility = View.VISIBLE
            imgMoreText?.visibility = View.GONE

            firstImage?.let { ImageBinder.loadImageSized(it, imgs[0], R.mipmap.br_m_insurance_bg_topic_img) }
            secondImage?.let { ImageBinder.loadImageSized(it, imgs[1], R.mipmap.br_m_insurance_bg_topic_img) }
            thirdImage?.let { ImageBinder.loadImageSized(it, imgs[2], R.mipmap.br_m_insurance_bg_topic_img) }

            imageAdapter?.setNewData(imgs)
        } else {
            firstImageLayout?.visibility = View.VISIBLE
            secondImageLayout?.visibility = View.VISIBLE
            thirdImageLayout?.visibility = View.VISIBLE
            imgMoreText?.visibility = View.VISIBLE

            firstImage?.let { ImageBinder.loadImageSized(it, imgs[0], R.mipmap.br_m_insurance_bg_topic_img) }
            secondImage?.let { ImageBinder.loadImageSized(it, imgs[1], R.mipmap.br_m_insurance_bg_topic_img) }
            thirdImage?.let { ImageBinder.loadImageSized(it, imgs[2], R.mipmap.br_m_insurance_bg_topic_img) }

            // The label carries the count beyond the three thumbnails; for example, 5 images
            // produce 2.
            imgMoreText?.text = context.getString(R.string.br_m_insurance_topic_info_img_more_num, imgs.size - 3)

            imageAdapter?.setNewData(imgs)
        }

        // The spacer above the like area is resized on every bind, because earlier binds may have
        // left it at either height.
        val params = supportTopView?.layoutParams
        // 团队和点赞人员都未显示时使用较大的间距
        if (teamText?.let { it.visibility != View.VISIBLE } == true &&
            supportNewText?.let { it.visibility != View.VISIBLE } == true
        ) {
            params?.height =
                context.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hot_topic_support_top_height_big)
        } else {
            params?.height =
                context.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_hot_topic_support_top_height_small)
        }
        // Assigning the params back makes the view lay out again; changing the height field alone
        // would not.
        supportTopView?.layoutParams = params
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    fun setSupportSuccessListener(listener: () -> Unit) {
        this.supportSuccessListener = listener
    }

    /**
     * A null answerId returns without a toast or request. The network check runs before the
     * loading dialog is shown, so an offline tap shows only the no-network toast.
     */
    private fun supportTopic(answerId: Long?) {
        if (answerId == null) {
            return
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            activity?.showProgressDialog(null, 0, 0, false, false)
            InsuranceApi.likeTalkAnswer(answerId, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    // A null response or one with isSuccess false is sent to onError with code 0
                    // and the server message, so both failure paths dismiss the dialog and toast
                    // the message.
                    if (response != null && response.isSuccess) {
                        activity?.dismissLoading()
                        supportSuccessListener?.invoke()
                    } else {
                        onError(0, response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    activity?.dismissLoading()
                    ToastUtil.showToast(msg)
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }
}
