/*
 * Runs a keyword search screen for one of two search types, read from the launch intent, and shows
 * paged results in a pull-to-refresh list. Queries come from three places: typed text, the
 * keyboard's search action or search icon, and a voice-search activity result. Each one trims the
 * query to 20 characters, logs an event and calls presenter.loadSignList. The presenter reports
 * back through onItemSelected and onLoadingChanged, which fill dataList, refresh the adapter and
 * update hasMoreData. The search icon's tag holds a Boolean that doSearch reads, so
 * setSearchIconSelected must run before any doSearch call; initView does this on both of its
 * branches.
 */
package com.ralnevex.main.function.health.search.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.insurance.customer.BaseListAdapter
import com.ralnevex.insurance.customer.CommonSearchAdapter
import com.ralnevex.insurance.customer.EmojiFilter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LengthLimitFilter
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PageResult
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.SelectionListener
import com.ralnevex.insurance.customer.SignListPresenter
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class CommonSearchActivity : BaseActivity<SignListPresenter>(), SelectionListener {
    val mEtHealthInfo: EditText? by bindView(R.id.et_healthinfo)
    val mRefreshLayout: SmartRefreshLayout? by bindView(R.id.refreshLayout)
    val mRvCommonSearch: RecyclerView? by bindView(R.id.rv_commonsearch)
    val mIvHealthInfoSearchIcon: ImageView? by bindView(R.id.iv_healthinfo_searchicon)
    val mRlScrollContent: RelativeLayout? by bindView(R.id.rl_scrollcontent)
    val mLlTopCommonSearch: LinearLayout? by bindView(R.id.ll_top_commonsearch)
    val mTvTopCommonSearch: TextView? by bindView(R.id.tv_top_commonsearch)
    val mRlCommonSearchMain: RelativeLayout? by bindView(R.id.rl_commonsearch_main)
    val mLlHealthInfoMic: LinearLayout? by bindView(R.id.ll_healthinfo_mic)
    /**
     * Created in initView only after the optional first search has been requested, so presenter
     * callbacks that arrive before then see a null adapter and skip the notify.
     */
    private var adapter: CommonSearchAdapter? = null
    /**
     * Start offset of the last text edit, recorded in onTextChanged. afterTextChanged puts the
     * cursor here after the presenter rewrites the text, then resets it to 0.
     */
    private var selectionIndex = 0
    /**
     * The list handed to CommonSearchAdapter; onItemSelected clears or appends to it and then
     * calls notifyDataSetChanged.
     */
    private var dataList: MutableList<PageResult.Data> = ArrayList()
    /**
     * Gates onLoadMore. It is set to true before each new search or refresh, and onLoadingChanged
     * then sets it from the presenter's answer.
     */
    private var hasMoreData = true
    /**
     * Declared as a property initializer so the result contract is registered while the activity
     * is constructed, which the Activity Result API requires before the activity starts.
     */
    private val voiceLauncher =
        registerForActivityResult(VoiceSearchActivity.createContract()) {
            onVoiceResult(s = it)
        }

    override fun createPresenter(): SignListPresenter {
        return SignListPresenter(this)
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_commonsearch
    }

    override fun getContentView(): View? {
        return mRlCommonSearchMain
    }

    /**
     * Only closes the refresh spinner; the real refresh request is sent from the listener set in
     * initView.
     */
    override fun onRefresh3() {
        mRefreshLayout?.finishRefresh()
    }

    override fun initData(bundle: Bundle?) {}

    override fun initView() {
        // The emoji filter and the 20-character limit match the 20-character truncation applied
        // below and in onVoiceResult.
        mEtHealthInfo?.filters = arrayOf<InputFilter>(EmojiFilter(), LengthLimitFilter(20))
        // 0 selects the health-info search and 1 the doctor search, as the title switch further
        // down shows; any other value gets no title.
        var searchType = intent.getIntExtra("key_searchtype", 0)
        mRvCommonSearch?.setHasFixedSize(true)
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvCommonSearch?.layoutManager = linearLayoutManager
        mRvCommonSearch?.addItemDecoration(
            SpaceItemDecoration(
                MainApplication.application.resources.getDimensionPixelSize(DimensR.dimen.y1),
                resolveColor(
                    this, CommonR.color.br_color_dedede
                )
            )
        )
        var stringExtra = intent.getStringExtra("key_keywords")
        // With no keywords the screen waits for typing and opens the keyboard after a 300 ms
        // delay. With keywords it fills the box and searches at once. For example, a 25-character
        // keyword is cut to its first 20 characters before both setText and loadSignList.
        if (TextUtils.isEmpty(stringExtra)) {
            setSearchIconSelected(false)
            mEtHealthInfo?.postDelayed({ this@CommonSearchActivity.showKeyboard() }, 300)
        } else {
            setSearchIconSelected(true)
            if ((stringExtra?.length ?: 0) >= 20) {
                stringExtra = stringExtra?.substring(0, 20)
            }
            mEtHealthInfo?.setText(stringExtra)
            try {
                mEtHealthInfo?.setSelection(mEtHealthInfo?.text?.length ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The elvis return cannot fire on this path, because TextUtils.isEmpty already ruled
            // out null for stringExtra.
            presenter?.loadSignList(
                stringExtra ?: return, searchType, isRefresh = true, showLoading = true
            )
        }
        adapter = CommonSearchAdapter(this, dataList, searchType)
        mRvCommonSearch?.adapter = adapter
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // When offline, the spinner is closed at once and a toast is shown, so the refresh
                // gesture does not leave the indicator running.
                if (NetworkUtils.isNetworkAvailable(this@CommonSearchActivity)) {
                    hasMoreData = true
                    this@CommonSearchActivity.presenter?.refreshSignList()
                    return
                }
                this@CommonSearchActivity.mRefreshLayout?.finishRefresh()
                ToastUtil.showText(getString(R.string.lib_no_network_connection))
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Once onLoadingChanged reports no more pages, further pulls only show the
                // no-more-data footer and send no request.
                if (this@CommonSearchActivity.hasMoreData) {
                    this@CommonSearchActivity.presenter?.loadNextPage()
                } else {
                    this@CommonSearchActivity.mRefreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }
        })
        adapter?.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseListAdapter<*>?, view: View?, position: Int
            ) {
                this@CommonSearchActivity.onItemClick(searchType, adapter, view, position)
            }
        })
        when (searchType) {
            0 -> {
                titleBarView.setTitle(getString(R.string.title_search_healthinfo))
            }
            1 -> {
                titleBarView.setTitle(getString(R.string.title_search_dr))
            }
        }
        mEtHealthInfo?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val obj = editable.toString()
                // The icon counts as active only if the text still has something left after its
                // spaces are removed. For example, "  " becomes "" and stays inactive, while " a"
                // becomes "a" and turns active. Only plain spaces are removed, not tabs.
                setSearchIconSelected(
                    !TextUtils.isEmpty(obj) && !TextUtils.isEmpty(
                        Regex(" ").replace(obj, "")
                    )
                )
                // The presenter may return a map. When its key_bol entry is true, the box is
                // replaced by key_str and the cursor goes back to the recorded edit position.
                // Because setText fires this watcher again, the nested call sees the rewritten
                // text.
                val parseKeyWords = presenter?.parseKeyWords(obj)
                if (parseKeyWords != null) {
                    if (parseKeyWords["key_bol"] as Boolean) {
                        val str = parseKeyWords["key_str"] as String?
                        mEtHealthInfo?.setText(str)
                        try {
                            mEtHealthInfo?.setSelection(selectionIndex)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        selectionIndex = 0
                    }
                }
            }

            override fun onTextChanged(
                charSequence: CharSequence, i: Int, i2: Int, i3: Int
            ) {
                // Keeps an earlier non-zero position when a later change starts at 0, such as the
                // whole-text replacement done by setText. For example, typing at offset 7 records
                // 7, and the setText that follows at offset 0 leaves it at 7.
                if (selectionIndex == 0 || i != 0) {
                    selectionIndex = i
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i2: Int, i3: Int
            ) {
            }
        })
        // Action code 3 is EditorInfo.IME_ACTION_SEARCH. Returning false still lets the default
        // handling of the action run.
        mEtHealthInfo?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == 3) {
                this@CommonSearchActivity.doSearch()
            }
            false
        }
        mLlHealthInfoMic?.setOnClickListener {
            // Checks run in this order: network, then the RECORD_AUDIO permission, then the
            // recognizer service connection. The voice activity opens only when all three pass.
            if (!NetworkUtils.isNetworkConnected(this@CommonSearchActivity)) {
                ToastUtil.showNoNetwork()
            } else if (!AndPermission.hasPermissions(
                    this@CommonSearchActivity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                // Once permission is granted, the handler connects the recognizer service rather
                // than opening voice search, so the user has to tap the mic again.
                AndPermission.with(this@CommonSearchActivity).runtime()
                    .permission(Manifest.permission.RECORD_AUDIO).onDenied {
                        this@CommonSearchActivity.onRecordPermissionDenied(
                            it
                        )
                    }.onGranted { this@CommonSearchActivity.stopRecognizer(it) }.start()
            } else if (!RecognizeManager.getInstance().isServiceConnected()) {
                ToastUtil.show(CommonR.string.br_voice_service_restart_tip)
            } else {
                voiceLauncher.launch(null)
            }
        }
        mIvHealthInfoSearchIcon?.setOnClickListener { this@CommonSearchActivity.doSearch() }
    }

    /**
     * The granted-permission list is not used; the method only asks the recognizer to connect its
     * service.
     */
    private fun stopRecognizer(list: List<String>?) {
        RecognizeManager.getInstance().connectService()
    }

    /**
     * Receives the recognized text, applies the same 20-character cut as typed input, and runs a
     * fresh search under an event ID chosen by search type. Unlike doSearch, it does not check the
     * network or the icon state.
     */
    private fun onVoiceResult(s: String) {
        var newStr = s
        if (newStr.length >= 20) {
            newStr = newStr.substring(0, 20)
        }
        mEtHealthInfo?.setText(newStr)
        try {
            val selection = mEtHealthInfo?.text?.length ?: 0
            mEtHealthInfo?.setSelection(selection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var intExtra = intent.getIntExtra("key_searchtype", 0)
        if (intExtra == 0) {
            val hashMap = HashMap<String?, Any?>(1)
            hashMap["content"] = newStr
            EventTracker.trackEventMap(100082, hashMap)
        } else if (intExtra == 1) {
            val hashMap2 = HashMap<String?, Any?>(1)
            hashMap2["content"] = newStr
            EventTracker.trackEventMap(100084, hashMap2)
        }
        presenter?.loadSignList(newStr, intExtra, isRefresh = true, showLoading = true)
        mIvHealthInfoSearchIcon?.clearFocus()
        KeyboardUtils.hideKeyboard(this)
    }

    private fun showKeyboard() {
        if (mEtHealthInfo != null) {
            KeyboardUtils.showKeyboard(mEtHealthInfo)
        }
    }

    /**
     * z is true when more pages exist. The refresh layout's no-more-data flag is set to its
     * inverse, and the load-more animation ends either way.
     */
    override fun onLoadingChanged(z: Boolean) {
        hasMoreData = z
        mRefreshLayout?.setNoMoreData(!z)
        mRefreshLayout?.finishLoadMore()
    }

    /**
     * A refresh replaces the list and an additional page appends to it. Either way, an empty or
     * null page shows the empty view while the top banner and the list are made visible.
     */
    override fun onItemSelected(pageResult: PageResult?, isRefresh: Boolean) {
        mLlTopCommonSearch?.visibility = View.VISIBLE
        mRefreshLayout?.visibility = View.VISIBLE
        if (isRefresh) {
            dataList.clear()
        }
        if (CollectionUtils.isEmpty(pageResult?.dataList)) {
            showEmptyView(
                CommonR.mipmap.br_pager_search_error,
                getString(CommonR.string.br_no_search)
            )
        } else {
            pageResult?.dataList?.let { dataList.addAll(it) }
        }
        adapter?.notifyDataSetChanged()
        // The result-count banner animates only for a new search or refresh, not for each extra
        // page.
        if (isRefresh) {
            animateTopBar(mRlScrollContent, true, pageResult)
        }
    }

    private fun onItemClick(
        searchType: Int, baseListAdapter: BaseListAdapter<*>?, view: View?, position: Int
    ) {
        // Only search type 0 opens a detail screen; taps in any other type do nothing.
        if (searchType == 0) {
            val item = if (baseListAdapter != null) {
                baseListAdapter.getItem(position) as PageResult.Data?
            } else {
                null
            }
            if (item == null) {
                return
            }
            startActivity(HealthMsgItemActivity.newIntent(this, item))
        }
    }

    /**
     * The tag written here is what doSearch reads to decide whether a search may start.
     */
    fun setSearchIconSelected(z: Boolean) {
        if (z) {
            mIvHealthInfoSearchIcon?.setBackgroundResource(R.mipmap.icon_healthinfo_search_blue)
            mIvHealthInfoSearchIcon?.tag = true
        } else {
            mIvHealthInfoSearchIcon?.setBackgroundResource(R.mipmap.icon_healthinfo_search)
            mIvHealthInfoSearchIcon?.tag = false
        }
    }

    /**
     * Runs a search only when the network is up and the icon tag is true. It resets paging, logs
     * the query under an event ID chosen by search type, and hides the keyboard.
     */
    fun doSearch() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showNoNetwork()
        } else if (mIvHealthInfoSearchIcon?.tag as Boolean) {
            var obj = mEtHealthInfo?.text.toString()
            try {
                mEtHealthInfo!!.setSelection(obj.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            hasMoreData = true
            var intExtra = intent.getIntExtra("key_searchtype", 0)
            if (intExtra == 0) {
                val hashMap = HashMap<String?, Any?>(1)
                hashMap["content"] = obj
                EventTracker.trackEventMap(100083, hashMap)
            } else if (intExtra == 1) {
                val hashMap2 = HashMap<String?, Any?>(1)
                hashMap2["content"] = obj
                EventTracker.trackEventMap(100085, hashMap2)
            }
            presenter?.loadSignList(obj, intExtra, isRefresh = true, showLoading = true)
            mIvHealthInfoSearchIcon?.clearFocus()
            KeyboardUtils.hideKeyboard(this)
        }
    }

    private fun onRecordPermissionDenied(list: List<String>?) {
        ToastHelper.show(this, CommonR.string.br_record_audio_permission_deny)
    }

    /**
     * The banner text and colors are chosen from totalRecords: a count of 0 shows the none
     * message, and anything else, including a null result, shows the formatted count. Calling with
     * z true plays the slide for one second. Its end listener calls this method again with z
     * false, which waits 3000 ms and plays the reverse slide. The whole sequence is therefore
     * about five seconds.
     */
    fun animateTopBar(view: View?, z: Boolean, pageResult: PageResult?) {
        if (pageResult?.totalRecords == 0) {
            mLlTopCommonSearch?.setBackgroundColor(Color.parseColor("#33ff7171"))
            mTvTopCommonSearch?.setTextColor(Color.parseColor("#ffff7171"))
            mTvTopCommonSearch?.text = getString(R.string.desc_top_none)
        } else {
            mLlTopCommonSearch?.setBackgroundColor(Color.parseColor("#3300b6ff"))
            mTvTopCommonSearch?.setTextColor(Color.parseColor("#ff00b6ff"))
            mTvTopCommonSearch?.text =
                String.format(getString(R.string.desc_top), pageResult?.totalRecords)
        }
        // Slide in when showing, slide back out when hiding
        var dimension = if (z) resources.getDimension(DimensR.dimen.y70) else 0f
        // With z true the view moves from offset 0 to y70; with z false it moves from y70 back to
        // 0.
        var dimension2 = if (z) 0f else resources.getDimension(DimensR.dimen.y70)
        // Clearing first stops any banner animation still running from an earlier search before
        // the new one starts.
        view?.clearAnimation()
        var animation = TranslateAnimation(
            0f, 0f, dimension2, dimension
        )
        animation.duration = 1000
        animation.interpolator = AnticipateOvershootInterpolator(0.9f)
        animation.fillBefore = true
        // fillAfter holds the view at its end offset between the show pass and the delayed hide
        // pass, so the banner stays in place during the 3-second pause.
        animation.fillAfter = true
        if (!z) {
            animation.startOffset = 3000
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (z) {
                    this@CommonSearchActivity.animateTopBar(view, false, pageResult)
                } else {
                    view?.clearAnimation()
                    animation.cancel()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(animation)
    }

    companion object {
        /**
         * The extra keys must match the strings that initView, onVoiceResult and doSearch read
         * back. A null or empty str opens the screen in typing mode.
         */
        fun startWithKeywords(context: Context, str: String?, searchType: Int) {
            val intent = Intent(context, CommonSearchActivity::class.java)
            intent.putExtra("key_keywords", str)
            intent.putExtra("key_searchtype", searchType)
            context.startActivity(intent)
        }

        fun start(context: Context, searchType: Int) {
            val intent = Intent(context, CommonSearchActivity::class.java)
            intent.putExtra("key_searchtype", searchType)
            context.startActivity(intent)
        }
    }

}
