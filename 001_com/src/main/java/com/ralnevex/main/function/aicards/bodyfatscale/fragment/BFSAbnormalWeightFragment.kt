/*
 * Shows a list of users so that a body-fat scale measurement (weight, fat, resistance) can be
 * saved for one of them. The measurement values and the scale's user id and MAC arrive through the
 * argument bundle that newInstance builds, and onViewReady copies them into fields before asking
 * ScaleMeasurePresenter to load users. The presenter sends results back through showRecords, which
 * fills the list that the adapter shows, and showResult, which opens the measurement report. The
 * user picks a person with onUserClick and saves with the confirm button, or adds a new user,
 * whose sticky AddUserEvent saves the measurement directly.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.AddUserEvent
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ScaleMeasurePresenter
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.TouchCallback
import com.ralnevex.insurance.customer.UserAdapter
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.insurance.customer.UserItem
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.activity.AddUserActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "体脂秤")
class BFSAbnormalWeightFragment : BaseJaneCardFragment<ScaleMeasurePresenter>(), TouchCallback {

    private val mLlAddUser: LinearLayout by bindView(R.id.ll_add_user)
    private val mTvCancel: TextView by bindView(R.id.tv_cancel)
    private val mTvSure: TextView by bindView(R.id.tv_sure)
    private val mRvUsers: RecyclerView by bindView(R.id.rv_user_list)

    companion object {
        // These keys must match between newInstance, which writes the bundle, and onViewReady,
        // which reads it.
        private const val KEY_SCALE_USER_ID = "key_scale_user_id"
        private const val KEY_SCALE_MAC = "key_scale_mac"
        private const val KEY_SCALE_WEIGHT = "key_scale_weight"
        private const val KEY_SCALE_FAT = "key_scale_fat"
        private const val KEY_SCALE_RESISTANCE = "key_scale_resistance"

        fun newInstance(
            scaleUserId: String,
            scaleMac: String,
            weight: Float,
            fat: Float,
            resistance: Float
        ): BFSAbnormalWeightFragment {
            val fragment = BFSAbnormalWeightFragment()
            val args = Bundle()
            args.putString(KEY_SCALE_USER_ID, scaleUserId)
            args.putString(KEY_SCALE_MAC, scaleMac)
            args.putFloat(KEY_SCALE_WEIGHT, weight)
            args.putFloat(KEY_SCALE_FAT, fat)
            args.putFloat(KEY_SCALE_RESISTANCE, resistance)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These stay null until onViewReady reads the arguments.
     */
    private var scaleUserId: String? = null
    private var scaleMac: String? = null
    private var weight: Float? = null
    private var fat: Float? = null
    private var resistance: Float? = null

    /**
     * This list is shared with the adapter, so showRecords and onUserClick change the rows in
     * place and then notify the adapter.
     */
    private val users = ArrayList<UserItem>()
    private var adapter: UserAdapter? = null
    private var selectedPosition: Int? = null
    /**
     * Set either by the presenter's preselection in showRecords or by a tap; the confirm button
     * saves nothing while it is null.
     */
    private var selectedUser: UserEntity? = null

    override fun isEventBusEnabled(): Boolean
        = true

    override fun isAnimateOnTransition(): Boolean
        = true

    override fun isChecked2(): Boolean {
        // Opens the scale main screen for the same scale user and MAC, and reports the event as
        // handled.
        startFragment(BFSScaleMainFragment.newInstance(scaleUserId, scaleMac))
        return true
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim
        = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun isShowHeader(): Boolean
        = false

    override fun getCardConfig(): BaseJaneCardFragment.CardConfig =
        BaseJaneCardFragment.CardConfig(false, false, false, false, false)

    /**
     * Closing the card only pops this fragment off the back stack.
     */
    override fun getOnCloseClick(): (() -> Unit) = { popBack() }

    override fun getContentLayoutId(): Int
        = R.layout.fragment_bfs_abnormalweight

    override fun createPresenter(): ScaleMeasurePresenter {
        return ScaleMeasurePresenter(this)
    }

    override fun initViews() {
        super.initViews()

        // When ClickGuard rejects a click, the click is still reported to analytics but its action
        // is skipped; every button below follows the same pattern.
        mLlAddUser.setOnClickListener { v ->
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            // If the fragment has no context (it is detached), the add-user screen is not opened.
            context?.also { ctx ->
                startActivity(AddUserActivity.createIntent(ctx))
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mTvCancel.setOnClickListener { v ->
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            close()

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        mTvSure.setOnClickListener { v ->
            if (!ClickGuard.allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            // The save uses the selected user's profile: age and height go to the presenter as
            // Ints.
            selectedUser?.also { user ->
                val w = weight
                val f = fat
                val r = resistance
                val m = scaleMac
                // Save only when all measured values and the scale address are known
                if (w != null && f != null && r != null && !m.isNullOrEmpty()) {
                    presenter?.saveMeasurement(
                        user.appUid,
                        user.serverUserId,
                        user.sex,
                        user.age.toInt(),
                        user.height.toInt(),
                        w, f, r, m
                    )
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        adapter = UserAdapter(users) { userItem, position ->
            onUserClick(userItem, position)
        }
        mRvUsers.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mRvUsers.adapter = adapter
        // getDimension returns pixels as a Float, and toInt drops the fraction, so 20.6px becomes
        // 20.
        val space = context!!.resources.getDimension(com.ralnevex.lib_dimens.R.dimen.x20).toInt()
        mRvUsers.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                space,
                0
            )
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        // Bundle.getFloat returns 0f for a missing key, so once a bundle exists weight, fat and
        // resistance are never null, even without those keys.
        arguments?.also { args ->
            scaleUserId = args.getString(KEY_SCALE_USER_ID)
            scaleMac = args.getString(KEY_SCALE_MAC)
            weight = args.getFloat(KEY_SCALE_WEIGHT)
            fat = args.getFloat(KEY_SCALE_FAT)
            resistance = args.getFloat(KEY_SCALE_RESISTANCE)
        }

        showTitleRes(R.string.bodyfatscale_title)
        showMessageRes(R.string.body_fat_scale_abnormal_weight_des)
        showToastRes(R.string.body_fat_scale_abnormal_weight_tts)

        // This must run after the arguments are read, because it needs scaleUserId.
        presenter?.loadUsers(scaleUserId)
    }

    /**
     * Replaces the whole list, so an empty result leaves no users shown.
     */
    override fun showRecords(list: List<UserItem>, selectUser: UserEntity?) {
        users.clear()

        if (list.isNotEmpty()) {
            users.addAll(list)
        }
        // The add-user entry is hidden once ten users are listed
        mLlAddUser.visibility = if (users.size < 10) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
        selectedUser = selectUser
    }

    private fun onUserClick(userItem: UserItem, position: Int) {

        // Example: if the adapter reports position 2 and the user taps row 5, row 2 is cleared and
        // redrawn, then row 5 is marked and redrawn, and 5 is stored as the selection.
        selectedPosition = adapter?.selectedPosition
        selectedPosition?.also {
            users[it].selected = false
            adapter?.notifyItemChanged(it)
        }
        users[position].selected = true
        adapter?.notifyItemChanged(position)
        selectedPosition = position
        selectedUser = userItem.user
    }

    /**
     * The scaleUserId parameter hides the field of the same name, so the report gets the
     * presenter's id, while the MAC still comes from the field.
     */
    override fun showResult(
        recordId: String,
        scaleUserId: String
    ) {
        startFragment(
            BodyMeasurementReportFragment.newInstance(
                recordId,
                scaleMac = scaleMac,
                scaleUserId = scaleUserId,
                startFrom = "start_from_measure"
            )
        )
    }

    /**
     * Because the subscription is sticky, an event posted while the add-user screen was in front
     * is still delivered when this fragment registers, and it is handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAddUserEvent(event: AddUserEvent) {
        // Returns silently on a null or empty id or when any value is missing. Only the new user's
        // id is passed, not profile data like the confirm button sends.
        event.appUserId?.also { userId ->
            if (userId.isEmpty()) {
                return
            }
            val w = weight ?: return
            val f = fat ?: return
            val r = resistance ?: return
            val m = scaleMac
            if (m.isNullOrEmpty()) {
                return
            }
            presenter?.saveMeasurementForUser(userId, w, f, r, m)
        }
    }
}
