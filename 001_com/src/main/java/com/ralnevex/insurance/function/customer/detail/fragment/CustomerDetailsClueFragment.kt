/*
 * Shows a customer's clue panel: three stat rows, a tag cloud, a list of scripted talk items and a
 * profile-completeness rate. The presenter is built with the customer id. initViews asks it to
 * load clue data, and it answers through showDetail, which fills the panels, and showRecord, which
 * swaps one talk item after a "next" request. The talk adapter gets three click handlers: play
 * (video, audio or text-to-speech), copy and load next. The shared player and TtsManager are
 * stopped on pause and before a different kind of playback starts. The completeness rate is
 * fetched at start and again on each CustomerDocumentChange event.
 */
package com.ralnevex.insurance.function.customer.detail.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.CompletenessChecker
import com.ralnevex.insurance.customer.CustomerCluePresenter
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerReferralInfoEntity
import com.ralnevex.insurance.customer.PremiumDetailView
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.TalkingAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentWithDefault
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerEntity3 as CustomerEntity
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.common.R as CommonR

/**
 * Implements PremiumDetailView so the presenter can push its results back through showDetail and
 * showRecord.
 */
class CustomerDetailsClueFragment : BaseFragment<CustomerCluePresenter>(), PremiumDetailView {

    private val mTvArticleUnit by bindView<TextView>(R.id.tv_article_unit)
    private val mTvVisitUnit by bindView<TextView>(R.id.tv_visit_unit)
    private val mTvFaceUnit by bindView<TextView>(R.id.tv_face_unit)

    private val mTvArticleNum by bindView<TextView>(R.id.tv_article_num)
    private val mTvArticleName by bindView<TextView>(R.id.tv_article_name)

    private val mTvVisitNum by bindView<TextView>(R.id.tv_visit_num)
    private val mTvVisitName by bindView<TextView>(R.id.tv_visit_name)

    private val mTvFaceNum by bindView<TextView>(R.id.tv_face_num)
    private val mTvFaceName by bindView<TextView>(R.id.tv_face_name)

    /**
     * Filled by bindCustomerTags only when the clue data has a non-empty tag list.
     */
    private val mTflCustomerTags by bindView<TagFlowLayout>(R.id.tfl_customer_tags)

    private val mNsvContent by bindView<NestedScrollView>(R.id.nsv_content)


    private val mCardViewTag by bindView<CardView>(R.id.card_view_tag)
    private val mCardViewTalk by bindView<CardView>(R.id.card_view_talk)

    private val mLlClueInfo by bindView<LinearLayout>(R.id.ll_clue_info)
    private val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val mTvCustomerInfoRate by bindView<TextView>(R.id.tv_customer_info_rate)

    /**
     * Read from the fragment arguments, and 0 if never set. It feeds both the presenter and the
     * completeness queries.
     */
    private var mCustomerId by argumentWithDefault(0L)
    /**
     * Read only in initViews, where it decides hasSpecialType.
     */
    private var mEntity by argumentNullable<CustomerEntity>()

    /**
     * Stays null until initViews runs. showDetail and showRecord reach it through safe calls, so
     * talk data that arrives earlier is dropped.
     */
    private var adapter: TalkingAdapter? = null

    /**
     * Passed into TalkingAdapter when it is constructed, so any change after initViews does not
     * reach the list.
     */
    private var hasSpecialType = false

    /**
     * The player instance is shared. Every playback path stops it before handing off to TTS or
     * video.
     */
    private val mPlayer by lazy {
        MPlayerHelper.instance
    }

    companion object {
        /**
         * Takes a snapshot of the LiveData's current value, so later updates to that LiveData
         * never reach this fragment. A null LiveData or a null value leaves mEntity null.
         */
        fun newInstance(
            customerId: Long,
            data: MutableLiveData<CustomerEntity>?
        ): CustomerDetailsClueFragment {
            return CustomerDetailsClueFragment().apply {
                this.mCustomerId = customerId
                this.mEntity = data?.value
            }
        }
    }

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_customer_clue

    /**
     * Depends on mCustomerId already being set, which newInstance does right after construction.
     */
    override fun createPresenter(): CustomerCluePresenter {
        return CustomerCluePresenter(mCustomerId, this)
    }

    /**
     * Opts in to EventBus, which the onCustomerDocumentChange subscriber relies on.
     */
    override fun isEventBusEnabled() = true

    override fun getStateView() = mNsvContent

    /**
     * Stops both audio sources so nothing keeps playing once the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        TtsManager.stop()
        mPlayer.stop()
    }

    /**
     * A null bean changes nothing, so every panel keeps its earlier state. Otherwise each of the
     * three sections is shown or hidden on its own, based on its own list.
     */
    override fun showDetail(bean: CustomerReferralInfoEntity?) {
        if (bean == null) {
            return
        }
        val types = bean.manageEntityList
        // The three slots are filled by index: entry 0 goes to the article row, 1 to visit, 2 to
        // face. Entries past index 2 are ignored. An empty list hides the whole block, and rows
        // without a matching entry keep whatever text they already had.
        if (!types.isNullOrEmpty()) {
            mLlClueInfo?.visibility = View.VISIBLE
            for ((index, item) in types.withIndex()) {
                when (index) {
                    0 -> {
                        mTvArticleNum?.text = item.value
                        mTvArticleName?.text = item.name
                        mTvArticleUnit?.text = item.unit
                    }

                    1 -> {
                        mTvVisitNum?.text = item.value
                        mTvVisitName?.text = item.name
                        mTvVisitUnit?.text = item.unit
                    }

                    2 -> {
                        mTvFaceNum?.text = item.value
                        mTvFaceName?.text = item.name
                        mTvFaceUnit?.text = item.unit
                    }
                }
            }
        } else {
            mLlClueInfo?.visibility = View.GONE
        }

        // 对应文档客户标签内容
        val tags = bean.tagList
        // When the card is hidden, the flow layout keeps its previous adapter.
        if (!tags.isNullOrEmpty()) {
            mCardViewTag?.visibility = View.VISIBLE
            bindCustomerTags(tags)
        } else {
            mCardViewTag?.visibility = View.GONE
        }

        // 对应文档专属话术内容
        val tips = bean.entityList
        if (tips.isNullOrEmpty()) {
            mCardViewTalk?.visibility = View.GONE
        } else {
            mCardViewTalk?.visibility = View.VISIBLE
            // 展示专属话术
            adapter?.replaceData(tips, true)
        }
    }

