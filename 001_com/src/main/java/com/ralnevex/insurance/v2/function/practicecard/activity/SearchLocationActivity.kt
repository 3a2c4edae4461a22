/*
 * Lets the user search locations by text within a chosen level, then either collect several
 * selections or pick one location and return it. initData reads the extras written by start and
 * uses LocationSelectHelper.labels to choose the starting level and the visible level tabs. Tab
 * clicks and the keyboard search action call doSearch, which asks the presenter; the presenter
 * answers through onSearchResult, which fills the adapter. Selected items live in
 * LocationSelectHelper.selections, which this screen shares with DeleteLocationActivity, and when
 * that screen returns under request 300 every listed item's status is recomputed. With showNext
 * true, taps add to that shared list; with showNext false, one tap returns the picked location in
 * the result intent.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.common.helper.InsuranceConfigHelper
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationOrUserEntity
import com.ralnevex.insurance.customer.LocationSearchPresenter
import com.ralnevex.insurance.customer.PracticeCardView
import com.ralnevex.insurance.customer.SearchLocationAdapter
import com.ralnevex.insurance.customer.TargetLocation
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.ralnevex.widget.edittext.ClearEditText
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

/**
 * Implements PracticeCardView so the presenter can call onSearchResult. All clicks go through one
 * onClick, which tells the views apart by identity.
 */
class SearchLocationActivity : BaseActivity<LocationSearchPresenter>(), PracticeCardView, View.OnClickListener {
    private val mTvCancel: TextView? by bindView(R.id.tv_cancel_search)
    private val mEtContent: ClearEditText? by bindView(R.id.et_context)
    /**
     * Row that holds the five level tabs. initData hides the whole row when only the deepest
     * reachable level is left.
     */
    private val mLlLevel: LinearLayout? by bindView(R.id.ll_search_level)
    /**
     * Level tabs. Without the filter, tabs 1 to 5 select levels 2 to 6. With the filter, tabs 1
     * and 2 both select level 2, tab 4 selects 4, and level 5 has no tab.
     */
    private val mTvLevel1: TextView? by bindView(R.id.tv_level_1)
    private val mTvLevel2: TextView? by bindView(R.id.tv_level_2)
    private val mTvLevel3: TextView? by bindView(R.id.tv_level_3)
    private val mTvLevel4: TextView? by bindView(R.id.tv_level_4)
    private val mTvLevel5: TextView? by bindView(R.id.tv_level_5)
    private val mRvLocation: RecyclerView? by bindView(R.id.rv_location)
    /**
     * Bottom bar with the selection summary and the Next button. It is shown only when showNext is
     * true.
     */
    private val mClBottom: ConstraintLayout? by bindView(R.id.cl_bottom)
    private val mTvSelectPre: TextView? by bindView(R.id.tv_select_pre)
    private val mTvSelectLocation: TextView? by bindView(R.id.tv_select)
    private val mIvSelectLocation: ImageView? by bindView(R.id.iv_select)
    private val mTvNext: TextView? by bindView(R.id.tv_next)

    /**
     * True when the first label is in the configured special code list. It changes the
     * tab-to-level mapping in onClick, highlightLevel and initData.
     */
    private var isFilterEnabled = false
    private var adapter: SearchLocationAdapter? = null
    /**
     * Untrimmed text of the last search sent to the presenter. It is null until the first search,
     * so the first non-blank query always goes out.
     */
    private var lastQuery: String? = null
    /**
     * Summary shown in the bottom bar. It is rebuilt from describeSelection at start and after the
     * delete screen, and each tapped name is appended to it in between.
     */
    private var selectedText: String? = null
    /**
     * True by default, which gives multi-select mode with the bottom bar. False makes a tap return
     * a single location and finish.
     */
    private var showNext: Boolean = true
    /**
     * Passed with every presenter search. When false, the hint changes, tab 5 is hidden, and the
     * deepest start level is 5 (4 with the filter) instead of 6.
     */
    private var queryAgent: Boolean = true

