/*
 * Runs a screen for picking locations from a hierarchy, one level at a time, with a horizontal
 * breadcrumb bar on top, the current level's items below it and a bottom bar summarising the
 * choice. For type 2 the companion launchers open the screen at once; for any other type they
 * first fetch the card's locations through ApiClient and open it only from the success callback.
 * Level data is requested from CardSelectPresenter and arrives in onListUpdated, which fills the
 * list and either pushes a breadcrumb or resets the path. The chosen set lives in
 * LocationSelectHelper.selections, which the search screen (request 300) and the delete screen
 * (request 301) also use. Every tap, select-all, breadcrumb jump or returned result rewrites item
 * statuses against that set and then calls updateSelectAllState and updateSelectedText, while
 * isBusy and ClickGuard keep handlers from overlapping.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.AiPracticeShareContentFragment
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ContextCompatHelper as AppUtils
import com.ralnevex.insurance.customer.CardSelectPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.customer.LocationOrUserEntity
import com.ralnevex.insurance.customer.LocationSelectAdapter
import com.ralnevex.insurance.customer.LocationTopProvider
import com.ralnevex.insurance.customer.SelectLocationEntity
import com.ralnevex.insurance.customer.CardSelectView as SelectLocationView
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.helper.IssueScopeHelper
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import kotterknife.bindView
import java.util.ConcurrentModificationException

/**
 * desc: 选择适用范围
 */
