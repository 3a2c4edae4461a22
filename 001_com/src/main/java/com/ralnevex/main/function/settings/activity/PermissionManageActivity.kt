/*
 * Shows permission items from PermissionPresenter and sends the user to the system app-details
 * screen to change them. onResume asks the presenter to load permissions. showActivityConfig is
 * reached through the ActivityConfigView this activity passes to the presenter; it reveals the tip
 * and swaps the adapter's data, which starts empty in initView.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.ActivityConfigView
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ItemTyped
import com.ralnevex.insurance.customer.PermissionManageAdapter
import com.ralnevex.insurance.customer.PermissionPresenter
import com.ralnevex.main.R
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class PermissionManageActivity : BaseActivity<PermissionPresenter>(), ActivityConfigView {

    companion object LAUNCHER {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, PermissionManageActivity::class.java))
        }
    }

    val mFlTip: View? by bindView(R.id.fl_tip)
    val mRvList: RecyclerView? by bindView(R.id.rv_list)
    private var adapter: PermissionManageAdapter? = null
    private var items: ArrayList<ItemTyped> = ArrayList()

    override fun createPresenter(): PermissionPresenter = PermissionPresenter(this)

    override fun getLayoutId2(): Int = R.layout.activity_permission_manage_system

    override fun getContentView(): View? = mRvList

    override fun initView() {
        titleBarView.setTitle(R.string.permission_manage_system_permission)
        // The tip stays hidden until showActivityConfig receives data.
        mFlTip?.visibility = View.GONE
        mRvList?.scrollBarSize = 0
        mRvList?.layoutManager = LinearLayoutManager(this)
        // The callback ignores which row was tapped, so every row opens the same settings screen;
        // ClickGuard drops rapid repeat taps.
        adapter = PermissionManageAdapter(items) {
            if (ClickGuard.allowClick()) {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // This app's package name in a "package" URI selects this app's own details page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
        mRvList?.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun showActivityConfig(data: ArrayList<ItemTyped>) {
        mFlTip?.visibility = View.VISIBLE
        // Copies the list into a nullable-typed ArrayList, then redraws the whole list.
        adapter?.setNewData(ArrayList<ItemTyped?>(data))
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made in system settings once the user comes
        // back.
        presenter?.loadPermissions()
    }
}
