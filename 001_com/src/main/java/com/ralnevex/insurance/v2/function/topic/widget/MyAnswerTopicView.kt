/*
 * Shows one answer as a custom RelativeLayout: avatar, name, like count and state, the answer text
 * with runs of blank lines collapsed, its creation time, up to three image thumbnails with a
 * "more" count, and a horizontal RecyclerView holding the full image list. bindData stores the
 * answer and host activity, and the click handlers read both later, so clicks act on whatever was
 * bound last. A like click on an answer not yet liked goes to submitSupport, which calls
 * ApiClient. That call shows and dismisses the activity's progress dialog and, on success, runs
 * the listener given to setSupportSuccessListener. A thumbnail click opens ImagePreview at that
 * index over the answer's whole image list.
 */
package com.ralnevex.insurance.v2.function.topic.widget

import android.annotation.SuppressLint
import android.content.Context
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
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.HotTopicAnswerImageAdapter
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.loadImageSized

/**
 * 回答内容
 */
class MyAnswerTopicView @SuppressLint("CustomViewStyleable") @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Every view field is nullable and assigned once in init from the inflated layout, so each use
     * goes through a safe call.
     */
    private var avatarView: ImageView?
    private var nameView: TextView?
    private var supportTopView: View?
    private var supportLayout: LinearLayout?
    private var supportIcon: ImageView?
    private var supportNumView: TextView?
    private var contentView: ExpandableTextView?
    private var moreImgView: TextView?
    private var img1View: ImageView?
    private var img2View: ImageView?
    private var img3View: ImageView?
    private var imgLayout1: RelativeLayout?
    private var imgLayout2: RelativeLayout?
    private var imgLayout3: RelativeLayout?
    private var timeView: TextView?
    private var imgRecyclerView: RecyclerView?
    private var activity: BaseActivity<*>? = null
    /**
     * Stays null until setSupportSuccessListener is called; a successful like then only dismisses
     * the dialog.
     */
    private var supportSuccessListener: (() -> Unit)? = null
    /**
     * Receives the answer's full image list in bindData; the RecyclerView it drives is also handed
     * to ImagePreview.
     */
    private var imgAdapter: HotTopicAnswerImageAdapter?

    private var answer: AnswerInfo? = null

    /**
     * Inflation with attachToRoot true makes the layout's views children of this view, so the
     * findViewById calls below must come after it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_my_answer_topic, this, true)

        avatarView = findViewById(R.id.iv_header)
        nameView = findViewById(R.id.tv_name)
        supportTopView = findViewById(R.id.v_support_top)
        supportLayout = findViewById(R.id.ll_support)
        supportIcon = findViewById(R.id.iv_support)
        supportNumView = findViewById(R.id.tv_support_num)
        contentView = findViewById(R.id.tv_content)
        moreImgView = findViewById(R.id.tv_img_more)
        img1View = findViewById(R.id.iv_img_1)
        img2View = findViewById(R.id.iv_img_2)
        img3View = findViewById(R.id.iv_img_3)
        imgLayout1 = findViewById(R.id.rl_img_1)
        imgLayout2 = findViewById(R.id.rl_img_2)
        imgLayout3 = findViewById(R.id.rl_img_3)
        timeView = findViewById(R.id.tv_time)
        imgRecyclerView = findViewById(R.id.rv_img)

        // Runs only when ClickGuard.allowClick() returns true. If no answer is bound,
        // answer?.isLike == false is false, so the retry hint toast is shown instead of a request.
        supportLayout?.setOnClickListener { v -> if (ClickGuard.allowClick()) {
            if (answer?.isLike == false) {
                submitSupport(answer?.answerId)
            } else {
                ToastUtil.showToast(R.string.br_m_insurance_topic_answer_content_retry_like_hint)
            }
        } }
        // The layout manager is set to horizontal, so the image list scrolls sideways.
        imgAdapter = HotTopicAnswerImageAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        imgRecyclerView?.layoutManager = linearLayoutManager
        imgRecyclerView?.adapter = imgAdapter

        // The indices 0, 1 and 2 match the first three entries of answer.imgs, which is the same
        // list the preview opens.
        img1View?.setOnClickListener  { v -> if (ClickGuard.allowClick()) {
            showPreview(0)
        } }
        img2View?.setOnClickListener  { v -> if (ClickGuard.allowClick()) {
            showPreview(1)
        } }
        img3View?.setOnClickListener  { v -> if (ClickGuard.allowClick()) {
            showPreview(2)
        } }

    }

    fun setSupportSuccessListener(listener: () -> Unit) {
        this.supportSuccessListener = listener
    }

    /**
     * A null id returns with no feedback. Without a network only a toast is shown and nothing is
     * sent. The bound answer's isLike and likeCount are not changed here, so the caller refreshes
     * through the success listener.
     */
    private fun submitSupport(answerId: Long?) {
        if (answerId == null) {
            return
        }
        val networkAvailable = NetworkUtils.isNetworkAvailable(context)
        if (networkAvailable) {
            // The progress dialog needs the activity from bindData; if that was null, no dialog
            // appears but the request is still sent.
            this.activity?.showProgressDialog(null, 0, 0, false, false)
            ApiClient.likeTalkAnswer(
                answerId,
                object : ApiCallback<ApiResponse<Any>>() {
                    override fun onSuccess(response: ApiResponse<Any>?) {
                        // A null response or a null isSuccess counts as failure.
                        if (true == response?.isSuccess) {
                            activity?.dismissLoading()
                            supportSuccessListener?.invoke()
                        } else {
                            // Failures reuse onError with code 0, so the dialog is dismissed and
                            // the server's message is toasted the same way as a transport error.
                            onError(0, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        activity?.dismissLoading()
                        ToastUtil.showToast(message)
                    }
                }
            )
        } else {
            ToastUtil.showNoNetworkToast()
        }
    }


    /**
     * Does nothing unless the images, the RecyclerView and the bound activity are all non-null.
     */
    private fun showPreview(position: Int) {
        val images = answer?.imgs
        val recyclerView = imgRecyclerView
        val currentActivity = activity
        if (images != null && recyclerView != null && currentActivity != null) {
            ImagePreview.with(images).setRecyclerView(recyclerView)
                .indicatorType("INDICATOR_TYPE_TEXT")
                .position(position)
                .setImageLoader(object : ImagePreview.ImageLoader {
                    override fun loadImage(iv: ImageView, url: String) {
                        iv.loadImageSized(url, com.ralnevex.common.R.drawable.br_bg_transparent)
                    }
                }).start(currentActivity)
        }
    }


    /**
     * 方法描述：填充数据
     *
     * @param entity 数据
     */
    fun bindData(entity: AnswerInfo, activity: BaseActivity<*>?) {
        // These two fields are what later like and preview clicks read; rebinding a reused view
        // replaces them.
        this.answer = entity
        this.activity = activity

        // With zero likes the count is hidden, although its text is still set to "0".
        supportNumView?.visibility = if (entity.likeCount > 0) View.VISIBLE else View.GONE
        supportNumView?.text = entity.likeCount.toString()
        supportIcon?.setBackgroundResource(if (entity.isLike) R.mipmap.br_m_insurance_ic_topic_support_selected else R.mipmap.br_m_insurance_ic_topic_support_normal)

        // 将2个换行转1个
        var contents = entity.answer?.let { it.replace("\n\n", "\n") }
        // One replace pass turns "\n\n\n" into "\n\n", because matches don't overlap, so the loop
        // repeats until no double newline is left; four newlines go "\n\n" then "\n". A null
        // answer stays null and the loop is skipped.
        while (contents?.contains("\n\n") == true) {
            contents = contents?.let { it.replace("\n\n", "\n") }
        }

        contentView?.setContent(contents)

        // 方法描述：填充头像
        AvatarLoader.loadCircleWithPlaceholder(
            entity.head,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
            com.ralnevex.common.R.mipmap.br_ic_agent_head_def,
            avatarView
        )

        // A missing name falls back to the localized "unknown" string.
        nameView?.text = entity.name ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)

        if (entity.createTime != null) {
            timeView?.visibility = View.VISIBLE
            // The null check above is what makes the !! here hold.
            timeView?.text = context.getString(R.string.br_m_insurance_topic_answer_time_format_4, DateFormatUtils.formatMillis(entity.createTime!!, DateFormatUtils.dateTimeMinuteSlash.get()))
        } else {
            timeView?.visibility = View.GONE
        }

        val imgs = entity.imgs
        // A null or empty list clears the adapter and hides all three slots. moreImgView's
        // visibility is only set in the 3-image and larger branches, so here and for one or two
        // images it keeps its previous state.
        if (imgs.isNullOrEmpty()) {
            imgAdapter?.clearData()
            imgLayout1?.visibility = View.GONE
            imgLayout2?.visibility = View.GONE
            imgLayout3?.visibility = View.GONE
        } else {
            // imgs不为空
            when (imgs.size) {
                1 -> {
                    imgLayout1?.visibility = View.VISIBLE
                    // INVISIBLE, not GONE, so the unused slots still take up their layout space.
                    imgLayout2?.visibility = View.INVISIBLE
                    imgLayout3?.visibility = View.INVISIBLE

                    img1View?.loadImageSized(imgs[0], R.mipmap.br_m_insurance_bg_topic_img)
                }
                2 -> {
                    imgLayout1?.visibility = View.VISIBLE
                    imgLayout2?.visibility = View.VISIBLE
                    imgLayout3?.visibility = View.INVISIBLE

                    img1View?.loadImageSized(imgs[0], R.mipmap.br_m_insurance_bg_topic_img)
                    img2View?.loadImageSized(imgs[1], R.mipmap.br_m_insurance_bg_topic_img)
                }
                3 -> {
                    imgLayout1?.visibility = View.VISIBLE
                    imgLayout2?.visibility = View.VISIBLE
                    imgLayout3?.visibility = View.VISIBLE
                    moreImgView?.visibility = View.GONE

                    img1View?.loadImageSized(imgs[0], R.mipmap.br_m_insurance_bg_topic_img)
                    img2View?.loadImageSized(imgs[1], R.mipmap.br_m_insurance_bg_topic_img)
                    img3View?.loadImageSized(imgs[2], R.mipmap.br_m_insurance_bg_topic_img)
                }
                else -> {
                    imgLayout1?.visibility = View.VISIBLE
                    imgLayout2?.visibility = View.VISIBLE
                    imgLayout3?.visibility = View.VISIBLE
                    moreImgView?.visibility = View.VISIBLE

                    img1View?.loadImageSized(imgs[0], R.mipmap.br_m_insurance_bg_topic_img)
                    img2View?.loadImageSized(imgs[1], R.mipmap.br_m_insurance_bg_topic_img)
                    img3View?.loadImageSized(imgs[2], R.mipmap.br_m_insurance_bg_topic_img)
                    // The label gets the count beyond the three thumbnails; for 5 images it
                    // receives 5 - 3 = 2.
                    moreImgView?.text = context.getString(R.string.br_m_insurance_topic_info_img_more_num,(imgs.size - 3))
                }
            }
            val datas = imgs
            // The adapter always gets the whole list, including images past the third.
            imgAdapter?.setNewData(datas)
        }

    }

}
