/*
 * Shows the list of paired body fat scales and routes from it to a scale's main page, its detail
 * page, the measurement page or the connect flow, or deletes a scale after a confirm dialog.
 * newInstance writes the arguments into a Bundle, onViewReady reads them back into fields and asks
 * the presenter to reload, and loadItems, the ItemsLoadable callback, refills the list. The scales
 * list is shared with ScaleManagerAdapter: initViews hands the same instance to the adapter, so
 * positions from adapter callbacks index straight into scales. startFrom decides whether a row tap
 * opens the main page or the measurement page, and which origin is forwarded to the connect flow.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as commonR
import com.ralnevex.lib_dimens.R as dimensR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.ItemsLoadable
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PermissionConstants
import com.ralnevex.insurance.customer.ScaleEntity
import com.ralnevex.insurance.customer.ScaleManagerAdapter
import com.ralnevex.insurance.customer.ScanToolPresenter
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import kotterknife.bindView
import ws.dyt.adapter.adapter.swipe.SwipeDragHelperDelegate
import ws.dyt.adapter.adapter.swipe.SwipeLayout

@SensorsDataFragmentTitle(title = "体脂秤")
class BFSScaleManagerFragment : BaseJaneCardFragment<ScanToolPresenter>(), ItemsLoadable {

    private val mIvBack by bindView<ImageView>(R.id.iv_back)

    private val mRvScales by bindView<RecyclerView>(R.id.rv_scale_list)

    private val mTvAdd by bindView<TextView>(R.id.tv_add_scale)

    /**
     * The same instance is given to ScaleManagerAdapter in initViews, so it is only ever changed
     * in place (clear and addAll in loadItems). Assigning a new list here would leave the adapter
     * showing the old rows.
     */
    private val scales: MutableList<ScaleEntity> = mutableListOf()

    /**
     * Set by showDeleteDialog and cleared by dismissDeleteDialog, so a new dialog or onDestroyView
     * can dismiss the one currently held.
     */
    private var deleteDialog: AppDialog? = null

    private var scaleAdapter: ScaleManagerAdapter? = null

    /**
     * userId, mac, startFrom, visitorUserJson and lastWeight are all filled from the fragment
     * arguments in onViewReady and stay null when no arguments were set.
     */
    private var userId: String? = null

    private var mac: String? = null

    //start from main or measure page
    private var startFrom: String? = null

    private var visitorUserJson: String? = null

    /**
     * Stays null when newInstance got no weight. It is forwarded as is to BFSConnectFragment and
     * BFSMeasurementFragment.
     */
    private var lastWeight: Float? = null

    /**
     * All five flags are false. The base class receives this object through getCardConfig.
     */
    private val mCardConfig = CardConfig(false, false, false, false, false)

    /**
     * The header close action calls close() directly, without the ClickGuard check that
     * onBackClick applies.
     */
    override fun getOnCloseClick(): (() -> Unit)? = {
        close()
    }

    override fun createPresenter(): ScanToolPresenter {
        return ScanToolPresenter(this)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bfs_scale_manager
    }

    override fun isShowHeader(): Boolean {
        return true
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getCardConfig(): CardConfig {
        return mCardConfig
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    }

    /**
     * Opens the main page for the userId and mac that came in the arguments, not for a list row,
     * and returns true.
     */
    override fun isChecked2(): Boolean {
        startFragment(
            BFSScaleMainFragment.newInstance(
                userId,
                mac
            )
        )
        return true
    }

    /**
     * The adapter is built over the still empty scales list. Rows only appear once loadItems fills
     * it and notifies. context!! throws if the fragment is not attached at this point.
     */
    override fun initViews() {
        super.initViews()
        mIvBack.setOnClickListener(::onBackClick)
        mTvAdd.setOnClickListener(::onAddScaleClick)
        scaleAdapter = ScaleManagerAdapter(requireContext(), scales)

        mRvScales.layoutManager = LinearLayoutManager(activity)
        mRvScales.adapter = scaleAdapter
        // The x20 dimension is converted to whole pixels and passed as the third of the four
        // offsets. The other three offsets are 0.
        mRvScales.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                context!!.resources.getDimension(dimensR.dimen.x20).toInt(),
                0
            )
        )

        scaleAdapter?.setOnItemClickListener { itemView, adapterPosition ->
            onScaleItemClick(itemView, adapterPosition)

        }

        // Swipe menu buttons report their index in position. onScaleItemMenuClick decides what
        // each index does.
        scaleAdapter?.setOnItemMenuClickListener { layout, leftView, rightView, adapterPosition, position ->
            onScaleItemMenuClick(layout, leftView, rightView, adapterPosition, position)
        }
    }

    override fun selectFragment(fromUser: Boolean) {
        super.selectFragment(fromUser)
        // The title is set again every time the card is selected, not only once at creation.
        showTitleRes(R.string.bodyfatscale_title)
    }

    private fun onScaleItemMenuClick(
        layout: SwipeLayout,
        leftView: View,
        rightView: View,
        adapterPosition: Int,
        position: Int
    ) {

        // Index 1 opens the detail page for the row, and index 2 asks to delete it. Any other
        // index is ignored. The swipe menu is closed first in both cases so the row does not stay
        // open behind the new page or dialog.
        when (position) {
            1 -> {
                layout.closeMenuItem()
                // Guards against a position left over from a list that loadItems has since shrunk.
                if (adapterPosition < scales.size) {
                    val mac = scales[adapterPosition].mac
                    startFragment(
                        BFSScaleDetailFragment.newInstance(mac, scales[adapterPosition].name),
                        false
                    )
                }
            }

            2 -> {
                layout.closeMenuItem()
                showDeleteDialog(adapterPosition)
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Fields are filled before presenter.reload() is called. Without arguments they stay null.
        // A null startFrom then makes row taps do nothing and sends the connect flow as
        // "start_from_measure".
        arguments?.let { bundle ->
            userId = bundle.getString("key_scale_user_id")
            mac = bundle.getString("key_scale_mac")
            startFrom = bundle.getString("key_start_from")
            visitorUserJson = bundle.getString("key_visitor_user_json")
            // Bundle.getFloat returns 0f when the key is absent, so the key is checked first and a
            // weight that was null in newInstance stays null here.
            lastWeight = if (bundle.containsKey("key_scale_last_weight")) bundle.getFloat("key_scale_last_weight") else null
        }
        presenter?.reload()
    }

    override fun loadItems(list: List<ScaleEntity>) {
        scales.clear()
        // An empty result leaves the list cleared. notifyDataSetChanged redraws every row in both
        // cases.
        if (list.isNotEmpty()) {
            scales.addAll(list)
        }
        scaleAdapter?.notifyDataSetChanged()
    }

    private fun showDeleteDialog(adapterPosition: Int) {
        // Any earlier dialog is dismissed first, so at most one delete dialog is held at a time.
        dismissDeleteDialog()
        val deleteHint = resources.getString(R.string.body_fat_scale_scale_manager_delete_hint)
        val spannableStringBuilder = SpannableStringBuilder(deleteHint)
        // Colors the text from character index 10 to the end. The hint string must be at least 10
        // characters long, or setSpan throws.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(MainApplication.getApplication(), R.color.color_fe5252)
            ),
            10,
            deleteHint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        deleteDialog = AppDialog.Builder(hostContext)
            .setCancelLayoutMode(AppDialog.defaultMessageStyle)
            .setTitleVisibility(View.GONE)
            .setMessageText(spannableStringBuilder)
            .setMessageGravity(Gravity.LEFT)
            .setCancelTextColor(commonR.color.br_color_323232)
            .setMessageTextColor(commonR.color.br_color_323232)
            .setOkTextColor(commonR.color.br_color_323232)
            .setCancelable(true)
            .setCancelText(resources.getString(commonR.string.br_cancel))
            .setOkText(resources.getString(commonR.string.br_sure))
            .setOkClickListener {
                // adapterPosition is captured when the dialog is built. It is checked against
                // scales.size again only inside deleteScale.
                deleteScale(adapterPosition)
            }
            .setCancelClickListener {
            }
            .create()
        deleteDialog?.show()
    }

    private fun dismissDeleteDialog() {
        deleteDialog?.dismiss()
        deleteDialog = null
    }

    private fun deleteScale(adapterPosition: Int) {
        // The presenter is told about the removed mac only when the position still exists. The
        // adapter row is removed and swipe state released either way.
        if (adapterPosition < scales.size) {
            presenter?.updateScale(scales[adapterPosition].mac)
        }
        scaleAdapter?.remove(adapterPosition)
        SwipeDragHelperDelegate.release()
        ToastUtil.show(R.string.body_fat_scale_scale_manager_delete_success)
        // Removing the last scale sends the user straight into the add flow. Example: one scale,
        // delete it, itemCount becomes 0, and checkPermissionThenConnect runs.
        if ((scaleAdapter?.itemCount ?: 0) <= 0) {
            checkPermissionThenConnect()
        }
    }

    private fun onAddScaleClick(view: View) {
        // A tap that ClickGuard.allowClick rejects is dropped without effect.
        if (!ClickGuard.allowClick()) {
            return
        }
        checkPermissionThenConnect()
    }

    private fun checkPermissionThenConnect() {
        // On Android 12 (API 31, VERSION_CODES.S) and above, the Bluetooth runtime permission
        // group must be granted before connecting. Below that, navigation happens directly. If the
        // permissions are already held, the fragment opens at once. Otherwise the request's
        // granted callback goes to navigateToConnect and its denied callback shows the rationale
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = PermissionConstants.Group.bluetoothPermissions
            if (AndPermission.hasPermissions(this, permissions)) {
                // Any startFrom other than "start_from_main", including null, is forwarded as
                // "start_from_measure". The mac passed is the one from the arguments, not a list
                // row.
                if (startFrom == "start_from_main") {
                    startFragment(
                        BFSConnectFragment.create(
                            userId,
                            mac,
                            visitorUserJson,
                            lastWeight,
                            "start_from_main"
                        )
                    )
                } else {
                    startFragment(
                        BFSConnectFragment.create(
                            userId,
                            mac,
                            visitorUserJson,
                            lastWeight,
                            "start_from_measure"
                        )
                    )
                }
            } else {
                AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted {
                        navigateToConnect(it)
                    }
                    .onDenied {
                        showPermissionRationale(it)
                    }
                    .start()
            }
        } else {
            if (startFrom == "start_from_main") {
                startFragment(
                    BFSConnectFragment.create(
                        userId,
                        mac,
                        visitorUserJson,
                        lastWeight,
                        "start_from_main"
                    )
                )
            } else {
                startFragment(
                    BFSConnectFragment.create(
                        userId,
                        mac,
                        visitorUserJson,
                        lastWeight,
                        "start_from_measure"
                    )
                )
            }
        }
    }

    private fun onBackClick(view: View) {
        if (!ClickGuard.allowClick()) {
            return
        }
        close()
    }

    /**
     * The position is bounds-checked first. With "start_from_main" the row's mac opens the main
     * page. With "start_from_measure" the measurement page opens for the row's mac and name. Any
     * other startFrom, including null, does nothing.
     */
    private fun onScaleItemClick(view: View, adapterPosition: Int) {
        if (adapterPosition < scales.size) {
            if (startFrom == "start_from_main") {
                startFragment(
                    BFSScaleMainFragment.newInstance(userId, scales[adapterPosition].mac),
                )
            } else if (startFrom == "start_from_measure") {
                // This early return on a null or empty userId is what keeps the userId!! calls
                // below, and in navigateToMeasurement, from throwing.
                if (userId.isNullOrEmpty()) {
                    return
                }
                // Uses the same API 31 permission gate as checkPermissionThenConnect. A grant from
                // the request continues in navigateToMeasurement with the same row position.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val permissions = PermissionConstants.Group.bluetoothPermissions
                    if (AndPermission.hasPermissions(this, permissions)) {
                        startFragment(
                            BFSMeasurementFragment.create(
                                userId!!,
                                scales[adapterPosition].mac,
                                scales[adapterPosition].name,
                                lastWeight,
                                visitorUserJson
                            )
                        )
                    } else {
                        AndPermission.with(this)
                            .runtime()
                            .permission(permissions)
                            .onGranted {
                                navigateToMeasurement(adapterPosition, it)
                            }
                            .onDenied {
                                showPermissionRationale(it)
                            }
                            .start()
                    }
                } else {
                    startFragment(
                        BFSMeasurementFragment.create(
                            userId!!,
                            scales[adapterPosition].mac,
                            scales[adapterPosition].name,
                            lastWeight,
                            visitorUserJson
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away so it is not left attached to a
        // destroyed view. The adapter is released after the base class tears the view down.
        dismissDeleteDialog()
        super.onDestroyView()
        scaleAdapter?.release()
    }

    /**
     * Called from the granted callback of the runtime permission request in
     * checkPermissionThenConnect. It repeats the same startFrom branching as that method.
     */
    private fun navigateToConnect(permissions: List<String>) {
        if (startFrom == "start_from_main") {
            startFragment(
                BFSConnectFragment.create(
                    userId,
                    mac,
                    visitorUserJson,
                    lastWeight,
                    "start_from_main"
                )
            )
        } else {
            startFragment(
                BFSConnectFragment.create(
                    userId,
                    mac,
                    visitorUserJson,
                    lastWeight,
                    "start_from_measure"
                )
            )
        }
    }

    /**
     * Only reached after the user answers the permission request. The list may have been refilled
     * by loadItems meanwhile, so the position is checked again here. userId was already checked as
     * non-empty before the request started.
     */
    private fun navigateToMeasurement(adapterPosition: Int, permissions: List<String>) {
        if (adapterPosition >= scales.size) {
            return
        }
        startFragment(
            BFSMeasurementFragment.create(
                userId!!,
                scales[adapterPosition].mac,
                scales[adapterPosition].name,
                lastWeight,
                visitorUserJson
            )
        )
    }

    /**
     * Shows the same fixed title, message, cancel and go-to-settings texts whatever permissions
     * were denied. Nothing is shown if the fragment has no activity.
     */
    private fun showPermissionRationale(permissions: List<String>) {
        activity?.let {
            DialogUtils.showSingleButtonDialog(
                it,
                it.resources.getString(R.string.body_fat_scale_permission_title),
                it.resources.getString(R.string.body_fat_scale_permission_msg),
                it.resources.getString(commonR.string.br_cancel),
                it.resources.getString(commonR.string.br_go_setting)
            )
        }
    }

    companion object {

        /**
         * Each value is written under the key onViewReady reads, and startFrom defaults to
         * "start_from_main". Example: newInstance(userId = "u", lastWeight = null) writes no
         * weight key, so lastWeight in the fragment stays null rather than 0f.
         */
        fun newInstance(
            userId: String? = null,
            mac: String? = null,
            visitorUserJson: String? = null,
            lastWeight: Float? = null,
            startFrom: String = "start_from_main"
        ): BFSScaleManagerFragment {
            return BFSScaleManagerFragment().apply {
                val bundle = Bundle().apply {
                    putString("key_scale_user_id", userId)
                    putString("key_scale_mac", mac)
                    putString("key_visitor_user_json", visitorUserJson)
                    putString("key_start_from", startFrom)
                    lastWeight?.let {
                        putFloat("key_scale_last_weight", it)
                    }
                }
                arguments = bundle
            }
        }
    }
}
