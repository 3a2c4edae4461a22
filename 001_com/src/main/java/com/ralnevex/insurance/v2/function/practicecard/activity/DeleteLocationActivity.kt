/*
 * Shows the locations held in LocationSelectHelper.selections and lets the user remove them one at
 * a time by tapping. initView builds the adapter and its click handler, and initData then fills
 * the adapter from that shared list. Each tap removes the entry at the tapped position from the
 * shared list itself. Pressing back always returns RESULT_OK, whether or not anything was removed.
 */
package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.LocationDeleteAdapter
import com.ralnevex.insurance.customer.LocationInfoEntity
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import kotterknife.bindView

/**
 * 删除选中的地址
 *
 */
class DeleteLocationActivity : BaseActivity<DialogViewModel>() {

    private var adapter: LocationDeleteAdapter? = null
    private val mRvLocation: RecyclerView by bindView(R.id.recyclerview)

    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    override fun initView() {
        with(titleBarView) {
            setTitle(R.string.br_m_insurance_location_delete_title)
        }
        // Removes the clicked entry from the shared selection list
        adapter = LocationDeleteAdapter {
            // A tap is handled only when ClickGuard.allowClick() passes and the position lies in
            // the adapter's data range. If the data is null, the size counts as 0, so every tap is
            // ignored.
            if (ClickGuard.allowClick() && it > -1 && it < adapter?.data?.size ?: 0) {
                val locationInfo: LocationInfoEntity? = adapter?.getItem(it)
                // Removal is by index, so adapter positions must line up with indices in
                // selections.
                LocationSelectHelper.selections.removeAt(it)
                if (adapter?.data.isNullOrEmpty()) {
                    this@DeleteLocationActivity.showEmptyView(null, "抱歉，暂无已选择数据！")
                }
            }
        }
        mRvLocation?.setLayoutManager(LinearLayoutManager(this))
        mRvLocation?.adapter = adapter
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_delete_location

    override fun getContentView(): View = mRvLocation

    override fun initData(savedInstanceState: Bundle?) {
        // If adapter is still null, the safe call skips loading.
        adapter?.setList(LocationSelectHelper.selections)
    }

    companion object launcher {
        fun start(activity: FragmentActivity?, requestCode: Int) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, DeleteLocationActivity::class.java)
            activity?.startActivityForResult(intent, requestCode)
        }
    }
}