    /**
     * Level sent with the next search, from 2 to 6. It is set by initData and by the tab clicks.
     */
    private var currentLevel = 2
    /**
     * Level of the last search that was sent. Together with lastQuery it decides whether doSearch
     * queries again.
     */
    private var lastLevel = 1

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_search_location

    override fun createPresenter(): LocationSearchPresenter {
        return LocationSearchPresenter(this)
    }

    override fun getContentView(): View? {
        return mRvLocation
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the delete screen, opened from onClick with request 300, is handled here.
        // Selections may have shrunk there, so row statuses and the summary are rebuilt.
        if (resultCode == RESULT_OK && requestCode == 300) {
            // Recompute each listed item's status against the remaining selections
            adapter?.data?.forEach {
                // matchLevel gives the base status before any selection is applied, and that value
                // is kept as originalStatus, which the single-pick path checks. Items whose base
                // status is 4 keep it and skip the selection pass.
                it.status = LocationSelectHelper.matchLevel(it)
                it.originalStatus = it.status
                if (it.status != 4) {
                    // The first selection that relates to the item decides its status and ends the
                    // loop. An item with no related selection keeps its base status.
                    for (location in LocationSelectHelper.selections) {
                        // The item has its own uid. It becomes 3 when a selection has the same
                        // uid, or when a selection without a uid has codes that all appear in the
                        // item's codes.
                        if (it.hasValidUid()) {
                            if (location.hasValidUid()) {
                                if (it.uid == location.uid) {
                                    it.status = 3
                                    break
                                }
                            } else {
                                if (it.codeList.containsAll(location.codeList)) {
                                    it.status = 3
                                    break
                                }
                            }

                        } else {
                            // The item has no uid and the selection has one. If the selection's
                            // codes include all the item's codes, the item becomes 2.
                            if (location.hasValidUid()) {
                                if (location.codeList.containsAll(it.codeList)) {
                                    it.status = 2
                                    break
                                }
                            } else {
                                // Neither has a uid. If the item's codes include the selection's
                                // codes, base 0 gives 3, base 1 gives 2, and any other base is
                                // left as is, but the loop stops anyway. Example: item codes [A,
                                // B, C] with base 0 and selection codes [A, B] gives 3. If instead
                                // the selection's codes include the item's codes, the item becomes
                                // 2.
                                if (it.codeList.containsAll(location.codeList)) {
                                    if (LocationSelectHelper.matchLevel(it) == 0) {
                                        it.status = 3
                                        break
                                    } else if (LocationSelectHelper.matchLevel(it) == 1) {
                                        it.status = 2
                                    }
                                    break
                                } else if (location.codeList.containsAll(it.codeList)) {
                                    it.status = 2
                                    break
                                }
                            }

                        }

                    }

                }

            }
            // The whole list is redrawn because any row may have changed.
            adapter?.notifyDataSetChanged()
            // The summary is rebuilt from the shared selections rather than the appended text, so
            // names removed on the delete screen drop out. An empty result shows the grey
            // placeholder and hides the icon.
            selectedText = LocationSelectHelper.describeSelection()
            if (selectedText.isNullOrEmpty()) {
                mTvSelectLocation?.text = getString(R.string.br_m_insurance_location_select_empty)
                mTvSelectLocation?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
                mIvSelectLocation?.visibility = View.INVISIBLE
            } else {
                mTvSelectLocation?.text = selectedText
                mTvSelectLocation?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                mIvSelectLocation?.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // In multi-select mode, Back, Cancel and Next all end with RESULT_OK and no intent data.
        // In single-pick mode no result is set here, so the caller gets the default canceled
        // result.
        if (showNext) {
            setResult(RESULT_OK)
        }
        finish()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A click rejected by ClickGuard is still reported to the Sensors tracker before
        // returning, just as the accepted path reports it at the end.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (v === mTvCancel) {
            onBackPressed()
        } else if (v === mTvLevel1) {
            currentLevel = 2
            // The search runs before the highlight. When the text is blank, doSearch clears the
            // list instead of querying.
            doSearch()
            highlightLevel(currentLevel)
        } else if (v === mTvLevel2) {
            // With the filter on, tab 2 selects level 2, the same as tab 1, so each later tab
            // selects one level lower than it does without the filter.
            currentLevel = if (isFilterEnabled) 2 else 3
            doSearch()
            highlightLevel(currentLevel)
        } else if (v === mTvLevel3) {
            currentLevel = if (isFilterEnabled) 3 else 4
            doSearch()
            highlightLevel(currentLevel)
        } else if (v === mTvLevel4) {
            // Filter mode skips level 5: tab 4 selects 4 and tab 5 selects 6.
            currentLevel = if (isFilterEnabled) 4 else 5
            doSearch()
            highlightLevel(currentLevel)
        } else if (v === mTvLevel5) {
            currentLevel = 6
            doSearch()
            highlightLevel(currentLevel)
        } else if (v === mTvNext) {
            onBackPressed()
        } else if (v === mTvSelectPre || v === mTvSelectLocation || v === mIvSelectLocation) {
            // The delete screen opens only when there is something to remove. Its result arrives
            // in onActivityResult under request 300.
            if (LocationSelectHelper.selections.isNotEmpty()) {
                DeleteLocationActivity.start(this, 300)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun doSearch() {
        // Query only when the text or the level changed since the last search
        if (mEtContent?.text?.trim()?.isNotEmpty() == true &&
            (mEtContent?.text?.trim().toString() != lastQuery || lastLevel != currentLevel)
        ) {
            // Both values are recorded before the call, so a second tap on the same tab with the
            // same text sends nothing.
            lastLevel = currentLevel
            lastQuery = mEtContent?.text.toString()
            // The shared labels are sent with every search, and the results come back through
            // onSearchResult.
            presenter?.search(queryAgent, mEtContent?.text.toString(), currentLevel, LocationSelectHelper.labels)
        } else if (mEtContent?.text?.trim().isNullOrEmpty()) {
            // Blank text empties the list. Unchanged, non-blank text at the same level falls
            // through both branches and does nothing.
            adapter?.data?.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * All five tabs are reset to the default colour, then the tab for the level is coloured using
     * the same mapping as onClick. Example: with the filter on, level 6 colours tab 5 and level 5
     * colours no tab.
     */
    private fun highlightLevel(currentLevel: Int) {
        mTvLevel1?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_161823))
        mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_161823))
        mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_161823))
        mTvLevel4?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_161823))
        mTvLevel5?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_161823))
        if (isFilterEnabled) {
            when (currentLevel) {
                2 -> mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                3 -> mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                4 -> mTvLevel4?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                6 -> mTvLevel5?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
            }
        } else {
            when (currentLevel) {
                2 -> mTvLevel1?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                3 -> mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                4 -> mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                5 -> mTvLevel4?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                6 -> mTvLevel5?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
            }
        }
    }

    /**
     * Wires every clickable view to onClick, shows the current selection summary, sets up the
     * result list and its tap handling, and hooks the keyboard search action to doSearch.
     */
    override fun initView() {
        mTvCancel?.setOnClickListener(this)
        mTvLevel1?.setOnClickListener(this)
        mTvLevel2?.setOnClickListener(this)
        mTvLevel3?.setOnClickListener(this)
        mTvLevel4?.setOnClickListener(this)
        mTvLevel5?.setOnClickListener(this)
        mTvSelectPre?.setOnClickListener(this)
        mTvSelectLocation?.setOnClickListener(this)
        mIvSelectLocation?.setOnClickListener(this)
        mTvNext?.setOnClickListener(this)
        selectedText = LocationSelectHelper.describeSelection()
        if (selectedText.isNullOrEmpty()) {
            mTvSelectLocation?.text = getString(R.string.br_m_insurance_location_select_empty)
            mTvSelectLocation?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_969696))
            mIvSelectLocation?.visibility = View.INVISIBLE
        } else {
            mTvSelectLocation?.text = selectedText
            mTvSelectLocation?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
            mIvSelectLocation?.visibility = View.VISIBLE
        }
        mRvLocation?.layoutManager = LinearLayoutManager(this)
        adapter = SearchLocationAdapter()
        mRvLocation?.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            val ref = adapter.data[position] as LocationInfoEntity
            // Only rows with status 0, 1 or 2 react to a tap. Status 0 becomes 3 and 1 becomes 2,
            // while a tapped 2 keeps its status.
            if (ref.status == 0 || ref.status == 1 || ref.status == 2) {
                // Multi-select: the row is added to the shared selections only when its status
                // changed, and then the row is redrawn.
                if (showNext) {
                    when (ref.status) {
                        0 -> {
                            ref.status = 3
                            LocationSelectHelper.addSelect(ref)
                        }
                        1 -> {
                            ref.status = 2
                            LocationSelectHelper.addSelect(ref)
                        }
                    }
                    adapter.notifyItemRangeChanged(position, 1)
                } else {
                    // Single pick: the row is redrawn with its new status, the result is built,
                    // and the screen finishes 200 ms later through the application handler.
                    when (ref.status) {
                        0 -> ref.status = 3
                        1 -> ref.status = 2
                    }
                    adapter.notifyItemRangeChanged(position, 1)
                    val testList = arrayListOf<LocationOrUserEntity>()
                    // When the row's base status was 1, the real-data list holds every configured
                    // region whose codes include all the row's codes, each with a null id.
                    // Otherwise it holds only the row itself.
                    if (ref.originalStatus == 1) {
                        LocationSelectHelper.regions.forEach {
                            if (it.location?.containsAll(ref.codeList) == true) {
                                testList.add(LocationOrUserEntity(id = null, targetLocation = it, name = it.name ?: ""))
                            }
                        }
                    } else {
                        testList.add(
                            LocationOrUserEntity(
                                id = ref.uid,
                                targetLocation = TargetLocation(ref.codeList, ref.name, ref.parentName, ref.neiQinFlag),
                                name = ref.name ?: ""
                            )
                        )
                    }
                    InsuranceApplication.handler.postDelayed({
                        // The main result is always the tapped row, with its uid, codes, names and
                        // flag.
                        val intent =
                            Intent().putExtra(
                                "key_search_location_data",
                                LocationOrUserEntity(
                                    id = ref.uid,
                                    targetLocation = TargetLocation(ref.codeList, ref.name, ref.parentName, ref.neiQinFlag),
                                    name = ref.name ?: ""
                                )
                            )
                                .putParcelableArrayListExtra("key_search_location_real_data", testList)
                        setResult(RESULT_OK, intent)
                        finish()
                    }, 200)
                }
                // In both modes the summary grows by the tapped name plus a space. The first name
                // also switches the text to the highlight colour and shows the icon.
                if (selectedText.isNullOrEmpty()) {
                    selectedText = ref.name + " "
                    mTvSelectLocation?.text = selectedText
                    mTvSelectLocation?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                    mIvSelectLocation?.visibility = View.VISIBLE
                } else {
                    selectedText += ref.name + " "
                    mTvSelectLocation?.text = selectedText
                }
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
        mEtContent?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
            }
            false
        }
        KeyboardUtils.showSoftInput(mEtContent, 500)
    }

    override fun onSearchResult(
        hierarchy: ArrayList<LocationInfoEntity>?,
        data: ArrayList<LocationInfoEntity>?,
        level: Int
    ) {
        // Level 6 shows the flat data list, and lower levels show the hierarchy list. A null or
        // empty list shows the empty view and leaves the adapter unchanged.
        if (level == 6) {
            if (data.isNullOrEmpty()) {
                showEmptyView(CommonR.mipmap.br_pager_search_error, getString(R.string.br_m_insurance_location_search_empty_msg))
            } else {
                adapter?.setNewData(data)
            }
        } else {
            if (hierarchy.isNullOrEmpty()) {
                showEmptyView(CommonR.mipmap.br_pager_search_error, getString(R.string.br_m_insurance_location_search_empty_msg))
            } else {
                adapter?.setNewData(hierarchy)
            }
        }
    }

    /**
     * Reads the launch extras, then uses the number of labels to choose the start level and hide
     * the tabs above it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        titleBarView.setTitle(intent.getStringExtra("key_title") ?: "")
        showNext = intent.getBooleanExtra("key_show_next", true)
        queryAgent = intent.getBooleanExtra("key_query_agent", true)
        // A null config list counts as no filter.
        isFilterEnabled = InsuranceConfigHelper.specialLocationCodeList
            ?.contains(LocationSelectHelper.labels.firstOrNull()) ?: false
        mClBottom?.visibility = if (showNext) View.VISIBLE else View.GONE
        // Without the filter, the start level is one more than the label count. Example:
        // queryAgent on, no filter and 3 labels hides tabs 1 and 2, colours tab 3 and starts at
        // level 4. Counts not listed keep level 2 with all tabs shown.
        if (queryAgent) {
            mEtContent?.hint = getString(R.string.br_m_insurance_location_select_search_hint)
            // With the filter, tab 1 is hidden for every listed count, and 4 labels jump straight
            // to level 6 with the tab row hidden.
            if (isFilterEnabled) {
                when (LocationSelectHelper.labels.size) {
                    1 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 2
                    }
                    2 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 3
                    }
                    3 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.visibility = View.GONE
                        mTvLevel4?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 4
                    }
                    4 -> {
                        mLlLevel?.visibility = View.GONE
                        currentLevel = 6
                    }
                }
            } else {
                when (LocationSelectHelper.labels.size) {
                    1 -> {
                        currentLevel = 2
                        mTvLevel1?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                    }
                    2 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 3
                    }
                    3 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 4
                    }
                    4 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.visibility = View.GONE
                        mTvLevel4?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 5
                    }
                    5 -> {
                        mLlLevel?.visibility = View.GONE
                        currentLevel = 6
                    }
                }
            }
        } else {
            // Level 6 is not offered without queryAgent: tab 5 is hidden, and the deepest level
            // hides the tab row, which is level 4 with the filter and 5 without.
            mEtContent?.hint = getString(R.string.br_m_insurance_location_select_search_hint1)
            mTvLevel5?.visibility = View.GONE
            if (isFilterEnabled) {
                when (LocationSelectHelper.labels.size) {
                    1 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 2
                    }
                    2 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 3
                    }
                    3 -> {
                        mLlLevel?.visibility = View.GONE
                        currentLevel = 4
                    }
                }

            } else {
                when (LocationSelectHelper.labels.size) {
                    1 -> {
                        currentLevel = 2
                        mTvLevel1?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                    }
                    2 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 3
                    }
                    3 -> {
                        mTvLevel1?.visibility = View.GONE
                        mTvLevel2?.visibility = View.GONE
                        mTvLevel3?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_3974ff))
                        currentLevel = 4
                    }
                    4 -> {
                        mLlLevel?.visibility = View.GONE
                        currentLevel = 5
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Launches for a result with the three extras that initData reads. A null activity
         * launches nothing.
         */
        fun start(activity: FragmentActivity?, title: String?, showNext: Boolean, queryAgent: Boolean, requestCode: Int) {
            activity?.startActivityForResult(
                Intent(activity, SearchLocationActivity::class.java).putExtra("key_show_next", showNext)
                    .putExtra("key_query_agent", queryAgent).putExtra("key_title", title), requestCode
            )
        }
    }
}
