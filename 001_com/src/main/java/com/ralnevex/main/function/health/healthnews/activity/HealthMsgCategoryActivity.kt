/*
 * Shows a vertical list of health-message tags and, beside it, one HealthMsgListFragment per tag
 * in fl_fragment_container, each registered under its tag id as a string. The presenter delivers
 * tags through showCustomers, which builds the list and adds the first tag's fragment, and may
 * then call showCount to move the selection to a position. Tapping a tag hides every known
 * fragment and then shows or creates the tapped one. A boolean intent extra switches the screen
 * into diseases mode, which changes the title, hides the diseases entry and swaps the argument
 * order passed to HealthMsgListFragment.newInstance. The search bar, search icon and microphone
 * lead to CommonSearchActivity, and the microphone goes through VoiceSearchActivity first.
 */
package com.ralnevex.main.function.health.healthnews.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.search.activity.CommonSearchActivity
import com.ralnevex.recognize.SpeechRecognizerManager as VoiceRecognizer
import com.ralnevex.insurance.customer.CollectionUtils
import com.ralnevex.insurance.customer.CustomerListView3
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthMsgListFragment
import com.ralnevex.insurance.customer.HealthTagAdapter
import com.ralnevex.insurance.customer.HealthTagPresenter2
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.SelectableTag
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView

class HealthMsgCategoryActivity : BaseActivity<HealthTagPresenter2>(), CustomerListView3, View.OnClickListener {

    companion object {
        /**
         * Builds an intent with no extras, so initView falls back to non-diseases mode and
         * initData leaves tagName null.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HealthMsgCategoryActivity::class.java)
        }

        /**
         * Opens this screen with the three extras that initView and initData read back, so the
         * keys here must match those reads. A null tagName means no tag is preselected after
         * loading.
         */
        fun start15(context: Context, diseasesFlag:Boolean, title: String?, tagName: String?) {
            context.startActivity(Intent(context,HealthMsgCategoryActivity::class.java).apply {
                putExtra("diseases_flag", diseasesFlag)
                putExtra("diseases_title", title)
                putExtra("extra_tagname", tagName)
            })
        }

    }

    private val mRlHealthTag by bindView<RecyclerView>(R.id.rl_health_tags)
    private val mLoadingTargetView by bindView<View>(R.id.ll_content_root)
    private val mTvHealthInfo by bindView<TextView>(R.id.tv_healthinfo)
    private val mEtHealthInfo by bindView<EditText>(R.id.et_healthinfo)
    private val mLlHealthDiseases by bindView<LinearLayout>(R.id.ll_health_diseases)

    private var tagAdapter: HealthTagAdapter? = null
    private val tagList: MutableList<SelectableTag> = mutableListOf()
    /**
     * Adapter position of the tag whose fragment is showing. It stays -1 until a tag is tapped or
     * showCount runs, so the first tap on the initially shown first tag goes through the full
     * hide/show path instead of refreshing it.
     */
    private var selectedIndex = -1
    /**
     * Set only in showCustomers; until then every transaction reached through it is skipped by the
     * safe calls.
     */
    private var fragmentManager: FragmentManager? = null


    /**
     * Name from the extra_tagname extra. It is handed to the presenter after the tags arrive so it
     * can pick the matching tag.
     */
    private var tagName: String? = null
    //是否为疾病分类页面
    private var diseasesMode:Boolean = false

