/*
 * Shows an expert detail screen: a banner of doctor descriptions in a list header, above a paged
 * list of voice answers that the presenter loads in first, refresh and load-more modes. Presenter
 * results arrive through the show callbacks, which fill descList and answerList and refresh the
 * adapters that wrap those same lists. Playback state is held in selectedPosition and in each
 * item's radioStatus. Taps, EventBus events, the noisy-audio broadcast, audio focus changes and
 * lifecycle callbacks all update the item at selectedPosition and then redraw the list. When
 * started with an answer_id, the screen pages through answers until that answer is loaded, then
 * scrolls to it and either opens it in the video player or plays its audio.
 */
package com.ralnevex.main.function.health.expertdoctor.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.customer.AnswerId
import com.ralnevex.insurance.customer.AudioFocusManager
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ContactManager
import com.ralnevex.insurance.customer.CharacterChangedEvent
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBus2
import com.ralnevex.insurance.customer.ExpertDescEntity
import com.ralnevex.insurance.customer.ExpertDescPagerAdapter
import com.ralnevex.insurance.customer.WenwenCardView as ExpertDetailView
import com.ralnevex.insurance.customer.ExpertDoctorListPresenter
import com.ralnevex.insurance.customer.ExpertRadioEntity
import com.ralnevex.insurance.customer.ExpertVoiceAdapter
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ProgressView
import com.support.RewardEvent
import com.ralnevex.insurance.customer.SkinListener
import com.ralnevex.insurance.customer.StatusHolder
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TimeWindow
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.TtsUtil
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import com.ralnevex.widget.viewpager.rollviewpager.RollPagerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view through the ExpertDetailView alias, and as the SmartRefreshLayout
 * listener for pull-to-refresh and load-more.
 */
class ExpertDetailActivity : BaseActivity<ExpertDoctorListPresenter>(), ExpertDetailView, OnRefreshLoadMoreListener {

    /**
     * Incremented on every dismissNetError call and reset nowhere in this class, so every call
     * after the first reaches super.
     */
    private var exitCount = 0
    private var headerView: View? = null
    private var bannerAdapter: ExpertDescPagerAdapter? = null
    private var bannerView: RollPagerView? = null
    /**
     * Set from the intent in initView, with a default of 0. While it is still null,
     * requestFirstPage sends no request.
     */
    private var tagId: Long? = null
    private var adapter: ExpertVoiceAdapter? = null
    private var playerHelper: MPlayerHelper? = null
    // Kept here, as AudioFocusManager holds its listeners weakly, and removed at destroy.
    private var playerListener: SkinListener? = null
    private val recyclerView by bindView<RecyclerView>(R.id.rv_expert_expert)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val descList = ArrayList<ExpertDescEntity>()
    private val answerList = ArrayList<ExpertRadioEntity>()
    /**
     * Index in answerList of the item whose audio state is tracked; -1 means no item is selected.
     * showNewCards shifts it when items are prepended, so it keeps pointing at the same entity.
     */
    private var selectedPosition = -1
    /**
     * Answer to jump to once it has been loaded. It is set back to -1 after a match, or stays -1
     * when the intent carried none.
     */
    private var targetAnswerId = -1

