/*
 * Shows a list of personal-information collection items for one category, filtered by a time
 * window, and opens a matching screen when an item is tapped. initData reads the category from an
 * intent extra, sets the title from it and asks the presenter for the first page. Results come
 * back through showIncreaseList. The window in days is state shared across the class: initView
 * labels it, showTimeDialog changes it and reloads, and onItemClick passes it to the detail
 * screens. Taps on items and on the time row act only when ClickGuard.allowClick returns true.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CollectItemInfoEntity
import com.ralnevex.insurance.customer.GsAskPresenter2
import com.ralnevex.insurance.customer.IncreaseListView
import com.ralnevex.insurance.customer.PersonalInfoItemProvider
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitRecordH5Entity
import com.ralnevex.insurance.customer.ServiceHolder
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthCollectActivity
import com.ralnevex.main.function.healthdata.activity.HealthDataActivity
import com.ralnevex.widget.dialog.SelectDialog
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class PersonalInformationListActivity : BaseActivity<GsAskPresenter2>(), IncreaseListView {

    /**
     * Category number from the caller. A missing extra gives 1, and any value outside 2 to 5 gets
     * the account title.
     */
    private var type = 1
    /**
     * Time window in days. The code only ever sets 7, 30 or 365, and 365 is shown with the "all"
     * label.
     */
    private var days = 7
    private var adapter: PersonalInfoItemProvider? = null

    override fun getContentView(): View? {
        return mClLoading
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_personal_information_list
    }

    override fun initView() {
        // Any value other than 7 or 30, such as 365, shows the "all" label.
        mTvTime?.text = when (days) {
            7 -> getString(R.string.personal_information_list_days_7)
            30 -> getString(R.string.personal_information_list_days_30)
            else -> getString(R.string.personal_information_list_days_all)
        }

        mRvList?.scrollBarSize = 0
        mRvList?.layoutManager = LinearLayoutManager(this)
        adapter = PersonalInfoItemProvider()
        mRvList?.adapter = adapter
        // Item taps are passed to onItemClick with the adapter, the view and the position.
        adapter?.setOnItemClickListener { a, v, p -> onItemClick(a, v, p) }

        mClTime?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showTimeDialog()
            }
        }
    }

    override fun createPresenter(): GsAskPresenter2 {
        return GsAskPresenter2(this)
    }

    override fun initData(bundle: Bundle?) {
        type = intent.getIntExtra(key_type, 1)
        val title = when (type) {
            2 -> getString(R.string.personal_information_collect_user_info)
            3 -> getString(R.string.personal_information_collect_phone_list)
            4 -> getString(R.string.personal_information_collect_device)
            5 -> getString(R.string.personal_information_collect_service)
            else -> getString(R.string.personal_information_collect_account)
        }
        titleBarView.setTitle(title)
        // The first load always uses the default 7-day window, because days is not read from the
        // intent.
        presenter?.loadPage(type, days)
    }

    override fun showIncreaseList(data: List<CollectItemInfoEntity>) {
        // An empty result shows the empty page and leaves the adapter unchanged.
        if (data.isEmpty()) {
            showEmpty()
        } else {
            // The list is replaced as a whole and then notified as a full change, so the new page
            // fully takes the place of the old one.
            adapter?.replaceData(data)
            adapter?.notifyDataSetChanged()
        }
    }

    // Opens the target screen that matches the item's jump type
    private fun onItemClick(qAdapter: BaseListAdapter2<*, *>, view: View, position: Int) {
        // The tap is ignored when ClickGuard.allowClick returns false.
        if (ClickGuard.allowClick()) {
            val item = qAdapter.getItem(position)
            if (item is CollectItemInfoEntity) {
                // Each jump type opens one screen, and any other value does nothing. The mode
                // numbers for the detail screen do not follow the jump types in order: 5 passes 1,
                // 6 passes 3 and 7 passes 2.
                when (item.jumpType) {
                    // Type 1 opens the web page only when jumpSite is not empty and the app is
                    // active. An empty site does nothing, and an inactive app shows a toast
                    // instead.
                    1 -> if (!item.jumpSite.isNullOrEmpty()) {
                        if (isAppActive(BrBaseModuleApplication.getApplication())) {
                            OperateActivity.startWebPage(this, item.jumpSite ?: return)
                        } else {
                            ToastUtils.showAppNotActive()
                        }
                    }
                    2 -> {
                        startActivity(SecuritySettingActivity.createIntent(this))
                    }
                    3 -> HealthDataActivity.start(this)
                    4 -> ServiceHolder.cacheService.navigate(this, "visit_record", VisitRecordH5Entity("phone"), false)
                    // The detail screen gets the current days, so it uses the same window the list
                    // shows.
                    5 -> PersonalInformationDetailActivity.start(this, 1, item.collectTitle, days, item.collectItem)
                    6 -> PersonalInformationDetailActivity.start(this, 3, item.collectTitle, days, item.collectItem)
                    7 -> PersonalInformationDetailActivity.start(this, 2, item.collectTitle, days, item.collectItem)
                    8 -> PersonalInformationBrowseActivity.start(this)
                    9 -> startActivity(Intent(this, HealthCollectActivity::class.java))
                    10 -> ServiceHolder.cacheService.navigate(this, "contact_customer", null, false)
                }
            }
        }
    }

    private fun showTimeDialog() {
        // Maps the current window back to a dialog row: 30 gives row 1, 365 gives row 2, and 7 or
        // any other value gives row 0.
        val selectedIndex = when (days) {
            30 -> 1
            365 -> 2
            else -> 0
        }
        SelectDialog.Builder(this)
            .setItems(listOf(
                getString(R.string.personal_information_list_days_7),
                getString(R.string.personal_information_list_days_30),
                getString(R.string.personal_information_list_days_all)
            ))
            .setSelectedIndex(selectedIndex)
            .setSelectedItemColor(com.ralnevex.common.R.color.br_color_1ba2ec)
            .setItemClickCallback { text, position ->
                when (position) {
                    // Each row sets days, shows the clicked text as the label and reloads the same
                    // category. For example, row 1 sets days to 30 and calls loadPage(type, 30).
                    0 -> {
                        days = 7
                        mTvTime?.text = text
                        presenter?.loadPage(type, days)
                    }
                    1 -> {
                        days = 30
                        mTvTime?.text = text
                        presenter?.loadPage(type, days)
                    }
                    2 -> {
                        days = 365
                        mTvTime?.text = text
                        presenter?.loadPage(type, days)
                    }
                }
            }.build()?.show()
    }

    companion object LAUNCHER {
        private const val key_type = "k_type"

        fun start(context: Context?, type: Int) {
            // The screen is not started when the app is not active, and a toast is shown instead,
            // as with web pages in onItemClick.
            if (isAppActive(BrBaseModuleApplication.getApplication())) {
                context?.startActivity(Intent(context, PersonalInformationListActivity::class.java)
                    .putExtra(PersonalInformationListActivity.key_type, type))
            } else {
                ToastUtils.showAppNotActive()
            }
        }
    }

    /**
     * These views are bound lazily by id, so they are looked up only on first use, after the
     * layout from getLayoutId2 is in place.
     */
    private val mClLoading by bindView<ConstraintLayout>(R.id.cl_loading)
    private val mClTime by bindView<ConstraintLayout>(R.id.cl_time)
    private val mTvTime by bindView<TextView>(R.id.tv_time)
    private val mRvList by bindView<RecyclerView>(R.id.rv_list)
}
