/*
 * Shows one meeting record and lets the user delete it. start() puts the meeting id and an
 * optional MeetingConfig into the Intent. initView reads them back, sets the star row's visibility
 * and builds an empty horizontal image strip. initData asks the presenter, which is built from the
 * same id extra, to load. onChannelSelected takes the loaded MeetingEntity, fills every view,
 * keeps the entity for image previews and installs the delete action. A successful delete posts
 * two EventBus events and closes the screen.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.ChannelListener
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerDisplayUtils
import com.ralnevex.insurance.customer.CustomerInterestLabelPresenter
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.evtelin.EventTracker as DataUploadManager
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EmptyModel
import com.ralnevex.insurance.customer.EventBusHelper
import com.shared.ImageAdapter
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.MeetingConfigEntity as MeetingConfig
import com.ralnevex.insurance.customer.MeetingEntity
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.ratingbar.RatingBarView
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用途：会面详情页
 */
class MeetingDetailsActivity : BaseActivity<CustomerInterestLabelPresenter>(), ChannelListener {

    /**
     * Nullable, but initView always assigns it with a default of 0L, so a missing extra becomes 0
     * rather than null.
     */
    private var meetingId: Long? = null
    private val mTvLocation: TextView? by bindView(R.id.tv_location)
    private val mNote: TextView? by bindView(R.id.note)
    private val mRvImg: RecyclerView? by bindView(R.id.rv_img)
    private val mBrHeader: BrHeaderView? by bindView(R.id.bhv_header)
    private val mName: TextView? by bindView(R.id.name)
    private val mContent: TextView? by bindView(R.id.content)
    private var imageAdapter: ImageAdapter? = null
    private val mIvGender: ImageView? by bindView(R.id.iv_gender)
    private val mTflType: TagFlowLayout? by bindView(R.id.tfl_type)
    private val mContainer: NestedScrollView? by bindView(R.id.container)
    private val mRbvStar: RatingBarView? by bindView(R.id.rvb_star)
    private val mRlStar: RelativeLayout? by bindView(R.id.rl_star)
    private val mTvStarEmpty: TextView? by bindView(R.id.tv_star_empty)
    private var isFlagged = false
    /**
     * Null when no config extra was passed; the star row then keeps the visibility set in the
     * layout.
     */
    private var meetingConfig : MeetingConfig?=null

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_add_meet_title))
        // These keys must match the ones written by start(); createPresenter reads the same
        // "meeting_id" key separately.
        meetingId = intent.getLongExtra("meeting_id", 0L)
        meetingConfig = intent.getParcelableExtra("meeting_config")
        // The rating bar is display-only on this screen.
        mRbvStar?.isClickable = false
        meetingConfig?.let {
            // A showReceipt of false or null hides the whole star row.
            mRlStar?.visibility = if (it.showReceipt == true) View.VISIBLE else View.GONE
        }
        // The adapter starts with no images and is filled later by onChannelSelected; the lambda
        // receives the tapped position.
        imageAdapter = ImageAdapter(ArrayList(), false)
        { currentPosition ->
            DataUploadManager.trackEventMap(100417, mapOf("type" to "0"))
            mRvImg?.let {
                // The preview list is pics with nulls removed, the same filtering used in
                // setImages, so a tapped position refers to the same image in both lists.
                ImagePreview.setImages(
                    mMeetingDetail.pics!!.filterNotNull()
                ).setRecyclerView(it).setPosition(currentPosition)
                    .setImageLoader { iv, url ->
                        iv.loadImagePlaceholder(url, CommonR.drawable.br_bg_transparent)
                    }.show(this)
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvImg?.layoutManager = layoutManager
        mRvImg?.adapter = imageAdapter

    }

    override fun onChannelSelected(result: MeetingEntity) {
        // A null starLevel counts as 0; a level of 0 or less shows the empty-star text instead of
        // the bar.
        val starLevel = result.starLevel ?: 0
        if (starLevel > 0) {
            mRbvStar?.setStar(result.starLevel ?: 0, false)
            mRbvStar?.visibility = View.VISIBLE
            mTvStarEmpty?.visibility = View.GONE
        } else {
            mRbvStar?.visibility = View.GONE
            mTvStarEmpty?.visibility = View.VISIBLE
        }
        // Kept so the image-click handler in initView can rebuild the preview list.
        mMeetingDetail = result
        mBrHeader?.setHeaderUrl(result.headUrl, result.custId, result.name)
        mName?.text = result.name
        val gender = result.sex
        // A null or empty sex hides the icon; any other code goes through getGenderIcon, which
        // falls back to the default icon.
        if (gender.isNullOrEmpty()) {
            mIvGender?.visibility = View.GONE
        } else {
            mIvGender?.visibility = View.VISIBLE
            mIvGender?.setImageResource(getGenderIcon(gender))
        }

        mTvLocation?.text = result.getPoiAddress()

        // A missing meetingTime is shown as the current time, formatted with the
        // dateTimeSecondSlash pattern.
        mContent?.text = getString(
            R.string.br_m_insurance_customer_meeting_records_edit_content,
            DateUtils2.formatMillis(
                result.meetingTime ?: System.currentTimeMillis(),
                DateUtils2.dateTimeSecondSlash.get()
            )
        )

        setTags(result.custTypes)
        isFlagged = result.isFail

        // When pics is null, the adapter keeps whatever images it already holds.
        result.pics?.let {
            imageAdapter?.setImages(it.filterNotNull(), result.showPic)
        }
        mNote?.text = result.content

        // The delete action only appears after data has arrived, because it is installed here.
        titleBarView.setActionText(getString(CommonR.string.br_delete)) {
            // ClickGuard is checked both on the action tap and on the confirm tap, so rapid
            // repeated taps don't open several dialogs or send several requests.
            if (ClickGuard.allowClick()) {
                DialogUtils.showConfirmDialog(
                    this,
                    message = getString(R.string.br_m_insurance_meeting_list_delete),
                    okClickListener = {
                        if (ClickGuard.allowClick()) {
                            meetingId?.let { id ->
                                InsuranceApi.deleteMeeting2(
                                    id,
                                    object : ApiCallback<BaseEntity3<Any>>() {
                                        override fun onSuccess(response: BaseEntity3<Any>?) {
                                            // The screen closes only when the response says it
                                            // succeeded; a null or unsuccessful response leaves it
                                            // open.
                                            if (response?.isSuccess == true) {
                                                // Both events are posted before finish(), so
                                                // subscribers elsewhere can refresh their lists.
                                                EventBusHelper.post(CustomerVisitRecordsCompleteEvent(null))
                                                EventBusHelper.post(EmptyModel())
                                                finish()
                                            }
                                        }

                                        override fun onError(code: Int, message: String?) {
                                        }
                                    }
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CustomerListHelper) {
        throw NullPointerException()
    }

    /**
     * Copies types into a new list so a null input is handled the same as an empty one, which
     * hides the tag layout.
     */
    private fun setTags(types: ArrayList<Int>?) {

        val tagList = ArrayList<Int>().apply {
            types?.let {
                addAll(it)
            }
        }

        if (tagList.isEmpty()) {
            mTflType?.visibility = View.GONE
        } else {
            mTflType?.visibility = View.VISIBLE
            mTflType?.adapter = object : TagAdapter<Int>(tagList) {
                override fun getView(flowLayout: FlowLayout, position: Int, type: Int): View {
                    val inflater = LayoutInflater.from(flowLayout.context)
                    val view = inflater.inflate(
                        R.layout.br_m_insurance_item_customer_type,
                        flowLayout,
                        false
                    )
                    val tvType = view.findViewById<TextView>(R.id.tv_type)
                    val ivGoldType = view.findViewById<ImageView>(R.id.iv_gold_type)
                    // Type 10 shows only the image view; every other code shows the text view,
                    // labelled by CustomerDisplayUtils.
                    if (type == 10) {
                        ivGoldType.visibility = View.VISIBLE
                        tvType.visibility = View.GONE
                    } else {
                        ivGoldType.visibility = View.GONE
                        tvType.visibility = View.VISIBLE
                        CustomerDisplayUtils.bindCustomerTypeLabel(tvType, type, false)
                    }
                    return view
                }
            }
        }
    }

    /**
     * Must be set by onChannelSelected before the image-click handler reads it, since a lateinit
     * property can't be read before it is assigned.
     */
    private lateinit var mMeetingDetail: MeetingEntity

    companion object {
        /**
         * A null context does nothing; when meetingConfig is omitted, a null extra is stored.
         */
        fun start(context: Context?, meetingId: Long, meetingConfig: MeetingConfig? = null) {
            context?.let {
                val intent = Intent(it, MeetingDetailsActivity::class.java).putExtra(
                    "meeting_id",
                    meetingId
                ).putExtra("meeting_config",meetingConfig)
                it.startActivityIfReady(intent)
            }

        }

        /** Icon for the gender code: "M" male, "F" female, otherwise the default customer icon. */
        fun getGenderIcon(sex: String?): Int {
            // The match is exact and case-sensitive, so "m" or "male" get the default icon.
            return when (sex) {
                "M" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_male
                "F" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_female
                else -> R.mipmap.br_m_insurance_ic_customer_def
            }
        }
    }

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_meeting_details

    /**
     * Reads the id straight from the Intent instead of the meetingId field, so it does not depend
     * on initView having run first.
     */
    override fun createPresenter(): CustomerInterestLabelPresenter? {
        return CustomerInterestLabelPresenter(
            this,
            intent.getLongExtra("meeting_id", 0L)
        )
    }

    /**
     * Hands the scroll container to the base class as the content view.
     */
    override fun getContentView(): View?
        = mContainer

    override fun initData(savedInstanceState: Bundle?) {
        // Nothing loads if the base class has no presenter.
        presenter?.load()
    }

}
