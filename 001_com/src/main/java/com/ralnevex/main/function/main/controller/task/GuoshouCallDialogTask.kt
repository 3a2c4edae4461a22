/*
 * Shows a call dialog for one contact, either an agent or a guoshou, when the task runs inside a
 * MainFragment. checkCondition runs first: if neither contact was given to the constructor and the
 * network is up, it queries sales info for sceneType and fills agent, guoshou and callType from
 * the reply. It then reports whether a contact exists and no earlier call dialog stored in extras
 * is still showing. showView builds the dialog from callType, speaks a prompt through TtsManager
 * and stores the dialog in extras under "mGuoshouCallDialog" for the next check. The dialog's wx
 * row opens a second dialog with the agent's QR code, which is tracked in extras the same way.
 */
package com.ralnevex.main.function.main.controller.task

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.helper.SaveImageToGalleryHelper
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.AgentInfo5
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.FeedbackApi
import com.shared.GuoshouInfo
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.insurance.customer.callPhone
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.MainFragment

class GuoshouCallDialogTask : ViewTask {

    /**
     * Set by the three-argument constructor or by checkCondition. showView and the click listeners
     * read it when they run, so they see any change made before then.
     */
    private var agent: AgentInfo5? = null
    private var guoshou: GuoshouInfo? = null
    /**
     * Chooses the branch in showView. Only "agent" and "guoshou" are handled there; any other
     * value leaves every row at its layout default.
     */
    private var callType = "agent"
    /**
     * Passed to querySalesInfo. With 2, checkCondition accepts any returned agent or guoshou and
     * shows a notice on failure. Any other value accepts only an agent whose changeStatus is 1.
     */
    private val sceneType: Int

    /**
     * With this constructor no contact is preset, so checkCondition has to fetch one before the
     * check can pass.
     */
    constructor(sceneType: Int) {
        this.sceneType = sceneType
    }