class SelectLocationActivity : BaseActivity<CardSelectPresenter>(), SelectLocationView,
    View.OnClickListener {
    /**
     * The three launchers follow one pattern: build the same Intent with five extras, open it at
     * once when type is 2, and for any other type open it only from the onSuccess callback of
     * fetchCardLocations. When AppUtils.isAppActive returns false for the application, nothing is
     * started and a network-error toast is shown.
     */
    companion object {
        /**
         * Plain launch with no result. Use the startForResult variants when the caller needs
         * RESULT_OK and the returned extras.
         */
        fun start(
            context: Context,
            cardId: Long,
            showSelectAll: Boolean,
            showNext: Boolean,
            queryAgent: Boolean,
            type: Int,
            loadingView: LoadingView?
        ) {
            if (AppUtils.isAppActive(BrBaseModuleApplication.sApplication)) {
                // Type 2 skips the fetch, so initData loads the list with whatever labels
                // LocationSelectHelper already holds.
                if (type == 2) {
                    context.startActivity(
                        Intent(
                            context,
                            SelectLocationActivity::class.java
                        ).putExtra("key_card_id", cardId)
                            .putExtra("key_query_agent", queryAgent)
                            .putExtra("key_show_select_all", showSelectAll)
                            .putExtra("key_type", type)
                            .putExtra("key_show_next", showNext)
                    )
                } else {
                    // The Intent is built inside the lambda, so the screen opens only if the
                    // callback calls onSuccess; if it never does, nothing is started.
                    fetchCardLocations(
                        cardId,
                        loadingView
                    ) {
                        context.startActivity(
                            Intent(
                                context,
                                SelectLocationActivity::class.java
                            ).putExtra("key_card_id", cardId)
                                .putExtra("key_query_agent", queryAgent)
                                .putExtra("key_show_select_all", showSelectAll)
                                .putExtra("key_type", type)
                                .putExtra("key_show_next", showNext)
                        )
                    }
                }
            } else {
                ToastUtil.showNetworkError()
            }
        }

        /**
         * Same flow as start, but with startActivityForResult. Every parameter except requestCode
         * has a default, so a caller that passes only context and requestCode by name gets cardId
         * 0, type 0, all flags true and no loading view.
         */
        fun startForResult(
            context: FragmentActivity,
            cardId: Long = 0L,
            showSelectAll: Boolean = true,
            showNext: Boolean = true,
            queryAgent: Boolean = true,
            type: Int = 0,
            requestCode: Int,
            loadingView: LoadingView? = null
        ) {
            if (AppUtils.isAppActive(BrBaseModuleApplication.sApplication)) {
                if (type == 2) {
                    context.startActivityForResult(
                        Intent(
                            context,
                            SelectLocationActivity::class.java
                        ).putExtra("key_card_id", cardId)
                            .putExtra("key_query_agent", queryAgent)
                            .putExtra("key_show_select_all", showSelectAll)
                            .putExtra("key_type", type)
                            .putExtra("key_show_next", showNext), requestCode
                    )
                } else {
                    fetchCardLocations(
                        cardId,
                        loadingView
                    ) {
                        context.startActivityForResult(
                            Intent(
                                context,
                                SelectLocationActivity::class.java
                            ).putExtra("key_card_id", cardId)
                                .putExtra("key_query_agent", queryAgent)
                                .putExtra("key_show_select_all", showSelectAll)
                                .putExtra("key_type", type)
                                .putExtra("key_show_next", showNext), requestCode
                        )
                    }
                }
            } else {
                ToastUtil.showNetworkError()
            }
        }

        /**
         * Goes through FragmentActivity.startActivityFromFragment, so the result with requestCode
         * is delivered to the given fragment's onActivityResult.
         */
        fun startForResultFromFragment(
            context: FragmentActivity,
            fragment: Fragment,
            requestCode: Int,
            cardId: Long,
            showSelectAll: Boolean,
            showNext: Boolean,
            queryAgent: Boolean,
            type: Int,
            loadingView: LoadingView?
        ) {
            if (AppUtils.isAppActive(BrBaseModuleApplication.sApplication)) {
                if (type == 2) {
                    context.startActivityFromFragment(
                        fragment,
                        Intent(
                            context,
                            SelectLocationActivity::class.java
                        ).putExtra("key_card_id", cardId)
                            .putExtra("key_query_agent", queryAgent)
                            .putExtra("key_show_select_all", showSelectAll)
                            .putExtra("key_type", type)
                            .putExtra("key_show_next", showNext), requestCode
                    )
                } else {
                    fetchCardLocations(
                        cardId,
                        loadingView
                    ) {
                        context.startActivityFromFragment(
                            fragment,
                            Intent(
                                context,
                                SelectLocationActivity::class.java
                            ).putExtra("key_card_id", cardId)
                                .putExtra("key_query_agent", queryAgent)
                                .putExtra("key_show_select_all", showSelectAll)
                                .putExtra("key_type", type)
                                .putExtra("key_show_next", showNext), requestCode
                        )

                    }
                }
            } else ToastUtil.showNetworkError()
        }

        /**
         * Shows the progress dialog only when a loadingView is given, then asks ApiClient for the
         * card's locations. Every launcher that passes a type other than 2 waits on this call
         * before opening the screen.
         */
        fun fetchCardLocations(
            cardId: Long,
            loadingView: LoadingView?,
            onSuccess: () -> Unit
        ) {
            loadingView?.showProgressDialog(null, 0, 0, false)
            // LocationCallback stores the labels and regions in LocationSelectHelper before onSuccess runs.
            ApiClient.getAgentLocation(cardId, LocationCallback(loadingView, onSuccess))
        }
    }

    /**
     * Views are bound lazily by id and typed nullable, and every use below goes through ?., so a
     * view absent from the layout is skipped rather than dereferenced.
     */
    private val mClTop: ConstraintLayout? by bindView(R.id.cl_top)
    private val mSearch: View? by bindView(R.id.bg_search)
    private val mTvSearch: TextView? by bindView(R.id.tv_search)
    private val mRvLocationTop: RecyclerView? by bindView(R.id.rv_location_top)
    private val mLlSelectAll: LinearLayout? by bindView(R.id.ll_select_all)
    private val mIvSelectAll: ImageView? by bindView(R.id.iv_select_all)
    private val mTvSelectAll: TextView? by bindView(R.id.tv_select_all)
    private val mRvLocation: RecyclerView? by bindView(R.id.rv_location)
    private val mClBottom: ConstraintLayout? by bindView(R.id.cl_bottom)
    private val mTvSelectPre: TextView? by bindView(R.id.tv_select_pre)
    private val mTvSelectLocation: TextView? by bindView(R.id.tv_select)
    private val mIvSelectLocation: ImageView? by bindView(R.id.iv_select)
    private val mTvNext: TextView? by bindView(R.id.tv_next)

    //下一级
    private var currentLevel: LocationInfoEntity? = null

    override fun getContentView(): View? {
        return mRvLocation
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_select_location
    }

    /**
     * The presenter receives this activity as its view, and its loadCardList answers come back
     * through onListUpdated.
     */
    override fun createPresenter(): CardSelectPresenter {
        return CardSelectPresenter(this)
    }

    /**
     * Cached select-all state (1, 2 or 0), written by updateSelectAllState and reset to 0 in
     * onNextClick and unselectAll. onClick reads it to choose between unselectAll (for 1 or 2) and
     * selectAllLocations (for anything else), so it has to be refreshed after every list change.
     */
    private var selectState: Int = 0

    /**
     * Launch mode from key_type. Types 0, 1 and 3 clear the shared selections in initData. Type 2
     * keeps them, runs refreshList on each loaded level and changes onBackPressed. Type 1 makes
     * Next open the share sheet.
     */
    private var type: Int = 0
    /**
     * Read again only when Next opens AiPracticeShareContentFragment for type 1; the fetch before
     * launch uses the launcher's own argument.
     */
    private var cardId: Long = 0
    private var showNext = true
    private var showSelectAll = true
    private var queryAgent = true
    /**
     * Holds one entry per level on the path from the root to the level shown, with the current
     * level last. Each entry keeps a snapshot of that level's items, which a breadcrumb tap puts
     * back into the list. The whole path is handed to LocationSelectHelper.mergeSelect when items
     * are unselected.
     */
    private val breadcrumbs = ArrayList<SelectLocationEntity>()
    private var locationAdapter: LocationSelectAdapter? = null
    private var topAdapter: LocationTopProvider? = null
    /**
     * Re-entrancy guard set at the start and cleared at the end of each handler that changes
     * statuses or selections. A handler that finds it set returns without doing anything.
     */
    private var isBusy = false
    /**
     * Handles one presenter answer. When showDefault is true the answer is the root, and
     * breadcrumbs are reset to a single entry for LocationSelectHelper.currentLocation. When it is
     * false the answer is a drilled level, and an entry for currentLevel is appended. If both
     * lists are empty, the empty view is shown; otherwise list is shown, or dataList when list is
     * empty.
     */
    override fun onListUpdated(
        list: ArrayList<LocationInfoEntity>?,
        dataList: ArrayList<LocationInfoEntity>?,
        showDefault: Boolean
    ) {
        if (list.isNullOrEmpty() && dataList.isNullOrEmpty()) {
            showEmptyView(
                CommonR.mipmap.br_pager_no_data,
                getString(R.string.br_m_insurance_location_select_empty_hint)
            )
            // A drilled level with no children still gets a breadcrumb, but its snapshot is empty,
            // so tapping it later restores an empty list and the empty view.
            if (!showDefault) {
                topAdapter?.apply {
                    currentLevel?.let {
                        var name = ""
                        // Sets the breadcrumb label. With neiQinFlag 1 the parent name is
                        // prefixed, so parentName "A" and name "B" give "A-B"; otherwise the
                        // item's own name is used, or an empty label when name is null.
                        if (it.neiQinFlag == 1) {
                            name = it.parentName + "-" + it.name
                        } else {
                            it.name?.let { name = it }
                        }
                        val code = it.code
                        val codeList =
                            it.codeList
                        breadcrumbs.add(
                            SelectLocationEntity(
                                name, code, codeList, emptyList()
                            )
                        )
                        setNewData(breadcrumbs)
                        val index = getData().size - 1
                        mRvLocationTop?.scrollToPosition(index)
                    }
                }
            } else {
                // At the root with no items the path is rebuilt from scratch. This branch sets
                // nothing new into the adapter, so the snapshot copies whatever the adapter held
                // before this answer.
                topAdapter?.apply {
                    LocationSelectHelper.currentLocation?.let {
                        val selections: ArrayList<LocationInfoEntity> = ArrayList()
                        // addAll copies references, not items, so later status changes on the
                        // adapter's items also show in this snapshot until a breadcrumb tap
                        // recomputes them.
                        locationAdapter?.getData()?.let { selections.addAll(it) }
                        breadcrumbs.clear()
                        var name = ""
                        if (it.neiQinFlag == 1) {
                            name = it.parentName + "-" + it.name
                        } else {
                            it.name?.let { name = it }
                        }
                        val code = it.code
                        val codeList =
                            it.codeList
                        breadcrumbs.add(
                            SelectLocationEntity(
                                name, code, codeList, selections
                            )
                        )
                        setNewData(breadcrumbs)
                        val currentIndex = getData().size - 1
                        mRvLocationTop?.smoothScrollToPosition(currentIndex)
                    }
                }
            }
        } else {
            // 更新下一级数据
            if (list.isNullOrEmpty()) {
                // Fallback for an empty list with a non-empty dataList: dataList is displayed as
                // is, and refreshList is not run on it even for type 2.
                dataList?.apply { locationAdapter?.setNewData(this) }
            } else {
                // Type 2 keeps the selections made before launch, so each loaded level is first
                // matched against them to mark its items before display.
                if (type == 2) {
                    refreshList(list)
                }
                locationAdapter?.setNewData(list)
            }
            // The select-all row appears only once a level with data is shown, and only if the
            // launcher allowed it. onNextClick hides it again while the next level loads.
            mLlSelectAll?.visibility = if (showSelectAll) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Root answer: the top bar is always shown, the bottom bar only when showNext is set,
            // and the breadcrumb path is cleared to a single root entry.
            if (showDefault) {
                mClTop?.visibility = View.VISIBLE
                mClBottom?.visibility = if (showNext) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                topAdapter?.apply {
                    LocationSelectHelper.currentLocation?.let {
                        val selections: ArrayList<LocationInfoEntity> = ArrayList()
                        // The adapter already holds the new root items here, so the root
                        // breadcrumb's snapshot is the list just displayed.
                        locationAdapter?.getData()?.let { selections.addAll(it) }
                        breadcrumbs.clear()
                        var name = ""
                        if (it.neiQinFlag == 1) {
                            name = it.parentName + "-" + it.name
                        } else {
                            it.name?.let { name = it }
                        }
                        val code = it.code
                        val codeList =
                            it.codeList
                        breadcrumbs.add(
                            SelectLocationEntity(
                                name, code, codeList, selections
                            )
                        )
                        setNewData(breadcrumbs)
                        val currentIndex = getData().size - 1
                        mRvLocationTop?.smoothScrollToPosition(currentIndex)
                    }
                }
            } else {
                // Drilled answer: appends a breadcrumb for the item tapped in onNextClick. The new
                // items were set above, so the entry for a level stores that level's own items.
                // For example, drilling root, then A, then B yields three entries whose snapshots
                // are the root list, A's children and B's children.
                topAdapter?.apply {
                    currentLevel?.let {
                        val selections: ArrayList<LocationInfoEntity> = ArrayList()
                        locationAdapter?.getData()?.let { selections.addAll(it) }
                        var name = ""
                        if (it.neiQinFlag == 1) {
                            name = it.parentName + "-" + it.name
                        } else {
                            it.name?.let { name = it }
                        }
                        val code = it.code
                        val codeList =
                            it.codeList
                        breadcrumbs.add(
                            SelectLocationEntity(
                                name, code, codeList, selections
                            )
                        )
                        setNewData(breadcrumbs)
                        val currentIndex = getData().size - 1
                        mRvLocationTop?.smoothScrollToPosition(currentIndex)
                    }
                }
            }
        }

        // Runs on every answer, empty ones included, so the select-all icon, selectState and
        // bottom summary match the list now shown and the shared selections.
        updateSelectAllState()
        updateSelectedText()
    }

    /**
     * 刷新数据状态：
     * 1.全选
     * 2.半选
     */
    private fun refreshList(list: ArrayList<LocationInfoEntity>?) {
        // Marks each item of a newly loaded level against LocationSelectHelper.selections, and the
        // first matching selection decides. Matching is by uid when both sides have one, otherwise
        // by codeList containment in either direction. For example, item [a,b] against selection
        // [a] is the covering case, while item [a] against selection [a,b] becomes status 2.
        // Removals and additions are only collected here and applied after the loop, so selections
        // is not changed while it is iterated.
        val selectedAll: ArrayList<LocationInfoEntity> = ArrayList()
        val selectHalfAll: ArrayList<LocationInfoEntity> = ArrayList()
        list?.forEach {
            // Only originalStatus is checked, and status is not reset first, so an item keeps the
            // status it arrived with unless a selection matches.
            if (it.originalStatus != 4) {
                for (select in LocationSelectHelper.selections) {
                    if (it.hasValidUid()) {//自己是网点
                        if (select.hasValidUid()) {//已选择的是网点
                            if (it.uid == select.uid) {
                                //自己被全选了
                                it.status = 3
                                break
                            }
                        } else {//已选择的不是网点
                            // An item with a uid whose codeList contains every code of a code-only
                            // selection becomes 3. If that selection's originalStatus is 1, the
                            // selection is queued for removal and this item is queued to be added
                            // in its place.
                            if (it.codeList.containsAll(select.codeList)) {
                                it.status = 3
                                //删除原来被全选的父级
                                if (select.originalStatus == 1) {
                                    if (!selectedAll.contains(select)) {
                                        selectedAll.add(select)
                                    }
                                    selectHalfAll.add(it)
                                }
                                break
                            }
                        }
                    } else {//自己不是网点
                        if (select.hasValidUid()) {//已选择的是网点
                            //自己是否是已选择的父级
                            if (select.codeList.containsAll(it.codeList)) {
                                //自己被半选
                                it.status = 2
                                break
                            }
                        } else {//已选择的不是网点
                            //自己是否是已选择的父级
                            if (it.codeList.containsAll(select.codeList)) {
                                // Only statuses 0 and 1 change here: 0 becomes 3 and 1 becomes 2.
                                // Any other status stays, but the queueing below still happens.
                                if (it.status == 0) {
                                    it.status = 3
                                } else if (it.status == 1) {
                                    it.status = 2
                                }
                                //删除原来被全选的父级
                                if (select.originalStatus == 1) {
                                    if (!selectedAll.contains(select)) {
                                        selectedAll.add(select)
                                    }
                                    selectHalfAll.add(it)
                                }
                                break
                            } else {
                                //自己是否是已选择的子集
                                if (select.codeList.containsAll(it.codeList)) {
                                    //自己被半选
                                    it.status = 2
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
        // Applied after the walk: the queued selections are removed first, with toList passing a
        // copy, and then each queued item is added through addSelect. The contains check keeps
        // each selection in selectedAll once, and each item is queued at most once because its
        // walk breaks on the first match.
        if (selectedAll.isNotEmpty()) {
            LocationSelectHelper.selections.removeAll(selectedAll.toList())
        }
        selectHalfAll.forEach {
            LocationSelectHelper.addSelect(it)
        }
    }

    /**
     * Sets the layout before any data: only the top bar is visible, and onListUpdated decides on
     * the select-all row and the bottom bar. The seven clickable views all route to onClick, and
     * the summary starts in the same grey empty state that updateSelectedText uses when nothing is
     * chosen.
     */
    override fun initView() {
        mClTop?.visibility = View.VISIBLE
        mLlSelectAll?.visibility = View.GONE
        mClBottom?.visibility = View.GONE
        mSearch?.setOnClickListener(this)
        mIvSelectAll?.setOnClickListener(this)
        mTvSelectAll?.setOnClickListener(this)
        mTvSelectPre?.setOnClickListener(this)
        mTvSelectLocation?.setOnClickListener(this)
        mIvSelectLocation?.setOnClickListener(this)
        mTvNext?.setOnClickListener(this)
        initRecyclerView()
        initTopRecyclerView()
        mTvSelectLocation?.text = getString(R.string.br_m_insurance_location_select_empty)
        mTvSelectLocation?.setTextColor(
            ContextCompat.getColor(
                this,
                CommonR.color.br_color_969696
            )
        )
        mIvSelectLocation?.visibility = View.INVISIBLE
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Type is read first because it decides whether the shared selections are cleared before
        // the first load.
        type = intent.getIntExtra("key_type", 0)
        when (type) {
            1 -> {
                titleBarView.setTitle(R.string.br_m_insurance_location_select_title1)
                // Types 1, 0 and 3 start from an empty selection, while type 2 (the else branch)
                // keeps what LocationSelectHelper.selections already holds.
                LocationSelectHelper.selections.clear()
            }

            0, 3 -> {
                titleBarView.setTitle(R.string.br_m_insurance_location_select_title)
                LocationSelectHelper.selections.clear()
            }

            else -> {
                titleBarView.setTitle(R.string.br_m_insurance_location_select_title2)
            }
        }
        // All extras are read before loadCardList, so onListUpdated finds showNext and
        // showSelectAll already set even if the presenter answers without delay.
        cardId = intent.getLongExtra("key_card_id", 0)
        showNext = intent.getBooleanExtra("key_show_next", true)
        queryAgent = intent.getBooleanExtra("key_query_agent", true)
        showSelectAll = intent.getBooleanExtra("key_show_select_all", true)
        // Loads the first level for the stored labels, and the answer arrives in onListUpdated.
        presenter?.loadCardList(queryAgent, LocationSelectHelper.labels)
        if (queryAgent) {
            mTvSearch?.text = getText(R.string.br_m_insurance_location_select_search_hint)
        } else {
            mTvSearch?.text = getText(R.string.br_m_insurance_location_select_search_hint1)
        }
    }

    private fun initRecyclerView() {
        // Checkbox callback handed to the adapter as a Function2 of position and item.
        val itemCheckClick = object : Function2<Int, LocationInfoEntity?, Unit> {
            override fun invoke(position: Int, item: LocationInfoEntity?) {
                onItemClick(position, item)
            }

            private fun onItemClick(position: Int, item: LocationInfoEntity?) {
                // Drops null items and taps rejected by ClickGuard before isBusy is touched.
                if (!ClickGuard.allowClick() || item == null) {
                    return
                }
                // Multi-level mode: the tap toggles the item in the shared selections and the
                // screen stays open. A status outside 0 to 3, such as 4, matches no branch, so
                // only the redraw and the recomputation run.
                if (showNext) {
                    if (isBusy) {
                        return
                    }
                    isBusy = true
                    //支持下一级
                    when (item.status) {
                        // Unselecting (2 or 3) goes through mergeSelect with the breadcrumb
                        // path. Selecting (0 or 1) goes through addSelect. Status 2 goes back to
                        // originalStatus, and status 3 always goes back to 0.
                        2 -> {
                            item.status = item.originalStatus
                            LocationSelectHelper.mergeSelect(item, breadcrumbs)
                        }
                        3 -> {
                            item.status = 0
                            LocationSelectHelper.mergeSelect(item, breadcrumbs)
                        }
                        1 -> {
                            item.status = 2
                            LocationSelectHelper.addSelect(item)
                        }
                        0 -> {
                            item.status = 3
                            LocationSelectHelper.addSelect(item)
                        }
                    }
                    // Redraws only the tapped row. updateSelectAllState may then also add
                    // currentLevel to the selections when the level's selectionState becomes 2.
                    locationAdapter?.notifyItemRangeChanged(position, 1)
                    updateSelectAllState()
                    updateSelectedText()
                    isBusy = false
                } else {
                    if (isBusy) {
                        return
                    }
                    isBusy = true
                    //不支持下一级
                    when (item.status) {
                        2 -> {
                            item.status = item.originalStatus
                        }
                        3 -> {
                            item.status = 0
                        }
                        1 -> {
                            item.status = 2
                        }
                        0 -> {
                            item.status = 3
                        }
                    }
                    locationAdapter?.notifyItemRangeChanged(position, 1)
                    isBusy = false
                    val selectList = ArrayList<LocationOrUserEntity>()
                    // Items with originalStatus 1 expand into the entries of
                    // LocationSelectHelper.regions whose location list contains all of the item's
                    // codes, each without a uid. For example, item codes [x] against regions [x,
                    // y] and [z] yield only the first region. Any other item gives one entry built
                    // from the item itself.
                    if (item.originalStatus == 1) {
                        LocationSelectHelper.regions.forEach {
                            if (it.location?.containsAll(item.codeList) == true) {
                                selectList.add(
                                    LocationOrUserEntity(
                                        null,
                                        it,
                                        it.name ?: ""
                                    )
                                )
                            }
                        }
                    } else {
                        selectList.add(
                            LocationOrUserEntity(
                                item.uid,
                                TargetLocation(
                                    item.codeList,
                                    item.name,
                                    item.parentName,
                                    item.neiQinFlag
                                ),
                                item.name ?: ""
                            )
                        )
                    }
                    // The result carries the tapped item under key_select_location_data and the
                    // expanded list under key_select_location_real_data. The 200 ms delay runs on
                    // InsuranceApplication.handler.
                    InsuranceApplication.handler.postDelayed({
                        val intent = Intent()
                        intent.putExtra(
                            "key_select_location_data",
                            LocationOrUserEntity(
                                item.uid,
                                TargetLocation(
                                    item.codeList,
                                    item.name,
                                    item.parentName,
                                    item.neiQinFlag
                                ),
                                item.name ?: ""
                            )
                        );
                        intent.putParcelableArrayListExtra(
                            "key_select_location_real_data",
                            selectList
                        );
                        setResult(RESULT_OK, intent);
                        finish()
                    }, 200)
                }
            }

        }
        // Arrow callback that drills into the tapped item's children.
        val itemNextClick = object : Function1<LocationInfoEntity?, Unit> {
            override fun invoke(item: LocationInfoEntity?) {
                onNextClick(item)
            }

            private fun onNextClick(item: LocationInfoEntity?) {
                if (!ClickGuard.allowClick() || item == null) {
                    return
                }
                // currentLevel is set before the load is requested. onListUpdated appends it as
                // the next breadcrumb, and updateSelectAllState and unselectAll act on it for this
                // level.
                currentLevel = item
                // Resets select-all and hides its row until the child level arrives; onListUpdated
                // shows the row again when data exists.
                selectState = 0
                mIvSelectAll?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_4)
                mLlSelectAll?.visibility = View.GONE
                // Loads the children by the item's codeList, not by labels as at the first level.
                presenter?.loadCardList(queryAgent, item.codeList)
            }

        }
        // 创建适配器并设置 item 点击事件的监听器
        mRvLocation?.layoutManager = LinearLayoutManager(this)
        locationAdapter =
            LocationSelectAdapter(itemCheckClick, itemNextClick)
        mRvLocation?.adapter = locationAdapter
    }

    /**
     * Sets up the horizontal breadcrumb bar. Tapping an entry jumps back to that level without
     * asking the presenter, using the snapshot stored in the entry.
     */
    private fun initTopRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvLocationTop?.layoutManager = linearLayoutManager
        topAdapter = LocationTopProvider()
        mRvLocationTop?.adapter = topAdapter
        // 点击面包屑，回退到对应层级
        topAdapter?.setOnItemClickListener { adapter, _, position ->
            if (ClickGuard.allowClick() && !isBusy) {
                isBusy = true
                val lastIndex = adapter.getData().lastIndex
                // Tapping the last entry, which is the level already shown, changes nothing. For
                // an earlier entry, currentLevel is cleared, the stored snapshot is re-marked and
                // shown, and the later entries are dropped.
                if (position < lastIndex) {
                    currentLevel = null
                    val locations = breadcrumbs[position].locations
                    if (locations != null) {
                        val selectedAll: ArrayList<LocationInfoEntity> = ArrayList()
                        val selectHalfAll: ArrayList<LocationInfoEntity> = ArrayList()
                        locations.forEach {
                            // Unlike refreshList, this rebuilds status from matchLevel and
                            // re-bases originalStatus to it before the selection walk, so statuses
                            // left on these shared item objects by earlier taps are discarded.
                            it.status = LocationSelectHelper.matchLevel(it)
                            it.originalStatus = it.status
                            if (it.status != 4) {
                                for (select in LocationSelectHelper.selections) {
                                    if (it.hasValidUid()) {//自己是网点
                                        if (select.hasValidUid()) {//已选择的是网点
                                            if (it.uid == select.uid) {
                                                //自己被全选了
                                                it.status = 3
                                                break
                                            }
                                        } else {//已选择的不是网点
                                            if (it.codeList.containsAll(select.codeList)) {
                                                it.status = 3
                                                //删除原来被全选的父级
                                                if (select.originalStatus == 1) {
                                                    if (!selectedAll.contains(select)) {
                                                        selectedAll.add(select)
                                                    }
                                                    selectHalfAll.add(it)
                                                }
                                                break
                                            }
                                        }
                                    } else {//自己不是网点
                                        if (select.hasValidUid()) {//已选择的是网点
                                            //自己是否是已选择的父级
                                            if (select.codeList.containsAll(it.codeList)) {
                                                //自己被半选
                                                it.status = 2
                                                break
                                            }
                                        } else {//已选择的不是网点
                                            //自己是否是已选择的父级
                                            if (it.codeList.containsAll(select.codeList)) {
                                                // it.status here is the matchLevel value just set,
                                                // so 0 becomes 3 and 1 becomes 2.
                                                if (it.status == 0) {
                                                    it.status = 3
                                                } else if (it.status == 1) {
                                                    it.status = 2
                                                }
                                                //删除原来被全选的父级
                                                if (select.originalStatus == 1) {
                                                    if (!selectedAll.contains(select)) {
                                                        selectedAll.add(select)
                                                    }
                                                    selectHalfAll.add(it)
                                                }
                                                break
                                            } else if (select.codeList.containsAll(it.codeList)) {
                                                //自己是否是已选择的子集
                                                //自己被半选
                                                it.status = 2
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        locationAdapter?.setNewData(locations)
                        // An empty snapshot shows the empty view. Otherwise the select-all icon is
                        // refreshed now and again after the path is trimmed.
                        if (locations.isEmpty()) {
                            showEmptyView(
                                CommonR.mipmap.br_pager_no_data,
                                getString(R.string.br_m_insurance_location_select_empty_hint)
                            )
                        } else {
                            updateSelectAllState()
                        }
                        // Applies the queued removals and additions after the walk, the same way
                        // as refreshList.
                        if (selectedAll.isNotEmpty()) {
                            LocationSelectHelper.selections.removeAll(selectedAll.toList())
                        }
                        selectHalfAll.forEach {
                            LocationSelectHelper.addSelect(it)
                        }
                    }
                    // Drops every entry after the tapped one. With four entries (lastIndex 3) and
                    // position 1, subList(2, 4) removes entries 2 and 3 and leaves two. toList
                    // fixes the entries to remove before breadcrumbs itself is modified.
                    breadcrumbs.removeAll(breadcrumbs.subList(position + 1, lastIndex + 1).toList())
                    topAdapter?.setNewData(breadcrumbs)
                    // Scrolls to the tapped entry, which is now the last one.
                    mRvLocationTop?.scrollToPosition(position)
                    updateSelectAllState()
                    updateSelectedText()
                }
                // Cleared inside the guarded block, so a tap refused by ClickGuard or isBusy
                // leaves the flag as it was.
                isBusy = false
            }
        }
    }

    /**
     * 选择全部项修改选择状态
     */
    private fun selectAllLocations() {
        if (isBusy) {
            return
        }
        isBusy = true
        // Changes only unselected items: status 0 becomes 3 and 1 becomes 2, each passed to
        // addSelect while it still has its old status. Items at 2, 3 or 4 are left alone, and
        // notifyDataSetChanged then redraws the whole level.
        locationAdapter?.getData()?.forEach {
            if (it.status == 0) {
                LocationSelectHelper.addSelect(it)
                it.status = 3
            } else if (it.status == 1) {
                LocationSelectHelper.addSelect(it)
                it.status = 2
            }
        }
        locationAdapter?.notifyDataSetChanged()
        // 更新全选状态
        updateSelectAllState()
        updateSelectedText()
        isBusy = false
    }

    /**
     * 取消选择项
     */
    private fun unselectAll() {
        if (isBusy) {
            return
        }
        isBusy = true
        var hasSelect = false
        // On a drilled level, the whole level is removed with one mergeSelect of currentLevel
        // against the path minus its last entry (the level itself). For example, path [root, A, B]
        // with currentLevel B merges B against [root, A]. hasSelect then skips the per-item merges
        // below. At the first level currentLevel is null, so each selected item is merged out
        // against the full path.
        currentLevel?.let {
            LocationSelectHelper.mergeSelect(it, breadcrumbs.subList(0, breadcrumbs.lastIndex))
            hasSelect = true
        }

        // 取消选择
        locationAdapter?.getData()?.forEach {
            // Reverts only statuses 2 and 3, back to originalStatus; other items keep their
            // status.
            if (it.status == 3 || it.status == 2) {
                // 根据原始状态设置未选中状态
                it.status = it.originalStatus
                if (!hasSelect) {
                    LocationSelectHelper.mergeSelect(it, breadcrumbs)
                }
            }
        }
        locationAdapter?.notifyDataSetChanged()
        // 修改全选框图标
        selectState = 0
        // The icon and selectState are reset directly instead of through updateSelectAllState, so
        // the state-2 additions there do not run right after clearing.
        mIvSelectAll?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_4)
        // 更新选中文本
        updateSelectedText()
        isBusy = false
    }

    /**
     * 更新全选框状态
     */
    private fun updateSelectAllState() {
        // Asks LocationSelectHelper.selectionState about the shown items and caches the result in
        // the field. The local of the same name shadows the field, hence this. on the writes.
        // States 1 and 0 only change the icon.
        val selectState = LocationSelectHelper.selectionState(locationAdapter?.getData())
        // 判断全选状态
        if (selectState == 1) {
            this.selectState = 1
            mIvSelectAll?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_1)
        } else if (selectState == 2) {
            // State 2 also writes to selections. currentLevel is added, and each breadcrumb whose
            // stored snapshot is itself in state 2 is added as a new LocationInfoEntity built from
            // the entry's parentName and parentCodeList, walking from the last entry back to the
            // root. This runs after every change, so the same entries can reach addSelect on
            // repeated calls.
            this.selectState = 2
            currentLevel?.let { LocationSelectHelper.addSelect(it) }
            mIvSelectAll?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_2)
            val size = breadcrumbs.size
            // 从最后一级向前遍历
            for (index in breadcrumbs.lastIndex downTo 0) {
                // addSelect is the only call in this loop. If breadcrumbs changes size meanwhile,
                // the walk stops with ConcurrentModificationException instead of reading shifted
                // indices.
                if (breadcrumbs.size != size) {
                    throw ConcurrentModificationException()
                }
                val selectLocationEntity = breadcrumbs[index]
                if (LocationSelectHelper.selectionState(selectLocationEntity.locations) == 2) {
                    LocationSelectHelper.addSelect(
                        LocationInfoEntity(
                            selectLocationEntity.parentName,
                            null,
                            selectLocationEntity.parentName,
                            selectLocationEntity.parentCodeList,
                            selectLocationEntity.parentName
                        )
                    )
                }
            }
        } else {
            this.selectState = 0
            mIvSelectAll?.setBackgroundResource(R.mipmap.br_m_insurance_ic_selection_location_check_4)
        }
    }

    /**
     * 更新选择描述
     */
    private fun updateSelectedText() {
        // The bottom summary follows describeSelection. Empty text restores the grey placeholder
        // and hides the arrow icon, while any other text is shown in blue with the icon visible.
        val describeSelection = LocationSelectHelper.describeSelection()
        if (describeSelection.isEmpty()) {
            mTvSelectLocation?.text = getString(R.string.br_m_insurance_location_select_empty)
            mTvSelectLocation?.setTextColor(
                ContextCompat.getColor(
                    this,
                    CommonR.color.br_color_969696
                )
            )
            mIvSelectLocation?.visibility = View.INVISIBLE
        } else {
            mTvSelectLocation?.text = describeSelection
            mTvSelectLocation?.setTextColor(
                ContextCompat.getColor(
                    this,
                    CommonR.color.br_color_3974ff
                )
            )
            mIvSelectLocation?.visibility = View.VISIBLE
        }
    }

    /**
     * ClickGuard is checked once for every view, and the view is then dispatched by identity.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mSearch -> {
                if (!isBusy) {
                    // Search reports back through request 300 in onActivityResult, and it is not
                    // opened while a handler is busy.
                    SearchLocationActivity.start(
                        this, titleBarView.title, showNext, queryAgent, 300
                    )
                }
            }

            mIvSelectAll, mTvSelectAll -> {
                // States 1 and 2 both clear the current level, and only state 0 selects
                // everything.
                when (selectState) {
                    1 -> {
                        unselectAll()
                    }

                    2 -> {
                        unselectAll()
                    }

                    else -> {
                        selectAllLocations()
                    }
                }
            }

            mTvSelectPre, mTvSelectLocation, mIvSelectLocation -> {
                //跳转到删除机构界面
                if (LocationSelectHelper.selections.isNotEmpty()) {
                    // Opens the removal screen only when something is selected; its changes come
                    // back through request 301.
                    DeleteLocationActivity.start(this, 301)
                }
            }

            mTvNext -> {
                //完成
                if (LocationSelectHelper.selections.isNotEmpty()) {
                    // With selections, type 1 opens the share sheet for cardId and finishes when
                    // its callback runs. Other types return RESULT_OK with no extras, and the
                    // chosen locations stay in LocationSelectHelper.selections.
                    when (type) {
                        1 -> {
                            AiPracticeShareContentFragment.show(supportFragmentManager, cardId) {
                                finish()
                            }
                        }

                        else -> {
                            //返回
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                } else {
                    // With nothing selected, type 1 only shows a toast and stays open, while every
                    // other type still returns RESULT_OK and finishes.
                    when (type) {
                        1 -> {
                            ToastUtil.showMessageRes(R.string.br_m_insurance_location_next_share_empty_hint)
                        }

                        else -> {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            }

        }
    }

    /**
     * Only RESULT_OK is handled, and isBusy is set for the whole recomputation and cleared at its
     * end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            isBusy = true
            when (requestCode) {
                //下一级选择
                300 -> {
                    // With showNext, the search screen may have changed the shared selections.
                    // Every shown item is therefore re-marked from matchLevel with the same walk
                    // as refreshList, without touching originalStatus.
                    if (showNext) {
                        val selectedAll: ArrayList<LocationInfoEntity> = ArrayList()
                        val selectHalfAll: ArrayList<LocationInfoEntity> = ArrayList()
                        locationAdapter?.getData()?.forEach {
                            it.status = LocationSelectHelper.matchLevel(it)
                            if (it.status != 4) {
                                for (select in LocationSelectHelper.selections) {
                                    if (it.hasValidUid()) {//自己是网点
                                        if (select.hasValidUid()) {//已选择的是网点
                                            if (it.uid == select.uid) {
                                                //自己被全选了
                                                it.status = 3
                                                break
                                            }
                                        } else {//已选择的不是网点
                                            if (it.codeList.containsAll(select.codeList)) {
                                                it.status = 3
                                                //删除原来被全选的父级
                                                if (select.originalStatus == 1) {
                                                    if (!selectedAll.contains(select)) {
                                                        selectedAll.add(select)
                                                    }
                                                    selectHalfAll.add(it)
                                                }
                                                break
                                            }
                                        }
                                    } else {//自己不是网点
                                        if (select.hasValidUid()) {//已选择的是网点
                                            //自己是否是已选择的父级
                                            if (select.codeList.containsAll(it.codeList)) {
                                                //自己被半选
                                                it.status = 2
                                                break
                                            }
                                        } else {//已选择的不是网点
                                            //自己是否是已选择的父级
                                            if (it.codeList.containsAll(select.codeList)) {
                                                if (it.status == 0) {
                                                    it.status = 3
                                                } else if (it.status == 1) {
                                                    it.status = 2
                                                }
                                                //删除原来被全选的父级
                                                if (select.originalStatus == 1) {
                                                    if (!selectedAll.contains(select)) {
                                                        selectedAll.add(select)
                                                    }
                                                    selectHalfAll.add(it)
                                                }
                                                break
                                            } else if (select.codeList.containsAll(it.codeList)) {
                                                //自己是否是已选择的子集
                                                //自己被半选
                                                it.status = 2
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        locationAdapter?.notifyDataSetChanged()
                        if (selectedAll.isNotEmpty()) {
                            LocationSelectHelper.selections.removeAll(selectedAll.toList())
                        }
                        selectHalfAll.forEach {
                            LocationSelectHelper.addSelect(it)
                        }
                        updateSelectAllState()
                        updateSelectedText()
                    } else {
                        // Single-pick mode: the search screen's pick is passed straight through,
                        // its two extras renamed to this screen's result keys, and this screen
                        // closes too.
                        val intent = Intent();
                        intent.putExtra(
                            "key_select_location_data",
                            data?.getParcelableExtra<LocationOrUserEntity>("key_search_location_data")
                        );
                        intent.putParcelableArrayListExtra(
                            "key_select_location_real_data",
                            data?.getParcelableArrayListExtra<LocationOrUserEntity>(
                                "key_search_location_real_data"
                            )
                        );
                        setResult(RESULT_OK, intent);
                        finish()
                    }
                }
                //查看过程中做了修改
                301 -> {
                    // Return from the removal screen: the shown items are re-marked the same way
                    // as for request 300.
                    val selectedAll: ArrayList<LocationInfoEntity> = ArrayList()
                    val selectHalfAll: ArrayList<LocationInfoEntity> = ArrayList()
                    locationAdapter?.getData()?.forEach {
                        it.status = LocationSelectHelper.matchLevel(it)
                        if (it.status != 4) {
                            for (select in LocationSelectHelper.selections) {
                                if (it.hasValidUid()) {//自己是网点
                                    if (select.hasValidUid()) {//已选择的是网点
                                        if (it.uid == select.uid) {
                                            //自己被全选了
                                            it.status = 3
                                            break
                                        }
                                    } else {//已选择的不是网点
                                        if (it.codeList.containsAll(select.codeList)) {
                                            it.status = 3
                                            //删除原来被全选的父级
                                            if (select.originalStatus == 1) {
                                                if (!selectedAll.contains(select)) {
                                                    selectedAll.add(select)
                                                }
                                                selectHalfAll.add(it)
                                            }
                                            break
                                        }
                                    }
                                } else {//自己不是网点
                                    if (select.hasValidUid()) {//已选择的是网点
                                        //自己是否是已选择的父级
                                        if (select.codeList.containsAll(it.codeList)
                                        ) {
                                            //自己被半选
                                            it.status = 2
                                            break
                                        }
                                    } else {//已选择的不是网点
                                        //自己是否是已选择的父级
                                        if (it.codeList.containsAll(select.codeList)) {
                                            // Calls matchLevel again instead of reading it.status.
                                            // Both hold the same value here, because status was
                                            // set from matchLevel above and no earlier branch
                                            // changed it for this item without breaking.
                                            if (LocationSelectHelper.matchLevel(it) == 0) {
                                                it.status = 3
                                            } else if (LocationSelectHelper.matchLevel(it) == 1) {
                                                it.status = 2
                                            }
                                            //删除原来被全选的父级
                                            if (select.originalStatus == 1) {
                                                if (!selectedAll.contains(select)) {
                                                    selectedAll.add(select)
                                                }
                                                selectHalfAll.add(it)
                                            }
                                            break
                                        } else if (select.codeList.containsAll(
                                                it.codeList
                                            )
                                        ) {
                                            //自己是否是已选择的子集
                                            //自己被半选
                                            it.status = 2
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    locationAdapter?.notifyDataSetChanged()
                    if (selectedAll.isNotEmpty()) {
                        LocationSelectHelper.selections.removeAll(selectedAll.toList())
                    }
                    selectHalfAll.forEach {
                        LocationSelectHelper.addSelect(it)
                    }
                    updateSelectAllState()
                    updateSelectedText()
                }
            }
            // Cleared only inside the RESULT_OK block, the same place where it was set.
            isBusy = false
        }
    }

    /**
     * For type 2, back ends picking through IssueScopeHelper, clears the shared selections and
     * still returns RESULT_OK, with key_is_back set to true, which sets it apart from Next's
     * result that has no extras. Other types use the default back handling.
     */
    override fun onBackPressed() {
        if (type == 2) {
            IssueScopeHelper.setLocationPicking(false)
            LocationSelectHelper.selections.clear()
            val intent = Intent()
            intent.putExtra("key_is_back", true)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
