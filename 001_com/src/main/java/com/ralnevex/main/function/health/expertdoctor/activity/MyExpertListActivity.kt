/*
 * Shows a health-expert screen: a three-column grid of health tag sections, with a list of experts
 * placed above the grid as its header, plus text and voice search entry points. initData shows
 * loading and asks the presenter for tag sections. The presenter answers through showTags and
 * showSectionTags, which replace the shared lists and refresh their adapters. Tapping an expert or
 * a non-header tag checks the network, logs an event and opens ExpertDetailActivity. Voice search
 * first checks the network, then the RECORD_AUDIO permission, then the recognizer service, and
 * only then launches VoiceSearchActivity, whose keyword is passed on to CommonSearchActivity.
 */
package com.ralnevex.main.function.health.expertdoctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.entity.HealthTagSectionEntity
import com.ralnevex.main.function.health.search.activity.CommonSearchActivity
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.yanzhenjie.permission.AndPermission
import com.support.RecyclerItemListener
import com.ralnevex.insurance.customer.HealthTagView
import com.ralnevex.insurance.customer.pairOf
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ExpertEntity
import com.ralnevex.insurance.customer.HealthTagPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ExpertListAdapter
import com.ralnevex.insurance.customer.HealthTagSectionAdapter
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.CardItem2
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeClient

import kotterknife.bindView

/**
 * Description: 专家列表一级 页面
 */
class MyExpertListActivity : BaseActivity<HealthTagPresenter>(), HealthTagView, View.OnClickListener {
    /**
     * Backs tagAdapter; the tag click listener indexes it by adapter position. showSectionTags
     * replaces its contents wholesale.
     */
    private val tagSections = ArrayList<HealthTagSectionEntity>()
    /**
     * ExpertListAdapter is given this list object, so showTags must clear and refill it in place,
     * then notify, for the adapter to see new data.
     */
    private val expertList = ArrayList<ExpertEntity>()

    private var expertAdapter:ExpertListAdapter? = null
    private var tagAdapter: HealthTagSectionAdapter? = null
    /**
     * Built in code rather than inflated, and inserted into the tag grid as a header view so the
     * experts and the tags scroll together.
     */
    private var expertRecyclerView: RecyclerView? = null

    private val mRvHealthTags: RecyclerView? by bindView(R.id.rv_health_tags)

    private val mRlMainView: RelativeLayout by bindView(R.id.rl_main_view)

    private val mTvHealthInfo: TextView? by bindView(R.id.tv_healthinfo)

    private val mEtHealthInfo: EditText? by bindView(R.id.et_healthinfo)

    /**
     * The launcher is registered during field initialisation, as registerForActivityResult
     * requires before the activity starts; the callback gets the recognised keyword, logs it and
     * opens the search screen with it.
     */
    private val voiceLauncher = registerForActivityResult(VoiceSearchActivity.createContract()){kw->
        EventTracker.trackEventMap(100084, JsonUtil.toJson(
            pairOf("content",kw)
        ))
        CommonSearchActivity.startWithKeywords(this,kw,1)
    }