    /**
     * Presets the contact and fixes sceneType at 1. If agent or guoshou is non-null,
     * checkCondition skips the query and uses them as given.
     */
    constructor(type: String, agent: AgentInfo5?, guoshou: GuoshouInfo?) {
        sceneType = 1
        callType = type
        this.agent = agent
        this.guoshou = guoshou
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Containers other than MainFragment return SKIP before any network call is made.
        val mainFragment =
            if (taskContainer is MainFragment) taskContainer else return ViewTaskCheckResult.SKIP
        // A fetch happens only when both contacts are null and the network is available. Offline
        // with no preset contact, the final check returns false.
        if (agent == null && guoshou == null && NetworkUtils.isNetworkAvailable(
                MainApplication.getApplication()
            )
        ) {
            val result = FeedbackApi.querySalesInfo(sceneType)
            val body = result?.body()
            // Needs an HTTP success, a non-null body and the body's own isSuccess flag. A null
            // result or any failed part goes to the else branch.
            if (result?.isSuccessful == true && body != null && body.isSuccess) {
                val response = body.result
                // The agent wins: if the reply carries both an agent and a guoshou, the guoshou is
                // ignored.
                if (response?.agent != null) {
                    if (sceneType == 2) {
                        callType = "agent"
                        agent = response.agent
                    } else {
                        // Outside scene 2, a changeStatus other than 1 leaves agent null. The
                        // guoshou branch is not reached either, so the check returns false.
                        when (response.agent?.changeStatus) {
                            1 -> {
                                callType = "agent"
                                agent = response.agent
                            }
                        }
                    }
                } else if (response?.guoshou != null) {
                    if (sceneType == 2) {
                        callType = "guoshou"
                        guoshou = response.guoshou
                        // Forcing status to 2 makes showView take its non-1 guoshou branch, which
                        // sets tip_4 and tts_4.
                        guoshou?.status = 2
                    }
                }
            } else {
                // The notice is shown only for scene 2. Other scenes fail without any message.
                if (sceneType == 2) {
                    mainFragment.showNotice(
                        0,
                        MainApplication.getApplication().getString(R.string.i_do_not_know),
                        MainApplication.getApplication().getString(R.string.i_do_not_know)
                    )
                }
            }
        }
        // If extras is null, dialog is null too, and only the contact test decides the result.
        val dialog = extras?.get("mGuoshouCallDialog") as? AppDialog
        // Example: agent set and no stored dialog gives true; agent set while the previous dialog
        // is still showing gives false.
        return toCheckResult(
            !((agent == null) && (guoshou == null)) && !((dialog != null) && dialog.isShowing)
        )
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val mainFragment =
            if (taskContainer is MainFragment) taskContainer else return

        val contentView =
            LayoutInflater.from(mainFragment.context).inflate(
                R.layout.dialog_guoshou_call,
                null
            )
        val appDialog = AppDialog.Builder(mainFragment.context)
            .setCustomView(contentView)
            .create()
        // Touching outside cannot close the dialog, so it closes only through the call rows, the
        // close row or other dismiss paths the dialog itself supports.
        appDialog.setCanceledOnTouchOutside(false)

        val tipTv = contentView.findViewById<TextView>(R.id.tv_tip)
        val nameTv = contentView.findViewById<TextView>(R.id.tv_name)
        val jobTv = contentView.findViewById<TextView>(R.id.tv_job)
        val agentCallLayout = contentView.findViewById<RelativeLayout>(R.id.rl_agent_call)
        val agentWxLayout = contentView.findViewById<RelativeLayout>(R.id.rl_agent_wx)
        val guoshouCallLayout = contentView.findViewById<RelativeLayout>(R.id.rl_guoshou_call)
        val guoshouCallNumTv = contentView.findViewById<TextView>(R.id.tv_guoshou_call_num)
        val hintTv = contentView.findViewById<TextView>(R.id.tv_hint)
        val headIV = contentView.findViewById<ImageView>(R.id.iv_head)
        val genderIV = contentView.findViewById<ImageView>(R.id.iv_gender)
        val closeLayout = contentView.findViewById<RelativeLayout>(R.id.rl_close)


        // showWXQrCodeDialog returns without opening anything when qrCode is null or empty.
        agentWxLayout.setOnClickListener {
            showWXQrCodeDialog(agent?.qrCode, mainFragment)
        }
        // The dialog is dismissed even when phone or context is null and no call is placed.
        agentCallLayout.setOnClickListener {
            agent?.phone?.let {
                mainFragment.context?.let { ctx ->
                    ctx.callPhone(it.trim())
                }
            }
            appDialog.dismiss()
        }
        guoshouCallLayout.setOnClickListener {
            guoshou?.number?.let {
                mainFragment.context?.let { ctx ->
                    ctx.callPhone(it.trim())
                }
            }
            appDialog.dismiss()
        }
        closeLayout.setOnClickListener {
            appDialog.dismiss()
        }
        // Every dismissal reports back to the container through viewDismissCallback and stops the
        // speech started below.
        appDialog.setDismissListener {
            viewDismissCallback()
            TtsManager.stop()
        }

        when (callType) {
            "agent" -> {
                guoshouCallLayout.setVisibility(View.GONE)
                agentCallLayout.setVisibility(View.VISIBLE)
                jobTv.setVisibility(View.VISIBLE)
                agent?.apply {
                    // A changeStatus of 1 gives tip_1 and tts_1; any other value gives tip_2 and
                    // tts_2.
                    if (changeStatus != 1) {
                        tipTv.text = mainFragment.getString(R.string.dialog_gs_call_tip_2)
                        mainFragment.context?.let {
                            TtsManager.speakAlways(
                                it,
                                mainFragment.getString(R.string.dialog_gs_call_tts_2)
                            )
                        }
                    } else {
                        tipTv.text = mainFragment.getString(R.string.dialog_gs_call_tip_1)
                        mainFragment.context?.let {
                            TtsManager.speakAlways(
                                it,
                                mainFragment.getString(R.string.dialog_gs_call_tts_1)
                            )
                        }
                    }

                    // All three sex branches make the same call with the same placeholder, so the
                    // value of sex does not change the avatar.
                    when (sex) {
                        "F" -> {
                            AvatarLoader.loadCircleWithPlaceholder(
                                head,
                                CommonR.mipmap.br_ic_agent_head_def,
                                CommonR.mipmap.br_ic_agent_head_def,
                                headIV
                            )
                        }

                        "M" -> {
                            AvatarLoader.loadCircleWithPlaceholder(
                                head,
                                CommonR.mipmap.br_ic_agent_head_def,
                                CommonR.mipmap.br_ic_agent_head_def,
                                headIV
                            )
                        }

                        else -> {
                            AvatarLoader.loadCircleWithPlaceholder(
                                head,
                                CommonR.mipmap.br_ic_agent_head_def,
                                CommonR.mipmap.br_ic_agent_head_def,
                                headIV
                            )
                        }
                    }

                    nameTv.text = name
                    // For any non-null sex the icon is made visible. A value other than "M" or "F"
                    // leaves it visible with no background set.
                    if (sex != null) {
                        genderIV.visibility = View.VISIBLE
                        when (sex) {
                            "M" -> genderIV.setBackgroundResource(CommonR.mipmap.br_ic_male)
                            "F" -> genderIV.setBackgroundResource(CommonR.mipmap.br_ic_female)
                        }
                    }
                    hintTv.text = mainFragment.getString(R.string.dialog_gs_call_hint_1)
                    jobTv.text = position
                    // The wx row is shown only when qrCode has text, matching the early return in
                    // showWXQrCodeDialog.
                    agentWxLayout.setVisibility(
                        if (qrCode.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    )
                }
            }

            "guoshou" -> {
                // The agent rows are hidden whether or not guoshou is null.
                agentCallLayout.setVisibility(View.GONE)
                agentWxLayout.setVisibility(View.GONE)
                jobTv.setVisibility(View.GONE)
                genderIV.setVisibility(View.GONE)
                guoshou?.apply {

                    // If number is null, the call row keeps its layout visibility and the tip and
                    // hint are not set; only the name and avatar are filled.
                    number?.let {
                        guoshouCallLayout.setVisibility(View.VISIBLE)
                        guoshouCallNumTv.text = String.format(
                            mainFragment.getString(R.string.dialog_gs_call_gs_num),
                            it
                        )

                        // A status of 1 puts the number into tip_3 and tts_3; any other value uses
                        // the fixed tip_4 and tts_4. Contacts fetched in checkCondition arrive
                        // here with status 2.
                        if (status != 1) {
                            tipTv.text = mainFragment.getString(R.string.dialog_gs_call_tip_4)
                            mainFragment.context?.let { ctx ->
                                TtsManager.speakAlways(
                                    ctx,
                                    mainFragment.getString(R.string.dialog_gs_call_tts_4)
                                )
                            }
                        } else {
                            tipTv.text = String.format(
                                mainFragment.getString(R.string.dialog_gs_call_tip_3),
                                it
                            )
                            mainFragment.context?.let { ctx ->
                                TtsManager.speakAlways(
                                    ctx,
                                    String.format(
                                        mainFragment.getString(R.string.dialog_gs_call_tts_3),
                                        it
                                    )
                                )
                            }
                        }
                        hintTv.text = mainFragment.getString(R.string.dialog_gs_call_hint_2)
                    }

                    nameTv.text = name
                    AvatarLoader.loadCircleWithPlaceholder(
                        head,
                        R.mipmap.ic_gs_def,
                        R.mipmap.ic_gs_def,
                        headIV
                    )
                }

            }
        }
        // The animation is set before show so that the entry animation applies.
        appDialog.window?.setWindowAnimations(CommonR.style.br_bounce_dialog_style)
        appDialog.show()

        // Storing the dialog lets the next checkCondition refuse while this dialog is still
        // showing.
        extras?.put("mGuoshouCallDialog", appDialog)
    }

    /**
     * Limits this task to MainFragment, the same type that checkCondition and showView test for.
     */
    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(MainFragment::class.java)
    }

