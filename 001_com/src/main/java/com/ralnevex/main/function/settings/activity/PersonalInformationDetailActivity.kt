/*
 * Shows a paged list of collected records for one detail id: DetailPresenter2 fetches the pages
 * and PersonalInfoDetailAdapter draws them. start packs type, title, days and id into intent
 * extras. initView reads title and type and wires up load-more, and initData reads id and days and
 * requests the first page. showList is the callback that fills the adapter: page 1 replaces the
 * list and adds a header row in front, while later pages are appended. page is shared by the
 * request calls and showList, and it grows only when a response reports another page.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.BaikeContract
import com.ralnevex.insurance.customer.CollectItemRecordEntity
import com.ralnevex.insurance.customer.CollectRecordResponseEntity
import com.ralnevex.insurance.customer.DetailPresenter2
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.PersonalInfoDetailAdapter
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class PersonalInformationDetailActivity : BaseActivity<DetailPresenter2>(), BaikeContract {
    private val recyclerViewDelegate = bindView<RecyclerView>(this, R.id.recyclerView)
    private val refreshLayoutDelegate = bindView<SmartRefreshLayout>(this, R.id.refreshLayout)
    private val mRecyclerView by recyclerViewDelegate
    private val mRefreshLayout by refreshLayoutDelegate
    private var detailId: Long = 0
    private var adapter: PersonalInfoDetailAdapter? = null
    /**
     * Holds the next page number to request. It starts at 1 and only showList increases it.
     */
    private var page = 1
    private var type = 1
    private var days = 7
    override fun getLayoutId2(): Int
        = R.layout.activity_personal_information_detail

    override fun initView() {
        titleBarView.setTitle(intent.getStringExtra("k_title") ?: "")
        type = intent.getIntExtra("k_type", 1)
        adapter = PersonalInfoDetailAdapter(type)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.layoutManager = LinearLayoutManager(this)
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Without a network, load-more is ended at once so its footer stops. page is left
                // unchanged, so the next scroll asks for the same page again.
                if (NetworkUtils2.isNetworkConnected(this@PersonalInformationDetailActivity)) {
                    presenter?.requestList(detailId, days, page)
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

            }
        })
        mRefreshLayout?.setEnableLoadMore(true)
        // Pull-to-refresh is switched off, which is why onRefresh is empty and loading happens
        // only by scrolling to the end.
        mRefreshLayout?.setEnableRefresh(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both extras fall back to defaults (id 0, days 7) when start was not used to open the
        // screen.
        detailId = intent.getLongExtra("k_id", 0)
        days = intent.getIntExtra("k_days", 7)
        presenter?.requestList(detailId, days, page)
    }

    override fun showList(data: CollectRecordResponseEntity) {
        mRefreshLayout?.finishRefresh()
        mRefreshLayout?.finishLoadMore()
        // Once a response reports no next page, further load-more triggers are blocked, so page is
        // never requested past the last one.
        mRefreshLayout?.setNoMoreData(!data.haveNextPage)
        // A null or empty record list calls showEmpty and leaves the adapter contents and page
        // untouched.
        if (data.recordList.isNullOrEmpty()) {
            showEmpty()
        } else {
            val records = data.recordList
            // The first page replaces whatever the adapter held. A header row is then put at index
            // 0, so 10 records on page 1 give 11 rows.
            if (page == 1) {
                adapter?.setList(records)
                // The first page starts with a column header row for the record type
                when (type) {
                    1 -> {
                        adapter?.addData(
                            0,
                            CollectItemRecordEntity(
                                collectTime = 0,
                                name = null,
                                phone = null,
                                collectAims = getString(R.string.personal_information_detail_device_tab_1),
                                deviceModel = getString(R.string.personal_information_detail_device_tab_2),
                                sysVersion = getString(R.string.personal_information_detail_device_tab_3),
                                mailAddress = null
                            )
                        )
                    }
                    2 -> {
                        adapter?.addData(
                            0,
                            CollectItemRecordEntity(
                                collectTime = 0,
                                name = null,
                                phone = null,
                                collectAims = getString(R.string.personal_information_detail_mail_tab_1),
                                deviceModel = getString(R.string.personal_information_detail_mail_tab_2),
                                sysVersion = getString(R.string.personal_information_detail_mail_tab_3),
                                mailAddress = null
                            )
                        )
                    }
                    // Type 3 has only two captions and leaves the middle column null. A type other
                    // than 1, 2 or 3 gets no header row.
                    3 -> {
                        adapter?.addData(
                            0,
                            CollectItemRecordEntity(
                                collectTime = 0,
                                name = null,
                                phone = null,
                                collectAims = getString(R.string.personal_information_detail_blue_tab_1),
                                deviceModel = null,
                                sysVersion = getString(R.string.personal_information_detail_blue_tab_2),
                                mailAddress = null
                            )
                        )
                    }
                }
            } else {
                adapter?.addData(records)
            }
            // For example, if page 1 comes back with haveNextPage true, page becomes 2 and the
            // next load-more asks for page 2. If it is false, page stays, and setNoMoreData above
            // stops further loading.
            if (data.haveNextPage) {
                page++
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This contract callback only ends the load-more animation and does not reload data.
     */
    override fun refresh() {
        mRefreshLayout?.finishLoadMore()
    }

    override fun getContentView(): View? {
        return mRefreshLayout
    }

    override fun createPresenter(): DetailPresenter2 {
        return DetailPresenter2(this)
    }

    companion object {
        fun start(context: Context?, type: Int, title: String?, days: Int, id: Long) {
            // When the app reports it is not active, a no-network toast is shown and the screen is
            // not opened. A null context also opens nothing.
            if (!BrBaseModuleApplication.getInstance().isAppActive) {
                ToastUtils.showNoNetwork()
                return
            }
            context?.startActivity(
                Intent(context, PersonalInformationDetailActivity::class.java)
                    .putExtra("k_type", type)
                    .putExtra("k_title", title)
                    .putExtra("k_days", days)
                    .putExtra("k_id", id)
            )
        }
    }
}