    override fun onClick(view: View) {
        // The voice branch passes three gates in order: network, microphone permission, then a
        // connected recognizer service.
        if (view.id == R.id.ll_healthinfo_mic) {  // 语音
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showNoNetwork()
                return
            }
            // With no permission, the request is made and the click ends here; granting only
            // connects the recognizer service, so the user must tap again to start voice search.
            if(!AndPermission.hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)){
                AndPermission.with(this).runtime()
                    .permission(android.Manifest.permission.RECORD_AUDIO)
                    .onDenied { list: List<String>? -> showRecordPermissionDenied(this@MyExpertListActivity,list) }
                    .onGranted { permissions: List<String>? ->
                        onRecordPermissionGranted(
                            permissions
                        )
                    }
                    .start()
                return
            }
            //获取语音识别的服务单例
            if(!RecognizeClient.getInstance().isServiceConnected){
                ToastUtil.showToast(CommonR.string.br_voice_service_restart_tip)
                return
            }
            // The contract is launched with a null input.
            voiceLauncher.launch(null)

        } else if (view.id == R.id.tv_healthinfo || view.id ==R.id.iv_healthinfo_searchicon) {
            //搜索
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showNoNetwork()
                return
            }
            // Plain text search opens the search screen without keywords, using the same 1 as the
            // voice path.
            CommonSearchActivity.start(this,  1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any speech output once the screen leaves the foreground.
        TtsManager.stop()
    }

    private fun initExpertList() {
        // The view is full width and wraps its content height, so the whole expert list sits
        // inside the outer grid.
        expertRecyclerView = RecyclerView(this)
        expertRecyclerView!!.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // Nested scrolling is off so that the outer tag grid handles all scrolling.
        expertRecyclerView?.setNestedScrollingEnabled(false)
        expertAdapter= ExpertListAdapter(expertList)
        expertRecyclerView?.setLayoutManager(LinearLayoutManager(this))
        expertRecyclerView?.setAdapter(expertAdapter)
        expertAdapter?.setOnItemClickListener(object : ExpertListAdapter.ItemClickListener {
            override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                //专家点击跳转
                if (!NetworkUtils.isNetworkAvailable(this@MyExpertListActivity)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                // The clicked position indexes expertList directly.
                val expertEntity = expertList[position]
                // Both doctorId and tagId are converted to Long for the detail intent; here the
                // doctor id is given, while the tag-click path passes null for it.
                val doctorId = expertEntity.doctorId.toLong()
                EventTracker.trackEventMap(100086, JsonUtil.toJson(pairOf("id",expertEntity.tagId.toString())))
                startActivity(ExpertDetailActivity.createIntent(this@MyExpertListActivity, doctorId, expertEntity.tagId.toLong(), null))
            }
        })
    }

    /**
     * 健康领域推荐
     */
    private fun initHealthTags() {
        mRvHealthTags?.setNestedScrollingEnabled(false)
        tagAdapter = HealthTagSectionAdapter(
            R.layout.item_tag_section_content, R.layout.item_tag_section_title, tagSections
        )
        // Three columns.
        mRvHealthTags?.setLayoutManager(GridLayoutManager(this, 3))
        //缺少layoutManager 会导致tagAdapter加头时候的 一系列问题
        tagAdapter?.addFooterView(View.inflate(mRvHealthTags?.context, R.layout.view_my_expert_list_footer, null))
        mRvHealthTags?.setAdapter(tagAdapter)
        mRvHealthTags?.addOnItemTouchListener(object : RecyclerItemListener() {
            override fun onItemClick(adapter: BaseListAdapter2<*, *>?, view: View, position: Int) {
                //健康领域点击
                val healthTagSectionEntity = tagSections[position]
                if (!healthTagSectionEntity.isHeader) {
                    if (!NetworkUtils.isNetworkAvailable(this@MyExpertListActivity)) {
                        ToastUtil.showNoNetwork()
                        return
                    }
                    // Each non-header section item is cast to CardItem2 to read its tagId, both
                    // for the event and for the intent.
                    EventTracker.trackEventMap(100086, JsonUtil.toJson(pairOf("id",(healthTagSectionEntity.t as CardItem2).tagId.toString())))
                    this@MyExpertListActivity.startActivity(
                        ExpertDetailActivity.createIntent(
                            this@MyExpertListActivity,
                            null,
                            (healthTagSectionEntity.t as CardItem2).tagId,
                            null
                        )
                    )
                }
            }
            fun onItemLongClick(adapter: BaseListAdapter2<*, *>?, view: View, position: Int) {}
        })
    }

    /**
     * The tag adapter is set up before the expert list; showTags later attaches the expert list to
     * that adapter as a header, using both.
     */
    override fun initView() {
        titleBarView.setTitle(R.string.profess_doctor)
        titleBarView.setActionTextRes(R.string.doctor_history){
            VideoHistoryActivity.start(this)
        }
        mTvHealthInfo?.visibility = View.VISIBLE
        mEtHealthInfo?.visibility = View.GONE
        initHealthTags()
        initExpertList()
        setClickListeners()
    }

    /**
     * Clears the network error state, then swaps in the new expert data.
     */
    override fun showTags(result: ArrayList<ExpertEntity>) {
        dismissNetError()
        expertList.clear()
        expertList.addAll(result)
        expertAdapter?.notifyDataSetChanged()
        expertRecyclerView?.let {
            // Removing the header before adding it keeps exactly one copy of the expert list in
            // the grid when showTags runs more than once.
            tagAdapter?.removeHeaderView(it)
            tagAdapter?.addHeaderView(it)
        }
    }

    /**
     * Replaces the tag sections in place, because tagAdapter holds this same list object.
     */
    override fun showSectionTags(finalTagSectionList: ArrayList<HealthTagSectionEntity>) {
        tagSections.clear()
        tagSections.addAll(finalTagSectionList)
        tagAdapter?.notifyDataSetChanged()
    }

    /**
     * The loading view appears before the requests; the bus is registered before the tag sections
     * are requested.
     */
    override fun initData(bundle: Bundle?) {
        showLoading(true, null, false)
        presenter?.registerBus()
        presenter?.requestTagSections()
    }

    private fun setClickListeners() {
        findViewById<View>(R.id.ll_healthinfo_mic).setOnClickListener(this)
        findViewById<View>(R.id.tv_healthinfo).setOnClickListener(this)
        findViewById<View>(R.id.iv_healthinfo_searchicon).setOnClickListener(this)
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_my_expert_list
    }

    /**
     * The content view is the root layout.
     */
    override fun getContentView(): View {
        return mRlMainView
    }

    override fun createPresenter(): HealthTagPresenter {
        return HealthTagPresenter(this)
    }

    companion object {
        /**
         * Builds a plain intent with no extras; the screen loads its data itself in initData.
         */
        fun newIntent(context: Context?): Intent {
            return Intent(context, MyExpertListActivity::class.java)
        }

        /**
         * The granted list is ignored; granting only connects the recognizer service.
         */
        private fun onRecordPermissionGranted(
            permissions: List<String>?
        ) {
            val voiceClient = RecognizeClient.getInstance()
            voiceClient.connectService()
        }

        /**
         * Shows a denial toast; the denied list is not used.
         */
        private fun showRecordPermissionDenied(
            activity: MyExpertListActivity,
            list: List<String>?
        ) {
            ToastUtil2.showToast(activity, CommonR.string.br_record_audio_permission_deny)
        }
    }
}