    /**
     * Opens a dialog with the QR image. At most one such dialog counts as showing, judged by the
     * one last stored in extras.
     */
    fun showWXQrCodeDialog(
        qrCode: String?,
        activity: MainFragment
    ) {
        val dialog =
            extras?.get("mGuoshouWXQrCodeDialog") as? AppDialog
        // Returns if a stored QR dialog is still showing or there is no QR code to load.
        if (((dialog != null) && dialog.isShowing)
            || qrCode.isNullOrEmpty()
        ) {
            return
        }
        val contentView =
            LayoutInflater.from(activity.context).inflate(
                R.layout.dialog_guoshou_call_wx,
                null
            )
        val appDialog = AppDialog.Builder(activity.context)
            .setCustomView(contentView)
            .create()

        appDialog.setCanceledOnTouchOutside(false)
        val qrCodeIV = contentView.findViewById<ImageView>(R.id.iv_wx_qr)
        contentView.findViewById<RelativeLayout>(R.id.rl_close)
            .setOnClickListener(View.OnClickListener { v: View? -> appDialog.dismiss() })
        // A long press passes the image view and the host activity to SaveImageToGalleryHelper.
        // Its callback removes "mSaveImgDialog" from extras. Returning true consumes the press.
        qrCodeIV.setOnLongClickListener { v ->
            activity.getActivity()?.let {
                SaveImageToGalleryHelper.saveView(
                    it,
                    v,
                    { extras?.remove("mSaveImgDialog") }
                )
            }
            true
        }
        // The loader is given the QR value as an image source, with animated images allowed.
        AvatarLoader.loadImageAutoGif(qrCode, qrCodeIV)
        appDialog.show()

        // Stored so that a second tap on the wx row while this dialog is open is ignored.
        extras?.put("mGuoshouWXQrCodeDialog", appDialog)
    }

    companion object
}
