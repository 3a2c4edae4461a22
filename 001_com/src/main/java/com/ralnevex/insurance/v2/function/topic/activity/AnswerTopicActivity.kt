/*
 * Lets the user write a text answer to a topic and attach up to nine local images, then submit
 * them through the presenter. A caller opens it with start, and initData copies the extras into
 * fields for later use. initView wires the close and commit buttons, the image picker, the
 * character counter and the image grid. The selectedImages list is one instance shared by the
 * picker request, the adapter and the submit call, so every change to it is made in place and
 * followed by adapter notifications and updateImageLayout. Picker results come back in
 * onActivityResult under request code 200.
 */
package com.ralnevex.insurance.v2.function.topic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DragCallback
import com.ralnevex.insurance.customer.SelectedImageAdapter as ImageAdapter
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.ImagePicker
import com.shared.ImagePreview
import com.shared.FileUriHelper as ImageUriUtils
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.RefreshableView
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.v2.function.topic.mvp.AnswerTopicPresenter

import kotterknife.bindView

class AnswerTopicActivity : BaseActivity<AnswerTopicPresenter>(), RefreshableView {
    companion object {
        private const val KEY_TALK_ID = "key_talk_id" //话题id
        private const val KEY_PLAN_ID = "key_plan_id" //计划id
        private const val KEY_PLAN_ITEM_ID = "key_plan_item_id" //计划任务项id
        private const val KEY_SERVICE_TIME = "key_service_time" //服务时间
        private const val KEY_TOPIC_TYPE = "key_topic_type" //话题类型
        private const val KEY_TOPIC_TITLE = "key_topic_title" //话题标题

        /**
         * @param talkId 话题id
         * @param planId 计划id（非必填,用于问答列表传参）
         * @param planItemId 计划任务项id（非必填,用于问答列表传参）
         * @param topicType 话题类型
         */
        fun start(
            context: Context?,
            talkId: Long?,
            planId: Long?,
            planItemId: Long?,
            serviceTime: Long,
            topicType: String?,
            topicTitle: String?
        ) {
            // Nothing is launched without a context and a talk id; planId and planItemId may be
            // null, and a null extra reads back as the default 0 in initData.
            if (context == null || talkId == null) return
            context.startActivity(Intent(context, AnswerTopicActivity::class.java).apply {
                putExtra(KEY_TALK_ID, talkId)
                putExtra(KEY_PLAN_ID, planId)
                putExtra(KEY_PLAN_ITEM_ID, planItemId)
                putExtra(KEY_SERVICE_TIME, serviceTime)
                putExtra(KEY_TOPIC_TYPE, topicType)
                putExtra(KEY_TOPIC_TITLE, topicTitle)
            })
        }
    }

    /**
     * These hold 0 or null until initData runs, and initData then fills all of them from the
     * launching intent.
     */
    private var talkId: Long = 0L
    private var planId: Long = 0L
    private var planItemId: Long = 0L
    private var serviceTime: Long = 0L
    private var topicType: String? = null
    private var topicTitle: String? = null
    private var imageAdapter: ImageAdapter? = null
    private val mRootView: SlidePanel? by bindView(R.id.mfl_view)
    private val mLlClose: LinearLayout? by bindView(R.id.ll_close)
    private val mTvCommit: TextView? by bindView(R.id.tv_commit)
    private val mEtContent: EditText? by bindView(R.id.et_content)
    private val mTvContentNum: TextView? by bindView(R.id.tv_content_count)
    private val mRecyclerView: RecyclerView? by bindView(R.id.rv_images)
    private val mVSelectImages: View? by bindView(R.id.v_Select_images_bottom_line)
    private val mRlSelectImages: RelativeLayout? by bindView(R.id.rl_select_image)
    /**
     * The adapter, the picker and the submit call all use this same list object, so it is cleared
     * and refilled rather than reassigned; a new list would leave the adapter showing stale items.
     */
    private var selectedImages: ArrayList<String> = ArrayList()
    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_topic_answer

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun createPresenter(): AnswerTopicPresenter? = AnswerTopicPresenter(this)

