/*
 * Shows a dialog fragment for a new-customers panel: a list of user entries, a header image, a
 * content text, a close button and a details button. The static show method stores the panel info
 * and a blue-theme flag on a new instance and then adds it in a fragment transaction. The blue
 * flag selects the container background, the header image variant and the header placeholder. The
 * details button opens an AI insurance screen with JSON parameters and then dismisses the dialog.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.NewCustomersChoosePanelInfo
import com.customer.NewCustomersAdapter as UserInfoAdapter
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NewCustomersPanelDialogFragment : BaseDialogFragment<DialogViewModel>() {

    /**
     * Each access calls findViewById again, and requireView throws if the view does not exist yet
     * or has been destroyed.
     */
    val mRecyclerView: RecyclerView?
        get() = requireView().findViewById(R.id.recyclerView)

    val mClose: View?
        get() = requireView().findViewById(R.id.close)

    val mHeader: ImageView?
        get() = requireView().findViewById(R.id.header)

    val mContent: TextView?
        get() = requireView().findViewById(R.id.content)

    val mDetails: TextView?
        get() = requireView().findViewById(R.id.details)

    val mContainer: View?
        get() = requireView().findViewById(R.id.container)

    /**
     * Assigned by show before the fragment is added.
     */
    private var mInfo: NewCustomersChoosePanelInfo by argumentOrNothing()

    private var mShowBlueVersion: Boolean by argumentOrNothing()

    private var adapter: UserInfoAdapter? = null

    override fun getLayoutId3(): Int = R.layout.dialog_new_customers_panel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mClose?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // The click is always tracked, but the dialog is dismissed only when ClickGuard
                // allows the click.
                if (ClickGuard.isClickAllowed())
                    dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        mRecyclerView?.apply {
            // A null context returns from the whole onViewCreated method, so the adapter,
            // background, header, content and details listener are all skipped.
            layoutManager = LinearLayoutManager(this@NewCustomersPanelDialogFragment.context ?: return)
        }
        // A null userInfoList yields an empty list.
        adapter = UserInfoAdapter(mInfo.userInfoList ?: arrayListOf())
        mRecyclerView?.adapter = adapter

        mContainer?.setBackgroundResource(if (mShowBlueVersion) R.drawable.br_bg_e5efff_radius_20 else R.drawable.br_bg_fff0e5_radius_20)

        // Kotlin's replaceFirst replaces the first literal ".png": "h.png" becomes "h_agent2.png"
        // when blue and "h_agent1.png" otherwise. A head without ".png" is unchanged.
        mHeader?.loadImagePlaceholder(
            mInfo.head?.replaceFirst(
                ".png",
                "_agent${if (mShowBlueVersion) 2 else 1}.png"
            ), if (mShowBlueVersion) R.mipmap.br_ic_new_customers_panel_head_blue else R.mipmap.br_ic_new_customers_panel_head_red
        )
        mContent?.text = mInfo.content

        mDetails?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (ClickGuard.isClickAllowed()) {
                    // Gson serializes these into a JSON string that is passed with the
                    // "AI_customer" key.
                    val params = mapOf(
                        "type" to 12,
                        "title" to "竞争客户"
                    )
                    val navigator = MainApplication.getMainClient()
                    // With no activity attached, the dialog neither navigates nor dismisses.
                    activity?.let {
                        navigator.openAiInsuranceAct(
                            it, "AI_customer", Gson().toJson(params)
                        )
                        dismiss()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

    }

    companion object {
        fun show(activity: FragmentActivity, info: NewCustomersChoosePanelInfo, showBlueVersion: Boolean) {
            // addToBackStack lets back pop the dialog. commitAllowingStateLoss also commits after
            // state is saved, and such a commit can be lost on restore.
            activity.supportFragmentManager.beginTransaction().apply {
                add(
                    NewCustomersPanelDialogFragment().also { it.mInfo = info; it.mShowBlueVersion = showBlueVersion },
                    "NewCustomersPanelDialogFragment"
                ).addToBackStack(null)
            }.commitAllowingStateLoss()
        }
    }
}