    override fun getLayoutId2(): Int {
        return R.layout.activity_health_msg_category
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which AndroidX
     * requires for activity result launchers. The callback receives the recognised text.
     */
    private val voiceSearchLauncher = registerForActivityResult(
        VoiceSearchActivity.createContract(),
    ) { result ->
        onVoiceResult(result)
    }

    /**
     * 语音识别结果回调 - 拿到识别的文字后上报事件并跳转搜索页
     * @param words 语音识别得到的文字内容
     */
    private fun onVoiceResult(words: String) {
        EventTracker.trackEventMap(100082,
            mapOf("content" to words))
        CommonSearchActivity.startWithKeywords(this, words,0)
    }

    /**
     * Called after the record permission is granted. It ignores the granted list and only connects
     * the recognition service, so the user must tap the microphone again to open the voice search.
     */
    private fun startVoiceRecognition(permissions: MutableList<String>) {
        VoiceRecognizer.getInstance().connectService()
    }

    private fun onRecordPermissionDenied(denied: MutableList<String>) {
        ToastUtil2.show(this, CommonR.string.br_record_audio_permission_deny)
    }

    override fun createPresenter(): HealthTagPresenter2 {
        return HealthTagPresenter2(this)
    }

    /**
     * Every branch first checks the network and shows a no-network toast instead of navigating
     * when offline.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_healthinfo -> {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                //输入框搜索
                CommonSearchActivity.start(this,0)
            }
            R.id.ll_health_diseases -> {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                val title = resources.getString(R.string.health_msg_diseases)
                // Opens another instance of this activity in diseases mode, titled with the
                // diseases string and with no tag to preselect.
                HealthMsgCategoryActivity.start15(this, true, title, null)
            }
            R.id.ll_healthinfo_mic -> {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                // 先判断录音权限是否已授予
                if (!AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    // 权限未授予，请求权限；授权后连接识别服务，拒绝则提示
                    AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onDenied { denied -> onRecordPermissionDenied(denied) }
                        .onGranted { granted -> startVoiceRecognition(granted) }
                        .start()
                    // This branch returns even if permission is granted afterwards. The voice
                    // search page opens only on a later tap that passes all three checks: network,
                    // permission and a connected service.
                    return
                }
                //语音识别
                if (!VoiceRecognizer.getInstance().isServiceConnected()) {
                    ToastUtil.show(CommonR.string.br_voice_service_restart_tip)
                    return
                }

                //启动语音搜索页面 拿到结果
                voiceSearchLauncher.launch(null)
            }

            R.id.iv_healthinfo_searchicon -> {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                CommonSearchActivity.start(this,0)
            }

        }
    }

    /**
     * Hides every stored fragment except the first tag's, so only one list shows after restore. It
     * relies on the fragmentManager field, which is null unless showCustomers has already run in
     * this instance, and on tagList, which is empty until then; in that case nothing is hidden.
     * Any exception is swallowed.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            // 获取 FragmentManager
            val tagList = this.tagList
            val fragmentManager = fragmentManager
            val fragmentTransaction = fragmentManager?.beginTransaction()
            tagList.forEach { tag ->
                val fragment = fragmentManager?.findFragmentByTag(tag.tagId.toString()) as HealthMsgListFragment?
                if (fragment != null && tag.tagId != tagList[0].tagId) {
                    fragmentTransaction?.hide(fragment)
                }

            }
            // 提交事务
            fragmentTransaction?.commitAllowingStateLoss()
        } catch (e: Exception) {
            // 恢复状态失败时忽略
        }
    }

    /**
     * Appends the received tags rather than replacing them, then rebuilds the adapter, layout
     * manager and divider over the whole list.
     */
    override fun showCustomers(healthTags: List<SelectableTag>) {
        dismissNetError()
        if (!CollectionUtils.isEmpty(healthTags)) {
            tagList.addAll(healthTags)
        }

        // The diseases entry is made visible only outside diseases mode and only when the first
        // tag's id is 1. It is not hidden in the other non-diseases case, so its earlier
        // visibility stands.
        if (diseasesMode){
            mLlHealthDiseases?.visibility = View.GONE
        }else{
            if (tagList.size > 0 && tagList[0].tagId == 1L) {
                mLlHealthDiseases?.visibility = View.VISIBLE
            }
        }

        tagAdapter = HealthTagAdapter(tagList)
        mRlHealthTag?.adapter = tagAdapter
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRlHealthTag?.layoutManager = linearLayoutManager
        // The divider height comes from the dimension y1 and its colour from br_color_dcdcdc.
        mRlHealthTag?.addItemDecoration(
            SpaceItemDecoration(
                MainApplication.application.resources.getDimensionPixelSize(DimensR.dimen.y1),
                resolveColor(CommonR.color.br_color_dcdcdc),
            ),
        )

        fragmentManager = supportFragmentManager
        if (tagList.isNotEmpty()) {
            // After recreation the fragment manager may already hold the first tag's fragment
            // under its id. It is looked up before adding so that no second copy is created.
            val fragment = fragmentManager?.findFragmentByTag(tagList[0].tagId.toString()) as HealthMsgListFragment?
            //已存在此fragment，就不需要重新添加
            if (fragment == null) {
                tagList[0].selected = true
                val fragment =
                    if (diseasesMode){
                        // Diseases mode passes the tag id as the first argument and -1 as the
                        // second; the other mode swaps them.
                        HealthMsgListFragment.newInstance(tagList[0].tagId.toInt(), -1)
                    } else {
                        HealthMsgListFragment.newInstance(-1, tagList[0].tagId.toInt())
                    }
                fragmentManager?.beginTransaction()
                    ?.add(R.id.fl_fragment_container, fragment, tagList[0].tagId.toString())
                    ?.commitAllowingStateLoss()

            }
        } else {
            showEmpty()
        }

        // Runs after the first fragment is added, so a preselection by name starts from the first
        // tag being shown. The presenter receives the same list the adapter uses.
        if (!TextUtils.isEmpty(tagName)) {
            presenter?.selectTagByName(tagName!!,tagList)
        }

        tagAdapter?.setOnItemClickListener(object : HealthTagAdapter.OnItemClickListener {
            override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                // Uses the same visibility rule as showCustomers, but here the entry is also
                // hidden when a tag with any id other than 1 is tapped.
                val tagId = tagList[position].tagId
                if (!diseasesMode) {
                    if (tagId == 1L) {
                        mLlHealthDiseases?.visibility = View.VISIBLE
                    } else {
                        mLlHealthDiseases?.visibility = View.GONE
                    }
                } else {
                    mLlHealthDiseases?.visibility = View.GONE
                }
                EventTracker.trackEventMap(100080,
                    mapOf("id" to tagId.toString()))
                val fragmentTag = tagId.toString()

                //判断点击的fragment是不是可见，如果是可见的，点击的时候会刷新数据
                if (selectedIndex == position) {
                    val fragment = fragmentManager?.findFragmentByTag(fragmentTag) as HealthMsgListFragment?
                    if (fragment != null) {
                        fragment.scrollToTopAndRefresh()
                        return
                    }
                }
                
                selectedIndex = position
                
                val fragmentTransaction = fragmentManager?.beginTransaction()
                // Clears selected only on tags that already have a fragment, so a tag without one
                // keeps its flag. showCount, by contrast, clears every tag.
                tagList.forEach { tag ->
                    val fragment =
                        fragmentManager?.findFragmentByTag(tag.tagId.toString()) as HealthMsgListFragment?
                    if (fragment != null) {
                        fragmentTransaction?.hide(fragment)
                        tag.selected = false
                    }
                }

                // Example: with tags of ids 3 and 7 and only the fragment for 3 added, tapping 7
                // hides the fragment for 3, adds a new one tagged "7" and marks position 1
                // selected, all in one commit.
                val fragment = fragmentManager?.findFragmentByTag(fragmentTag) as HealthMsgListFragment?
                if (fragment != null) {
                    fragmentTransaction?.show(fragment)
                } else {
                    val newFragment =
                        if (diseasesMode){
                            HealthMsgListFragment.newInstance(tagId.toInt(), -1)
                        } else {
                            HealthMsgListFragment.newInstance(-1, tagId.toInt())
                        }

                    fragmentTransaction?.add(R.id.fl_fragment_container, newFragment, fragmentTag)
                }
                tagList[position].selected = true
                fragmentTransaction?.commitAllowingStateLoss()
                tagAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Selects position pos with the same hide-then-show-or-create transaction as a tap, but clears
     * every tag's selected flag and then scrolls the list. pos must be a valid index in tagList,
     * or tagList[pos] throws.
     */
    override fun showCount(pos: Int) {
        selectedIndex = pos
        val tagList = this.tagList
        val fragmentManager = fragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        tagList.forEach { tag ->
            val fragment = fragmentManager?.findFragmentByTag(tag.tagId.toString()) as HealthMsgListFragment?
            if (fragment != null) {
                fragmentTransaction?.hide(fragment)
            }
            tag.selected = false
        }
        val fragment = fragmentManager?.findFragmentByTag(tagList[pos].tagId.toString()) as HealthMsgListFragment?
        if (fragment != null) {
            fragmentTransaction?.show(fragment)
        } else {
            val newFragment =
                if (diseasesMode){
                    HealthMsgListFragment.newInstance(tagList[pos].tagId.toInt(), -1)
                } else {
                    HealthMsgListFragment.newInstance(-1, tagList[pos].tagId.toInt())
                }
            fragmentTransaction?.add(
                R.id.fl_fragment_container,
                newFragment,
                tagList[pos].tagId.toString(),
            )
        }
        tagList[pos].selected = true
        fragmentTransaction?.commitAllowingStateLoss()
        tagAdapter?.notifyDataSetChanged()
        // The smooth scroll is followed by scrollToPositionWithOffset with offset 0, which places
        // the selected tag at the top edge of the list.
        mRlHealthTag?.smoothScrollToPosition(pos)
        val layoutManager = mRlHealthTag?.layoutManager as LinearLayoutManager?
        layoutManager?.scrollToPositionWithOffset(pos, 0)
    }

    /**
     * Reads diseases_flag, sets the title from diseases_title or the default string, and wires the
     * click listeners that onClick dispatches on. The mic and search icon views are looked up with
     * findViewById instead of bindView.
     */
    override fun initView() {
        diseasesMode = intent.getBooleanExtra("diseases_flag", false)

        if (diseasesMode){
            titleBarView.setTitle(intent.getStringExtra("diseases_title").orEmpty())

        } else {
            titleBarView.setTitle(R.string.title_activity_healthMsg)

        }
        // The collect action opens HealthCollectActivity when isAppActive returns true for the
        // application instance, and otherwise shows the no-network toast.
        titleBarView.setActionTextRes(R.string.collect) {
            if (isAppActive(BrBaseModuleApplication.getInstance())) {
                HealthCollectActivity.start(this)

            }else {
                ToastUtil.showNoNetwork()
            }
        }



        mLlHealthDiseases?.setOnClickListener(this)
        mTvHealthInfo?.setOnClickListener(this)


        val llHealthinfoMic = findViewById<View>(R.id.ll_healthinfo_mic)
        llHealthinfoMic.setOnClickListener(this)
        val ivHealthinfoSearchicon = findViewById<View>(R.id.iv_healthinfo_searchicon)
        ivHealthinfoSearchicon.setOnClickListener(this)
        // The plain text view serves as the search entry while the edit text stays hidden; tapping
        // the text view opens CommonSearchActivity.
        mTvHealthInfo?.visibility = View.VISIBLE
        mEtHealthInfo?.visibility = View.GONE


    }

    /**
     * Shows the loading state and passes diseasesMode to the presenter's refresh flag.
     * diseasesMode holds the intent value only after initView has read it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showLoading(true, null)
        tagName = intent.getStringExtra("extra_tagname")
        presenter?.refresh = diseasesMode
    }

    override fun getContentView(): View? {
        return mLoadingTargetView
    }
}