    /**
     * The noisy broadcast is sent when audio output is about to switch to the speaker, for example
     * when headphones are unplugged. Playback is paused and the selected item is marked 3 so the
     * list matches the player.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                if (playerHelper?.isPlaying == true) {
                    answerList[selectedPosition].radioStatus = 3
                    adapter?.notifyDataSetChanged()
                    playerHelper?.pause()
                }
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_expert_detail
    }

    override fun createPresenter(): ExpertDoctorListPresenter {
        // Falls back to -1 when createIntent was given a null doctorId, because that extra is then
        // never put.
        val doctorId = intent.getLongExtra("doctor_id", -1L)
        return ExpertDoctorListPresenter(this, doctorId)
    }

    /**
     * The saved lists are reused only when both are present and non-empty, otherwise everything is
     * fetched again. onSaveInstanceState skips empty lists, so a screen saved with no banner items
     * refetches on restore.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            requestFirstPage()
        } else {
            val savedDesc = savedInstanceState.getParcelableArrayList<ExpertDescEntity>("expert_desc_list")
            val savedAnswers = savedInstanceState.getParcelableArrayList<ExpertRadioEntity>("expert_answer_list")
            if (savedDesc.isNullOrEmpty().not() && savedAnswers.isNullOrEmpty().not()) {
                descList.addAll(savedDesc!!)
                answerList.addAll(savedAnswers!!)
                adapter?.notifyDataSetChanged()
                bannerAdapter?.notifyDataSetChanged()
            } else {
                requestFirstPage()
            }
        }
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.expert_detail))
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this)
        }
        playerHelper = MPlayerHelper.instance

        setupRecyclerView()
        inflateHeaderView()
        setupRefreshListener()
        setupBanner()
        setupAdapter()
        registerNoisyReceiver()
        tagId = intent.getLongExtra("tag_id", 0L)
        targetAnswerId = intent.getIntExtra("answer_id", -1)
        registerPlayerListener()
    }

    /**
     * Shows the loading state, then requests the banner topics (through loadDoctorList) and the
     * first page of answers into answerList.
     */
    private fun requestFirstPage() {
        showLoading(true, null, false)
        tagId?.let {
            presenter?.loadDoctorList(it)
            presenter?.loadByMode(it, answerList, BasePresenter.RequestMode.FIRST)
        }
    }

    /**
     * Load-more results are appended, then the target answer is searched for again. This lets
     * scrollToTargetAnswer keep paging until the target appears.
     */
    override fun showRecommendCards(data: ArrayList<ExpertRadioEntity>) {
        refreshLayout?.finishLoadMore()
        answerList.addAll(data)
        adapter?.notifyDataSetChanged()
        scrollToTargetAnswer(answerList)
    }

    /**
     * A null result adds nothing, but the refresh indicator is still finished.
     */
    override fun showHotCards(cards: ArrayList<ExpertRadioEntity>?) {
        cards?.let {
            answerList.addAll(it)
            adapter?.notifyDataSetChanged()
            scrollToTargetAnswer(answerList)
        }
        refreshLayout?.finishRefresh()
    }