    override fun initData(bundle: Bundle?) {
        // A missing extra falls back to 0 for the ids and the service time, and to null for the
        // two strings.
        talkId = intent.getLongExtra(KEY_TALK_ID, 0)
        planId = intent.getLongExtra(KEY_PLAN_ID, 0)
        planItemId = intent.getLongExtra(KEY_PLAN_ITEM_ID, 0)
        serviceTime = intent.getLongExtra(KEY_SERVICE_TIME, 0)
        topicType = intent.getStringExtra(KEY_TOPIC_TYPE)
        topicTitle = intent.getStringExtra(KEY_TOPIC_TITLE)
    }

    override fun initView() {
        // Both callbacks return true unconditionally, so the panel is told that every touch counts
        // as inside and that its content can always scroll vertically in either direction.
        mRootView?.setMainBottomTargetListener(object : SlidePanel.MainBottomTargetListener {
            override fun canScrollVertically(direction: Int): Boolean {
                return true
            }

            override fun isTouchInside(ev: MotionEvent): Boolean {
                return true
            }
        })
        //展开面板
        mRootView?.post { mRootView?.expand() }
        mLlClose?.setOnClickListener {
            // Each click handler in this screen acts only when ClickGuard.allowClick() returns
            // true, so a rejected tap does nothing at all.
            if (ClickGuard.allowClick()) {
                finish()
            }
        }
        mTvCommit?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The text is sent untrimmed, along with the current image paths. The analytics
                // event below is built and sent right after this call, whatever the submit outcome
                // turns out to be.
                presenter?.submitAnswer(talkId, mEtContent?.text.toString(), selectedImages,serviceTime)
                val map = LinkedHashMap<String, CharSequence?>()
                // Content is recorded only if it is non-blank after trimming, but the untrimmed
                // text is what gets stored; for example "  hi " is kept as "  hi ".
                if (mEtContent?.text.toString().trim().isNotEmpty()) {
                    map["topic_content"] = mEtContent?.text.toString()
                }
                // Null or empty type and title are left out of the map, so the event may carry
                // only some of the three keys, or none.
                if(topicType != null && topicType?.isNotEmpty() == true)
                {
                    map["topic_type"] = topicType
                }
                if(topicTitle != null && topicTitle?.isNotEmpty() == true)
                {
                    map["topic_title"] = topicTitle
                }
                // The map is never null here, so the event is always sent, even when it is empty.
                map?.let { it1 -> AnalyticsTracker.showMessageAt("PublishCommentClick", it1) }
            }
        }
        mRlSelectImages?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The request code 200 must match the check in onActivityResult. The limit of 9
                // matches the cap in updateImageLayout. The current selection is passed in, so the
                // picker returns the complete new set rather than only the additions.
                ImagePicker.create()
                    .showCamera(false)
                    .count(9)
                    .selected(selectedImages)
                    .multiSelect(true)
                    .crop(false)
                    .preview(false)
                    .start(this, 200)
            }
        }
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The counter shows the raw character count, spaces included, in grey when the field
            // is empty and in blue otherwise.
            override fun afterTextChanged(s: Editable?) {
                val inputString = mEtContent?.text?.toString()
                if (inputString != null) {
                    val length = inputString.length
                    if (length == 0) {
                        mTvContentNum?.setTextColor(
                            ContextCompat.getColor(
                                hostContext,
                                CommonR.color.br_color_969696
                            )
                        )
                    } else {
                        mTvContentNum?.setTextColor(
                            ContextCompat.getColor(
                                hostContext,
                                CommonR.color.br_color_0072ff
                            )
                        )
                    }
                    mTvContentNum?.text = "${length}"
                }
            }
        })
        //调整recycerView
        initRecyclerView()
        //图片布局
        updateImageLayout()

        KeyboardUtils.showSoftInput(mEtContent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and missing data leave the selection unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            val resultList = data.getStringArrayListExtra("select_result")
            resultList?.let {
                // The old items are reported as removed before the new ones are inserted, which
                // keeps the adapter counts consistent. For example, 3 old images and 5 returned
                // gives remove(0, 3) and then insert(0, 5).
                val start = selectedImages.size
                selectedImages.clear()
                imageAdapter?.notifyItemRangeRemoved(0,start)

                selectedImages.addAll(it)
                imageAdapter?.notifyItemRangeInserted(0,selectedImages.size)
                updateImageLayout()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // The grid has three columns, which is the same three-per-row layout that
        // updateImageLayout sizes for.
        mRecyclerView?.layoutManager = GridLayoutManager(this@AnswerTopicActivity, 3)
        // Enabling drag on long press lets the user reorder images; the shared list has to change
        // with the grid for the new order to reach submitAnswer.
        val itemTouchHelper = ItemTouchHelper(object : DragCallback() {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        })
        itemTouchHelper.attachToRecyclerView(mRecyclerView)

        // The first callback receives the position of a tapped image and opens a preview of the
        // whole list at that position; the second receives the position of an image to delete.
        imageAdapter = ImageAdapter(this,selectedImages, {
            if (ClickGuard.allowClick()) {
                mRecyclerView?.let { container ->
                    ImagePreview.with(selectedImages)
                        .recyclerView(container)
                        .position(it)
                        .loader(object : ImagePreview.ImageLoader {
                            override fun loadImage(iv: ImageView, url: String) {
                                // When ToastUtil2.isAvailable() is true, the local path is turned
                                // into a Uri string through FileUriHelper. If getUri returns null,
                                // the loader receives a null string and falls back to the
                                // transparent error drawable.
                                val imageUrl = if (ToastUtil2.isAvailable()) {
                                    val imageUri: Uri? =
                                        ImageUriUtils.getUri(
                                            this@AnswerTopicActivity,
                                            url
                                        )
                                    imageUri?.toString()
                                } else {
                                    url
                                }
                                ImageBinder.loadImageWithError(iv, imageUrl, CommonR.drawable.br_bg_transparent)
                            }
                        })
                        .start(this@AnswerTopicActivity)
                }
            }
        }, {
            if (ClickGuard.allowClick()) {
                // The list is changed in place and the whole adapter is refreshed;
                // updateImageLayout then brings back the add tile if the count has dropped below
                // 9.
                selectedImages.removeAt(it)
                imageAdapter?.notifyDataSetChanged()
                updateImageLayout()
            }
        })
        mRecyclerView?.adapter = imageAdapter
    }

    override fun reload() {
        // Opens the my-answers screen for the same plan and plan item (either may be 0 if not
        // supplied), and then closes this screen.
        MyAnswerTopicActivity.start(this, planId, planItemId)
        finish()
    }

    /**
     * The add tile is hidden once 9 images are chosen. The bottom-line view is sized from the
     * image count: the width follows count % 3 (image_width, width_2, width_3) and the height
     * follows count / 3 (border_width, height_2, height_3). For example, 4 images give width_2 and
     * height_2. At 9 no branch matches, so the previous size stays.
     */
    private fun updateImageLayout() {
        val lpSelectImages = mVSelectImages?.layoutParams
        mRlSelectImages?.visibility =
            if (selectedImages.size < 9) View.VISIBLE else View.GONE

        when (selectedImages.size) {
            0 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_width)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_border_width)
            }
            1 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_2)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_border_width)
            }
            2 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_3)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_border_width)
            }
            3 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_width)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_2)
            }
            4 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_2)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_2)
            }
            5 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_3)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_2)
            }
            6 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_image_width)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_3)
            }
            7 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_2)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_3)
            }
            8 -> {
                lpSelectImages?.width =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_width_3)
                lpSelectImages?.height =
                    resources.getDimensionPixelOffset(R.dimen.br_m_insurance_topic_answer_select_image_height_3)
            }
        }
        // The params are assigned back to the view because changing their fields alone does not
        // request a new layout.
        mVSelectImages?.layoutParams = lpSelectImages
    }
}