    /**
     * Overwrites the item at position in the adapter's list and redraws just that row. The
     * position comes from the "next" handler through presenter.loadClueItem, so it must still be a
     * valid index when the reply arrives.
     */
    override fun showRecord(talkEntity: TalkItem, position: Int) {
        adapter?.data?.set(position, talkEntity)
        adapter?.notifyItemRangeChanged(position, 1)
    }

    override fun initViews() {
        mEntity?.let { entity ->
            val types = entity.custTypes
            if (types != null) {
                // Example: custTypes [2, 5] gives true, [4] gives false, and a null list leaves
                // the flag false.
                hasSpecialType = types.contains(1) || types.contains(2) || types.contains(3)
            }
        }
        // The context is captured once. Every click handler checks it for null and passes the
        // ClickGuard throttle before acting.
        val view = this.context

        mRecyclerView?.setScrollBarSize(0)
        adapter = TalkingAdapter(
            ArrayList<TalkItem>(),
            hasSpecialType,
            { clueEntity: TalkItem, position: Int ->
                if (view != null && ClickGuard.allowClick()) {
                    // Playback priority is video, then sound, then the spoken text. Both audio
                    // sources are stopped before the video screen opens.
                    if (!clueEntity.videoUrl.isNullOrEmpty()) {
                        mPlayer.stop()
                        TtsManager.stop()
                        view.startActivityIfReady(
                            VideoPlayerActivity.createIntent(
                                view,
                                clueEntity.videoUrl,
                                "",
                                true
                            )
                        )
                    } else if (!clueEntity.soundUrl.isNullOrEmpty()) {
                        // Sound is played only while the app is active. Otherwise a toast is shown
                        // and nothing plays.
                        if (isAppActive(BrBaseModuleApplication.getApplication())) {
                            TtsManager.stop()
                            mPlayer.play(view, clueEntity.soundUrl)
                        } else {
                            ToastUtil.showAppInactive()
                        }
                    } else {
                        // With no media URL, the item's content text is read aloud after stopping
                        // the player.
                        mPlayer.stop()
                        TtsManager
                            .speakAlways(InsuranceApplication.application, clueEntity.content)
                    }
                }
            },
            { clueEntity: TalkItem, position: Int ->
                if (view != null && ClickGuard.allowClick()) {
                    // Copies the item's text to the clipboard. The callback then shows a success
                    // toast.
                    ClipboardUtils.copyText(view, clueEntity.content) {
                        ToastUtil.show(
                            InsuranceApplication.application
                                .getString(R.string.br_m_insurance_copy_success)
                        )
                    }
                }
            },
            { clueEntity: TalkItem, position: Int ->
                if (view != null && ClickGuard.allowClick()) {
                    // Any current playback is stopped first. Only an explicit false for haveNext
                    // blocks the request, so a null value still loads the next item.
                    mPlayer.stop()
                    TtsManager.stop()
                    if (clueEntity.haveNext == false) {
                        ToastUtil.show(getString(R.string.br_m_insurance_no_more))
                        return@TalkingAdapter
                    }
                    // The presenter replies through showRecord with the same position, and that
                    // row is replaced in place.
                    presenter?.loadClueItem(clueEntity.id, position)
                }
            })

        mRecyclerView?.adapter = adapter
        mRecyclerView?.layoutManager = LinearLayoutManager(view)

        // 加载线索数据
        presenter?.loadClueData()

        // 获取客户资料完整性数据
        CompletenessChecker.checkCompleteness(mCustomerId) { _, rateStr ->
            mTvCustomerInfoRate?.text = rateStr
        }
    }

    /**
     * 文档数据变化监听
     *
     * @param event 文档数据变化对象
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onCustomerDocumentChange(event: CustomerDocumentChange) {
        // 获取客户资料完整性数据
        CompletenessChecker.checkCompleteness(mCustomerId) { _, rateStr ->
            mTvCustomerInfoRate?.text = rateStr
        }
    }


    /**
     * Installs a new TagAdapter on every call. Each tag view is inflated without attaching it to
     * the parent, and its grey text color and stroked background are set in code.
     */
    private fun bindCustomerTags(list: ArrayList<String>) {
        mTflCustomerTags?.adapter = object : TagAdapter<String>(list) {
            override fun getView(flowLayout: FlowLayout, position: Int, entity: String): View {
                // Inflates with the application context, so the view is styled from the
                // application's theme rather than the activity's.
                val textView = LayoutInflater.from(InsuranceApplication.application)
                    .inflate(
                        R.layout.br_m_insurance_tag_customer_twenty_eight_text,
                        flowLayout,
                        false
                    ) as TextView
                textView.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application,
                        CommonR.color.br_color_969696
                    )
                )
                textView.setBackgroundResource(R.drawable.br_m_insurance_bg_969696_a40_50round_stroke)
                textView.text = entity
                return textView
            }
        }
    }

}