    /**
     * Refreshed items go to the front of the list. Example: with item 2 selected and 5 new items,
     * selectedPosition becomes 7, so it still refers to the same answer.
     */
    override fun showNewCards(data: ArrayList<ExpertRadioEntity>) {
        refreshLayout?.finishRefresh()
        answerList.addAll(0, data)
        if (selectedPosition != -1) selectedPosition += data.size
        adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the banner contents instead of appending, so repeated topic loads never duplicate
     * entries.
     */
    override fun showTopics(list: ArrayList<ExpertDescEntity>) {
        descList.clear()
        descList.addAll(list)
        bannerAdapter?.notifyDataSetChanged()
    }

    /**
     * Any running playback is stopped first. If the item has no answer or no audio URL, nothing
     * else happens and its status is left unchanged. On Wi-Fi, or on a connection that is neither
     * Wi-Fi nor mobile, the item becomes 1 and plays at once. On mobile data, playback waits for
     * the dialog's confirm button, which goes through onAudioClick.
     */
    fun playAnswerAudio(radioEntity: ExpertRadioEntity) {
        if (playerHelper?.isPlaying == true) {
            playerHelper?.stop()
        }
        val answer = radioEntity.answer ?: return
        val audioUrl = answer.radioUrl ?: return
        if (NetworkUtils2.isConnected(this)) {
            if (NetworkUtils2.isWifi(this) || !NetworkUtils2.isMobile(this)) {
                radioEntity.radioStatus = 1
                playAudioUrl(audioUrl)
            } else if (NetworkUtils2.isMobile(this)) {
                // Ask before playing over mobile data
                val title = getString(com.ralnevex.common.R.string.br_sure_to_use_4g)
                val nextTime = getString(com.ralnevex.common.R.string.br_continue_use)
                val playNow = getString(R.string.ass_btn_ok)
                DialogUtils.showConfirmDialog(this, null, title, null, nextTime, playNow, null,
                    View.OnClickListener { onAudioClick(radioEntity, this@ExpertDetailActivity, audioUrl, it) },
                    null, null
                )
            }
        } else {
            // Reached only when there is no connection at all.
            ToastUtils.showToast()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayControlEvent(event: CharacterChangedEvent) {
        if (event.success && selectedPosition != -1) {
            // A stop event puts the selected item back to idle. It does nothing while no item is
            // selected.
            answerList[selectedPosition].radioStatus = 0
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaStateEvent(event: StatusHolder) {
        // Only status 1 is acted on; it pauses playback in the same way as the noisy receiver and
        // the focus listener.
        when (event.status) {
            1 -> {
                if (playerHelper?.isPlaying == true) {
                    answerList[selectedPosition].radioStatus = 3
                    adapter?.notifyDataSetChanged()
                    playerHelper?.pause()
                }
            }
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // The toast only warns the user; the refresh request is still sent while offline.
        if (NetworkUtils2.isConnected(this).not()) {
            ToastUtils.showToast()
        }
        // answerList is passed in, so the presenter works against the list the adapter shows.
        presenter?.loadByMode(tagId, answerList, BasePresenter.RequestMode.REFRESH)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (NetworkUtils2.isConnected(this).not()) {
            ToastUtils.showToast()
        }
        presenter?.loadByMode(tagId, answerList, BasePresenter.RequestMode.LOAD_MORE)
    }

    override fun getContentView(): View? = refreshLayout

    override fun showEmpty() {
        // Marks the list as having no further pages, so load-more is no longer offered.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    // Only the second call actually dismisses the error state
    override fun dismissNetError() {
        exitCount += 1
        if (exitCount >= 2) {
            super.dismissNetError()
        }
    }

    override fun hideLoading() {
        // Ends a pending load-more and reports it as unsuccessful.
        refreshLayout?.finishLoadMore(false)
    }

    override fun onLoadStart() {
        refreshLayout?.finishRefresh()
    }

    private fun setupRefreshListener() {
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }
    private fun setupBanner() {
        bannerAdapter = ExpertDescPagerAdapter(bannerView, descList)
        bannerView?.adapter = bannerAdapter
        // ClickGuard drops taps that come too quickly after the previous one, so one gesture
        // cannot open the description screen twice.
        bannerAdapter?.setOnItemClickListener { _, position ->
            if (ClickGuard.allowClick().not()) return@setOnItemClickListener
            val entity = descList[position]
            startActivity(
                ExpertDesActivity.createIntent(
                    this, entity.name, entity.description, entity.hospital
                )
            )
        }
    }

    /**
     * Vertical linear list. Fixed size tells RecyclerView that item changes do not resize the list
     * view itself.
     */
    private fun setupRecyclerView() {
        this.recyclerView?.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        this.recyclerView?.layoutManager = layoutManager
    }

    private fun inflateHeaderView() {
        // attachToRoot is false because the adapter places the header in the list itself.
        // bannerView must be found here before setupBanner runs.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_expert_detail, recyclerView, false)
        bannerView = headerView?.findViewById(R.id.rpv_doctor_desc)
    }

    // Header and first item get no top spacing
    class SpacingItemDecoration(private val lineSpace: Int) : RecyclerView.ItemDecoration() {
        /**
         * Worked case with lineSpace of 16px: position 0 keeps its offsets untouched, position 1
         * gets a top of 0 and positions 2 and later get a top of 16px.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) != 0) {
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = 0
                } else {
                    outRect.top = lineSpace
                }
            }
        }
    }

    private fun registerNoisyReceiver() {
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Registered for the activity's whole life; unregisterNoisyReceiver removes it in
        // onDestroy.
        registerReceiver(noisyReceiver, filter)
    }


    private fun setupAdapter() {
        // The adapter holds answerList itself, so every change made to that list here becomes
        // visible after notifyDataSetChanged.
        adapter = (ExpertVoiceAdapter(answerList, context = this)).also { voiceAdapter ->
            voiceAdapter.setHeaderView(headerView, recyclerView)
            recyclerView?.adapter = voiceAdapter
            val lineSpacingDecoration = SpacingItemDecoration(
                resources.getDimensionPixelSize(R.dimen.expertlist_item_linespacing)
            )
            recyclerView?.addItemDecoration(lineSpacingDecoration)
            voiceAdapter.setListener(object : ExpertVoiceAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // In expert mode a tap opens the video player and only records the selection.
                    // Otherwise the tap drives the audio state machine in selectItem.
                    if (ConfigHelper.isExpertModeEnabled) {
                        if (!NetworkUtils2.isConnected(this@ExpertDetailActivity)) {
                            ToastUtils.showToast()
                            return
                        }

                        val entity = answerList[position]
                        val answerInfo = entity.answer
                        val doctorInfo = entity.doctor

                        // The player is opened only when the item has both answer and doctor data.
                        // The selection at 328 is recorded in either case.
                        if (answerInfo != null && doctorInfo != null) {
                            startActivity(
                                DetailPlayerActivity.createIntent(
                                    this@ExpertDetailActivity, answerInfo.videoUrl, answerInfo.title,
                                    answerInfo.litimg, answerInfo.answerId, answerInfo.listenTimes,
                                    answerInfo.doctorId, doctorInfo.head, doctorInfo.name,
                                    doctorInfo.position, answerInfo.tagId
                                )
                            )
                        }
                        selectedPosition = position
                    } else {
                        selectItem(position)
                    }
                }

                // Status 0: idle, 1: starting, 2: playing, 3: paused
                fun selectItem(position: Int) {
                    // Switching items resets the previous one to idle whatever state it was in.
                    // Example: item 4 is playing (2) and item 7, idle, is tapped. Item 4 becomes
                    // 0, selectedPosition becomes 7 and playAnswerAudio stops the player and
                    // starts item 7.
                    if (selectedPosition != -1 && selectedPosition != position) {
                        val previousItem = answerList[selectedPosition]
                        if (previousItem.radioStatus == 1 || previousItem.radioStatus == 2 || previousItem.radioStatus == 3) {
                            previousItem.radioStatus = 0
                        }
                    }
                    selectedPosition = position
                    val currentItem = answerList[position]
                    // 0 starts playback, 3 resumes and becomes 2, 2 pauses and becomes 3. A tap on
                    // an item still at 1 only redraws the list.
                    when (currentItem.radioStatus) {
                        0 -> playAnswerAudio(currentItem)
                        3 -> {
                            if (playerHelper?.isPlaying != true) {
                                playerHelper?.startPlay()
                            }
                            currentItem.radioStatus = 2
                        }
                        2 -> {
                            if (playerHelper?.isPlaying == true) {
                                playerHelper?.pause()
                            }
                            currentItem.radioStatus = 3
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    @SensorsDataInstrumented
    fun onAudioClick(radioEntity: ExpertRadioEntity, detailActivity: ExpertDetailActivity, audioUrl: String, view: View) {
        radioEntity.radioStatus = 1
        detailActivity.adapter!!.notifyDataSetChanged()
        detailActivity.playAudioUrl(audioUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Compares answer IDs as Long against targetAnswerId. On a match it selects that row, scrolls
     * to it, then opens the video or plays the audio, and clears the target so later pages do not
     * trigger it again.
     */
    private fun scrollToTargetAnswer(answerList: ArrayList<ExpertRadioEntity>) {
        if (targetAnswerId != -1) {
            for (entity in answerList) {
                val answerInfo = entity.answer
                val answerId = answerInfo?.answerId
                if (answerId == targetAnswerId.toLong()) {
                    selectedPosition = answerList.indexOf(entity)
                    val layoutManager = recyclerView?.layoutManager
                    layoutManager?.scrollToPosition(selectedPosition)
                    if (ConfigHelper.isExpertModeEnabled) {
                        entity.doctor?.let { doctor ->
                            startActivity(
                                DetailPlayerActivity.createIntent(
                                    this@ExpertDetailActivity, entity.answer?.videoUrl,
                                    entity.answer?.title, entity.answer?.litimg,
                                    entity.answer?.answerId ?: return,
                                    entity.answer?.listenTimes ?: return,
                                    doctor.doctorId, doctor.head, doctor.name,
                                    doctor.position, entity.answer?.tagId ?: return
                                )
                            )
                        }
                    } else {
                        playAnswerAudio(entity)
                    }
                    targetAnswerId = -1
                    break
                }
            }
            // Target answer not loaded yet: fetch the next page
            if (targetAnswerId != -1) {
                presenter?.loadByMode(tagId, answerList, BasePresenter.RequestMode.LOAD_MORE)
            }
        }
    }

    fun playAudioUrl(audioUrl: String) {
        // Expects selectedPosition to point at the item being played. That item is passed to
        // ContactManager.saveRadio before playback starts.
        val currentItem = answerList[selectedPosition]
        ContactManager.saveRadio(currentItem)
        try {
            // An empty URL and a failure while starting the player are handled alike: the selected
            // item goes back to 0, the list redraws and a toast is shown.
            if (TextUtils.isEmpty(audioUrl)) {
                if (selectedPosition != -1) {
                    answerList[selectedPosition].radioStatus = 0
                    adapter?.notifyDataSetChanged()
                    ToastUtils.showToast()
                }
            } else {
                playerHelper?.play(this, audioUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (selectedPosition != -1) {
                answerList[selectedPosition].radioStatus = 0
                adapter?.notifyDataSetChanged()
                ToastUtils.showToast()
            }
        }
    }

    private fun registerPlayerListener() {
        // Pauses on an audio focus change, in the same way as the noisy receiver, and keeps the
        // listener in playerListener so onDestroy can remove it.
        AudioFocusManager.addListener(object : SkinListener {
            override fun onChanged() {
                if (playerHelper?.isPlaying == true) {
                    answerList[selectedPosition].radioStatus = 3
                    adapter?.notifyDataSetChanged()
                    playerHelper?.pause()
                }
            }
        }.also { playerListener = it })
    }

    private fun unregisterNoisyReceiver() {
        try {
            // unregisterReceiver throws when the receiver is not registered; that exception is
            // swallowed here.
            unregisterReceiver(noisyReceiver)
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayCountEvent(event: AnswerId) {
        if (selectedPosition != -1) {
            val answerInfo = answerList[selectedPosition].answer
            answerInfo?.let { it.listenTimes = it.listenTimes + 1 }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardEvent(event: RewardEvent) {
        // A successful event marks the item as playing, raises its listen count and reloads that
        // answer's details. A failed event returns the item to idle and shows a toast.
        if (selectedPosition == -1) return
        val currentItem = answerList[selectedPosition]
        if (event.isSuccess) {
            currentItem.radioStatus = 2
            val answerInfo = currentItem.answer

            answerInfo?.let {
                it.listenTimes = it.listenTimes +1
                adapter?.notifyDataSetChanged()
                presenter?.loadDetail(it.answerId)
            }
        } else {
            currentItem.radioStatus = 0
            adapter?.notifyDataSetChanged()
            ToastUtils.showToast()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioProgressEvent(event: TimeWindow) {
        if (selectedPosition == -1) return
        val currentItem = answerList[selectedPosition]
        // Stores the event's type value as the selected item's remainderTime, which the adapter
        // shows after the redraw.
        currentItem.remainderTime = event.type
        adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only non-empty lists are saved, which matches the non-empty check that initData makes
        // when restoring.
        if (descList.isNotEmpty()) {
            outState.putParcelableArrayList("expert_desc_list", descList)
        }
        if (answerList.isNotEmpty()) {
            outState.putParcelableArrayList("expert_answer_list", answerList)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        if (playerHelper?.isPlaying == true) {
            playerHelper?.pause()
            // The bounds check keeps a stale or -1 selection from indexing outside answerList
            // while the activity goes to the background.
            if (answerList.size > selectedPosition && selectedPosition != -1) {
                answerList[selectedPosition].radioStatus = 3
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops text-to-speech whenever the screen loses the foreground.
        TtsUtil.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player is released here, and the receiver, focus listener and event
        // subscriptions are dropped, so no callbacks reach a destroyed activity.
        playerHelper?.stop()
        unregisterNoisyReceiver()
        playerListener?.let { AudioFocusManager.removeListener(it) }
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this)
        }
    }


    companion object {
        /**
         * doctor_id is added only when doctorId is non-null, while tag_id and answer_id are always
         * put.
         */
        fun createIntent(context: Context, doctorId: Long?, tagId: Long, answerId: Int?): Intent {
            return Intent(context, ExpertDetailActivity::class.java).apply {
                doctorId?.toLong()?.let { putExtra("doctor_id", it) }
                putExtra("tag_id", tagId)
                putExtra("answer_id", answerId)
            }
        }
    }




}
