/*
 * Shows bottom sheets for viewing and changing a meeting's scope, where scope 2 is built from
 * picked locations and agents and scopes 1 and 3 carry no list. The location dialog fetches the
 * current scope and shows it as text; its change button opens the scope dialog, which reuses that
 * fetched result, and confirming there sends the choice through submitScope. The pick dialog is a
 * separate chooser that makes no request and only hands the chosen scope to a callback. The
 * dialogs share static view fields that are nulled on dismiss. Location picks travel between this
 * object and LocationSelectHelper.selections through selectedLocations, and the caller must feed
 * picker results back through updateScopeText or refreshSelectedScopeText.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.customer.MeetingScopeUpdateEvent as MeetingScopeEvent
import com.ralnevex.insurance.v2.function.practicecard.activity.SelectLocationActivity
import com.ralnevex.insurance.v2.function.practicecard.helper.LocationSelectHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The object keeps View references in static fields, so each dialog's dismiss listener nulls its
 * own fields.
 */
@SuppressLint("StaticFieldLeak")
object SmallMeetingScopeDialogs {

    /**
     * Location dialog views are set by showLocationPicker and nulled on dismiss. A null
     * locationDialog turns updateLocationText and showLocationNetError into no-ops, so late
     * network replies do not touch views that are gone.
     */
    private var locationDialog: AppDialog? = null
    private var locationText: TextView? = null
    private var locationLoadingContainer: View? = null
    private var locationLoadingView: View? = null
    private var locationNetErrorView: View? = null

    /**
     * Scope dialog views are set by showScopeDialogInternal and nulled on dismiss; a null
     * scopeDialog stops refreshSelectedScopeText, restoreSelectedLocations and showScopeNetError.
     */
    private var scopeDialog: AppDialog? = null
    private var scopeLocationText: TextView? = null
    private var scopeOneIcon: ImageView? = null
    private var scopeTwoIcon: ImageView? = null
    private var scopeThreeIcon: ImageView? = null
    private var scopeLoadingContainer: View? = null
    private var scopeLoadingView: View? = null
    private var scopeNetErrorView: View? = null

    /**
     * Pick dialog views are set by showPickScopeDialog; updateScopeText returns at once while
     * pickScopeDialog is null.
     */
    private var pickScopeDialog: AppDialog? = null
    private var pickScopeLocationText: TextView? = null
    private var pickScopeOneIcon: ImageView? = null
    private var pickScopeTwoIcon: ImageView? = null
    private var pickScopeThreeIcon: ImageView? = null

    /**
     * Holds the last fetch result that passed the meeting check. Each loadScopeData call and each
     * showLocationPicker call clears it. When showScopeDialogInternal runs without loading, it
     * reads this result, which lets the scope dialog opened from the location dialog skip a second
     * request.
     */
    private var pendingScopeResult: DataEntity? = null
    /**
     * The pick dialog's current choice (1, 2 or 3), read by onPickDialogOkClicked; the scope
     * dialog keeps its own choice in scopeChoice.
     */
    private var scopeType = 1
    /**
     * The scope dialog's current choice, which onScopeSureClicked submits.
     */
    private var scopeChoice = 1
    /**
     * The meeting the location dialog was opened for last. loadScopeData and updateLocationText
     * drop location-mode results for any other meeting.
     */
    private var locationRequestId: Long? = null
    /**
     * Meeting shown by the scope dialog opened last. Scope results for any other meeting are
     * dropped.
     */
    private var scopeRequestId: Long? = null
    /**
     * The locations and agents behind a scope-2 choice, filled from a fetched result or copied
     * from LocationSelectHelper.selections. submitScope splits them into agent ids and code lists,
     * then clears them.
     */
    private val selectedLocations = ArrayList<LocationInfoEntity>()

    /**
     * The three entry points differ only in the request code. It is passed down through the change
     * button and the scope dialog to SelectLocationActivity.startForResult.
     */
    fun showLocationPickerFor401(act: FragmentActivity, meetingId: Long, loadingView: LoadingView?) {
        showLocationPicker(act, meetingId, loadingView, 401)
    }

    fun showLocationPickerFor402(act: FragmentActivity, meetingId: Long, loadingView: LoadingView?) {
        showLocationPicker(act, meetingId, loadingView, 402)
    }

    fun showLocationPickerFor403(act: FragmentActivity, meetingId: Long, loadingView: LoadingView?) {
        showLocationPicker(act, meetingId, loadingView, 403)
    }

    /**
     * Opens the chooser without a network call, seeding it from initialScope and the helper's
     * current selections. The location row opens the picker, and the caller reports the picked
     * text back through updateScopeText. Tapping OK hands scopeType to onOkClick and then
     * dismisses, and onDismiss runs only after the view fields are cleared.
     */
    fun showPickScopeDialog(
        act: FragmentActivity,
        initialScope: Int,
        locationRequestCode: Int,
        onOkClick: (scopeType: Int) -> Unit,
        onDismiss: () -> Unit
    ) {
        val dialogView = LayoutInflater.from(act)
            .inflate(R.layout.br_m_insurance_dialog_small_meeting_scope, null)
        pickScopeDialog = MessageDialog.Builder(act)
            .setCustomView(dialogView)
            .create()
        val clBg = dialogView.findViewById<View>(R.id.cl_bg)
        val llClose = dialogView.findViewById<View>(R.id.ll_close)
        val llLoading = dialogView.findViewById<View>(R.id.fl_loading_container)
        val clScopeOne = dialogView.findViewById<View>(R.id.cl_scope_1)
        val clScopeTwo = dialogView.findViewById<View>(R.id.cl_scope_2)
        pickScopeLocationText = dialogView.findViewById(R.id.tv_scope_2_location)
        val clScopeThree = dialogView.findViewById<View>(R.id.cl_scope_3)
        pickScopeOneIcon = dialogView.findViewById(R.id.iv_scope_1)
        pickScopeTwoIcon = dialogView.findViewById(R.id.iv_scope_2)
        pickScopeThreeIcon = dialogView.findViewById(R.id.iv_scope_3)
        val tvSure = dialogView.findViewById<View>(R.id.tv_sure)

        pickScopeDialog?.setCanceledOnTouchOutside(true)
        pickScopeDialog?.getWindow()?.setGravity(Gravity.BOTTOM)
        // This dialog loads nothing, so the loading overlay from the shared layout is hidden.
        llLoading?.visibility = View.GONE
        scopeType = initialScope
        pickScopeOneIcon?.visibility =
            if (initialScope == 1) View.VISIBLE else View.GONE
        pickScopeTwoIcon?.visibility =
            if (initialScope == 2) View.VISIBLE else View.GONE
        pickScopeThreeIcon?.visibility =
            if (initialScope == 3) View.VISIBLE else View.GONE
        // Scope 2 is kept only while the helper has selections. For example, A (neiQinFlag 1,
        // parent P) plus B gives "P-A，B，", shown as "P-A，B". With no selections, the dialog falls
        // back to scope 1.
        if (initialScope == 2) {
            val locationBuilder = StringBuilder()
            LocationSelectHelper.selections.forEach { location ->
                if (location.neiQinFlag == 1) {
                    locationBuilder.append(location.parentName + "-")
                }
                locationBuilder.append(location.name + "，")
            }
            if (locationBuilder.isNotEmpty()) {
                // The substring up to lastIndex drops the final character, which is the trailing
                // full-width comma.
                pickScopeLocationText?.text = locationBuilder.substring(0, locationBuilder.lastIndex)
            } else {
                pickScopeLocationText?.text = 
                com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                pickScopeOneIcon?.visibility = View.VISIBLE
                pickScopeTwoIcon?.visibility = View.GONE
                pickScopeThreeIcon?.visibility = View.GONE
                scopeType = 1
            }
        } else {
            pickScopeLocationText?.text = 
            com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
        }
        // An empty listener still makes the panel clickable, so taps on it are consumed here.
        clBg?.setOnClickListener {  }
        llClose?.setOnClickListener { pickScopeDialog?.dismiss() }
        clScopeOne?.setOnClickListener {
            pickScopeOneIcon?.visibility = View.VISIBLE
            pickScopeTwoIcon?.visibility = View.GONE
            pickScopeThreeIcon?.visibility = View.GONE
            scopeType = 1
        }
        clScopeThree?.setOnClickListener {
            pickScopeThreeIcon?.visibility = View.VISIBLE
            pickScopeTwoIcon?.visibility = View.GONE
            pickScopeOneIcon?.visibility = View.GONE
            scopeType = 3
        }
        // Tapping the scope-2 row does not select it. Scope 2 is set only when updateScopeText
        // receives non-empty picked text.
        clScopeTwo?.setOnClickListener { onPickDialogLocationClicked(act, locationRequestCode, it) }
        tvSure?.setOnClickListener { onPickDialogOkClicked(onOkClick, it) }
        // Clearing the fields releases the views and makes later updateScopeText calls no-ops; the
        // caller's onDismiss runs last.
        pickScopeDialog?.setOnDismissListener {
            pickScopeLocationText = null
            pickScopeOneIcon = null
            pickScopeTwoIcon = null
            pickScopeThreeIcon = null
            pickScopeDialog = null
            onDismiss()
        }
        pickScopeDialog?.show()
    }

    /**
     * Applies the picker result to the open pick dialog. Empty text resets the choice to scope 1
     * with the placeholder text, and any other text selects scope 2 and shows it.
     */
    fun updateScopeText(locationText: String) {
        if (pickScopeDialog == null) return
        if (locationText.isEmpty()) {
            pickScopeLocationText?.text = 
            com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
            scopeType = 1
            pickScopeOneIcon?.visibility = View.VISIBLE
            pickScopeTwoIcon?.visibility = View.GONE
            pickScopeThreeIcon?.visibility = View.GONE
            return
        }
        scopeType = 2
        pickScopeTwoIcon?.visibility = View.VISIBLE
        pickScopeOneIcon?.visibility = View.GONE
        pickScopeThreeIcon?.visibility = View.GONE
        pickScopeLocationText?.text = locationText
    }

    /**
     * Requires network. It records meetingId as the live request, clears any earlier result,
     * builds the dialog and starts the fetch in location mode. The fetch result is applied only
     * while this dialog is still open for the same meeting.
     */
    fun showLocationPicker(
        act: FragmentActivity,
        meetingId: Long,
        loadingView: LoadingView?,
        locationRequestCode: Int
    ) {
        if (!NetworkUtils.isNetworkAvailable(act)) {
            ToastUtil.showNoNetworkToast()
            return
        }
        locationRequestId = meetingId
        pendingScopeResult = null
        val dialogView = LayoutInflater.from(act)
            .inflate(R.layout.br_m_insurance_dialog_small_meeting_scope_location, null)
        locationDialog = MessageDialog.Builder(act)
            .setCustomView(dialogView)
            .create()
        val clBg = dialogView.findViewById<View>(R.id.cl_bg)
        val llClose = dialogView.findViewById<View>(R.id.ll_close)
        locationLoadingContainer = dialogView.findViewById(R.id.fl_loading_container)
        locationLoadingView = dialogView.findViewById(R.id.ll_loading)
        locationNetErrorView = dialogView.findViewById(R.id.ll_net_error)
        val tvNetworkRetry = dialogView.findViewById<View>(R.id.tv_network_retry)
        val llChange = dialogView.findViewById<View>(R.id.ll_change)
        locationText = dialogView.findViewById(R.id.tv_scope_location)

        // The fetch starts before show(). Its callbacks check that locationDialog is non-null
        // before touching views, so a fast reply or an early dismiss is handled.
        loadScopeData(meetingId, true)
        locationDialog?.setCanceledOnTouchOutside(true)
        locationDialog?.getWindow()?.setGravity(Gravity.BOTTOM)
        clBg?.setOnClickListener { }
        locationLoadingContainer?.setOnClickListener {  }
        llClose?.setOnClickListener { locationDialog?.dismiss() }
        // The change button opens the scope dialog with this dialog's meeting and request code;
        // onLocationChangeClicked then closes this dialog.
        llChange?.setOnClickListener { onLocationChangeClicked(act, meetingId, loadingView, locationRequestCode, it) }
        // Retry puts the spinner back and hides the error panel before fetching again, because
        // showLocationNetError left the error showing.
        tvNetworkRetry?.setOnClickListener {
            locationLoadingContainer?.visibility = View.VISIBLE
            locationLoadingView?.visibility = View.VISIBLE
            locationNetErrorView?.visibility = View.GONE
            loadScopeData(meetingId, true)
        }
        locationDialog?.setOnDismissListener {
            locationText = null
            locationLoadingContainer = null
            locationLoadingView = null
            locationNetErrorView = null
            locationDialog = null
        }
        locationDialog?.show()
    }

    // forLocationDialog: the result fills the location dialog, otherwise the scope dialog
    fun loadScopeData(meetingId: Long, forLocationDialog: Boolean) {
        // Clearing first means a result from an earlier fetch cannot be reused while this one is
        // in flight; a non-loading scope dialog opened meanwhile finds null.
        pendingScopeResult = null
        ApiClient.getMeetingScope(meetingId, object : ApiCallback<ApiResponse<DataEntity>>() {
            override fun onSuccess(response: ApiResponse<DataEntity>?) {
                // A missing or unsuccessful response goes through onError, so the same toast and
                // error panel appear as for a transport failure; a null response uses code 0.
                if (response == null || !response.isSuccess) {
                    onError(
                        response?.code ?: 0,
                        response?.message
                    )
                    return
                }
                // Drops stale replies. If the location dialog opens for meeting 7 and then for
                // meeting 9, a late reply for 7 fails the 7 != 9 check and is ignored. A null
                // request id lets every reply through.
                val requestId = if (forLocationDialog) locationRequestId else scopeRequestId
                if (requestId != null && meetingId != requestId) return
                pendingScopeResult = response.result
                if (forLocationDialog) {
                    // Scopes 1 and 3 map to fixed strings. Scope 2 joins the location names (with
                    // "parent-" when neiQinFlag is 1) and then the agent names. Any other value
                    // gives null, so the text is not updated and the loading overlay stays up.
                    val scopeText = when (pendingScopeResult?.meetingScope) {
                        1 -> com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1_des)
                        3 -> com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3_des)
                        2 -> {
                            val sb = StringBuilder()
                            pendingScopeResult?.locationInfoList?.forEach {
                                if (it.neiQinFlag == 1) {
                                    sb.append(it.parentName).append("-")
                                }
                                sb.append(it.name).append("，")
                            }
                            pendingScopeResult?.scopeAgentList?.forEach {
                                sb.append(it.name).append("，")
                            }
                            // An empty builder is returned as-is. On an empty builder, lastIndex
                            // is -1, and substring(0, -1) would throw.
                            if (sb.isEmpty()) sb.toString() else sb.substring(0, sb.lastIndex)
                        }
                        else -> null
                    }
                    if (scopeText != null) updateLocationText(scopeText, meetingId)
                } else {
                    // In scope mode, the stored result is applied to the scope dialog views.
                    restoreScopeSelection()
                }
            }

            // Shows the server message as a toast, then the error panel of whichever dialog asked.
            // Each error helper does nothing if its dialog is already gone.
            override fun onError(code: Int, message: String?) {
                ToastUtil.showToast(message)
                if (forLocationDialog) {
                    showLocationNetError()
                } else {
                    showScopeNetError()
                }
            }
        })
    }

    /**
     * Checks again that the dialog is open and still belongs to this meeting, then hides the
     * loading overlay and shows the scope text.
     */
    private fun updateLocationText(scopeText: String, meetingId: Long) {
        if (locationDialog == null) return
        if (locationRequestId == null || meetingId != locationRequestId) return
        locationLoadingContainer?.visibility = View.GONE
        locationText?.text = scopeText
    }

    /**
     * Applies pendingScopeResult to the scope dialog. It sets the icons and scopeChoice and
     * rebuilds the scope-2 text. It appends the scope-2 entries to selectedLocations and to the
     * helper's selections, which showScopeDialogInternal cleared before the fetch. It also pushes
     * the agent's own location into LocationSelectHelper as the current location, the labels and
     * the single region.
     */
    private fun restoreScopeSelection() {
        val current = pendingScopeResult ?: return
        scopeLoadingContainer?.visibility = View.GONE
        val currentScope = current.meetingScope
        scopeChoice = currentScope
        scopeOneIcon?.visibility =
            if (currentScope == 1) View.VISIBLE else View.GONE
        scopeTwoIcon?.visibility =
            if (currentScope == 2) View.VISIBLE else View.GONE
        scopeThreeIcon?.visibility =
            if (currentScope == 3) View.VISIBLE else View.GONE
        // A scope-2 result with no locations and no agents falls back to scope 1 with the
        // placeholder text.
        if (currentScope == 2) {
            val locationBuilder = StringBuilder()
            current.locationInfoList?.forEach {
                if (it.neiQinFlag == 1) {
                    locationBuilder.append(it.parentName).append("-")
                }
                locationBuilder.append(it.name).append("，")
                selectedLocations.add(it)
            }
            current.scopeAgentList?.forEach {
                locationBuilder.append(it.name).append("，")
                selectedLocations.add(it)
            }
            LocationSelectHelper.selections.addAll(selectedLocations)
            if (locationBuilder.isNotEmpty()) {
                scopeLocationText?.text = locationBuilder.substring(0, locationBuilder.lastIndex)
            } else {
                scopeLocationText?.text = 
                com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                scopeOneIcon?.visibility = View.VISIBLE
                scopeTwoIcon?.visibility = View.GONE
                scopeThreeIcon?.visibility = View.GONE
                scopeChoice = 1
            }
        } else {
            scopeLocationText?.text = 
            com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
        }
        // The current location set here must have codes and a name, or
        // onScopeDialogLocationClicked refuses to open the picker.
        LocationSelectHelper.updateCurrentLocation(current.agentLocationInfo)
        LocationSelectHelper.setLabels(current.agentLocationInfo.codeList)
        LocationSelectHelper.setRegions(
            arrayListOf(
                TargetLocation(
                    current.agentLocationInfo.codeList,
                    current.agentLocationInfo.name,
                    current.agentLocationInfo.parentName,
                    current.agentLocationInfo.neiQinFlag,
                )
            )
        )
    }

    /**
     * Reuses the loading overlay to show the error: the container stays visible, the spinner is
     * hidden and the retry panel is shown.
     */
    private fun showLocationNetError() {
        if (locationDialog == null) return
        locationLoadingContainer?.visibility = View.VISIBLE
        locationLoadingView?.visibility = View.GONE
        locationNetErrorView?.visibility = View.VISIBLE
    }

    /**
     * The public entry always loads fresh data from the network and passes 403 as the request code
     * for the picker.
     */
    fun showScopeDialog(act: FragmentActivity, meetingId: Long, loadingView: LoadingView?) {
        showScopeDialogInternal(
            act, meetingId, loadingView,
            startLoading = true,
            locationRequestCode = 403
        )
    }

    /**
     * Re-reads the helper's selections after the picker returns and rebuilds selectedLocations
     * from them. Any selection switches the dialog to scope 2 with the joined text, and none
     * resets it to scope 1.
     */
    fun refreshSelectedScopeText() {
        if (scopeDialog == null) return
        selectedLocations.clear()
        val locationBuilder = StringBuilder()
        LocationSelectHelper.selections.forEach { location ->
            if (location.neiQinFlag == 1) {
                locationBuilder.append(location.parentName + "-")
            }
            locationBuilder.append(location.name + "，")
            selectedLocations.add(location)
        }
        if (locationBuilder.isNotEmpty()) {
            scopeChoice = 2
            scopeTwoIcon?.visibility = View.VISIBLE
            scopeOneIcon?.visibility = View.GONE
            scopeThreeIcon?.visibility = View.GONE
            scopeLocationText?.text = locationBuilder.substring(0, locationBuilder.lastIndex)
        } else {
            scopeLocationText?.text = 
            com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
            scopeChoice = 1
            scopeOneIcon?.visibility = View.VISIBLE
            scopeTwoIcon?.visibility = View.GONE
            scopeThreeIcon?.visibility = View.GONE
        }
    }

    /**
     * Appends rather than replaces, so the helper gets back the entries this dialog holds; an
     * empty list adds nothing.
     */
    fun restoreSelectedLocations() {
        if (scopeDialog == null) return
        if (selectedLocations.isNotEmpty()) {
            LocationSelectHelper.selections.addAll(selectedLocations)
        }
    }

    /**
     * Same overlay-as-error pattern as showLocationNetError, applied to the scope dialog.
     */
    private fun showScopeNetError() {
        if (scopeDialog == null) return
        scopeLoadingContainer?.visibility = View.VISIBLE
        scopeLoadingView?.visibility = View.GONE
        scopeNetErrorView?.visibility = View.VISIBLE
    }

    /**
     * Builds the scope dialog in one of two modes. With startLoading set, it shows a spinner and
     * fetches in scope mode. Otherwise it fills the views at once from pendingScopeResult and, if
     * that is null, leaves them as the layout has them. The view fields, scopeRequestId and the
     * cleared selection state must all be set before either path runs.
     */
    fun showScopeDialogInternal(
        act: FragmentActivity,
        meetingId: Long,
        loadingView: LoadingView?,
        startLoading: Boolean,
        locationRequestCode: Int
    ) {
        // The network check is made only when loading. The non-loading path needs no request, and
        // its caller, onLocationChangeClicked, checks the network itself.
        if (startLoading && !NetworkUtils.isNetworkAvailable(act)) {
            ToastUtil.showNoNetworkToast()
            return
        }
        val dialogView = LayoutInflater.from(act)
            .inflate(R.layout.br_m_insurance_dialog_small_meeting_scope, null)
        scopeDialog = MessageDialog.Builder(act)
            .setCustomView(dialogView)
            .create()
        val clBg = dialogView.findViewById<View>(R.id.cl_bg)
        val llClose = dialogView.findViewById<View>(R.id.ll_close)
        val clScopeOne = dialogView.findViewById<View>(R.id.cl_scope_1)
        val clScopeTwo = dialogView.findViewById<View>(R.id.cl_scope_2)
        scopeLocationText = dialogView.findViewById(R.id.tv_scope_2_location)
        val clScopeThree = dialogView.findViewById<View>(R.id.cl_scope_3)
        scopeOneIcon = dialogView.findViewById(R.id.iv_scope_1)
        scopeTwoIcon = dialogView.findViewById(R.id.iv_scope_2)
        scopeThreeIcon = dialogView.findViewById(R.id.iv_scope_3)
        scopeLoadingContainer = dialogView.findViewById(R.id.fl_loading_container)
        scopeLoadingView = dialogView.findViewById(R.id.ll_loading)
        scopeNetErrorView = dialogView.findViewById(R.id.ll_net_error)
        val tvNetworkRetry = dialogView.findViewById<View>(R.id.tv_network_retry)
        val tvSure = dialogView.findViewById<View>(R.id.tv_sure)

        scopeDialog?.setCanceledOnTouchOutside(true)
        scopeDialog?.getWindow()?.setGravity(Gravity.BOTTOM)

        // Both selection stores are emptied before either mode fills them, so picks from an
        // earlier dialog do not leak into this meeting's submission.
        LocationSelectHelper.clear()
        selectedLocations.clear()
        scopeRequestId = meetingId

        if (startLoading) {
            scopeLoadingContainer?.visibility = View.VISIBLE
            scopeLoadingView?.visibility = View.VISIBLE
            scopeNetErrorView?.visibility = View.GONE
            loadScopeData(meetingId, false)
        } else {
            scopeLoadingContainer?.visibility = View.GONE
            val current = pendingScopeResult
            if (current != null) {
                val currentScope = current.meetingScope
                scopeChoice = currentScope
                scopeOneIcon?.visibility =
                    if (currentScope == 1) View.VISIBLE else View.GONE
                scopeTwoIcon?.visibility =
                    if (currentScope == 2) View.VISIBLE else View.GONE
                scopeThreeIcon?.visibility =
                    if (currentScope == 3) View.VISIBLE else View.GONE
                if (currentScope == 2) {
                    val locationBuilder = StringBuilder()
                    current.locationInfoList?.forEach {
                        if (it.neiQinFlag == 1) {
                            locationBuilder.append(it.parentName).append("-")
                        }
                        locationBuilder.append(it.name).append("，")
                        selectedLocations.add(it)
                    }
                    current.scopeAgentList?.forEach {
                        locationBuilder.append(it.name).append("，")
                        selectedLocations.add(it)
                    }
                    LocationSelectHelper.selections.addAll(selectedLocations)
                    if (locationBuilder.isNotEmpty()) {
                        scopeLocationText?.text = locationBuilder.substring(0, locationBuilder.lastIndex)
                    } else {
                        scopeLocationText?.text = 
                        com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                        scopeOneIcon?.visibility = View.VISIBLE
                        scopeTwoIcon?.visibility = View.GONE
                        scopeThreeIcon?.visibility = View.GONE
                        scopeChoice = 1
                    }
                } else {
                    scopeLocationText?.text = 
                    com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2_location)
                }
                LocationSelectHelper.updateCurrentLocation(current.agentLocationInfo)
                LocationSelectHelper.setLabels(current.agentLocationInfo.codeList)
                LocationSelectHelper.setRegions(
                    arrayListOf(
                        TargetLocation(
                            current.agentLocationInfo.codeList,
                            current.agentLocationInfo.name,
                            current.agentLocationInfo.parentName,
                            current.agentLocationInfo.neiQinFlag,
                        )
                    )
                )
            }
        }
        clBg?.setOnClickListener {  }
        // The overlay consumes taps while loading or showing the error, so the scope rows under it
        // cannot be tapped.
        scopeLoadingContainer?.setOnClickListener {  }
        llClose?.setOnClickListener { scopeDialog?.dismiss() }
        clScopeOne?.setOnClickListener {
            scopeOneIcon?.visibility = View.VISIBLE
            scopeTwoIcon?.visibility = View.GONE
            scopeThreeIcon?.visibility = View.GONE
            scopeChoice = 1
        }
        clScopeThree?.setOnClickListener {
            scopeThreeIcon?.visibility = View.VISIBLE
            scopeTwoIcon?.visibility = View.GONE
            scopeOneIcon?.visibility = View.GONE
            scopeChoice = 3
        }
        // Scope 2 is chosen later, in refreshSelectedScopeText, after the picker returns.
        clScopeTwo?.setOnClickListener {
            onScopeDialogLocationClicked(act, locationRequestCode, it)
        }
        tvNetworkRetry?.setOnClickListener {
            onScopeRetryClicked(meetingId, it)
        }
        tvSure?.setOnClickListener {
            onScopeSureClicked(act, meetingId, loadingView, it)
        }
        // Only the view fields and the dialog are cleared. scopeChoice and selectedLocations
        // survive, and onScopeSureClicked relies on this because it dismisses before submitting.
        scopeDialog?.setOnDismissListener {
            scopeLocationText = null
            scopeOneIcon = null
            scopeTwoIcon = null
            scopeThreeIcon = null
            scopeLoadingContainer = null
            scopeNetErrorView = null
            scopeLoadingView = null
            scopeDialog = null
        }
        scopeDialog?.show()
    }

    /**
     * Shows progress and builds the request from selectedLocations, but only for scope 2; scopes 1
     * and 3 send empty lists. On success it dismisses loading, posts MeetingScopeEvent for other
     * screens and logs the chosen scope's label. On failure it shows a toast and dismisses
     * loading.
     */
    fun submitScope(meetingId: Long, scopeType: Int, loadingView: LoadingView?) {
        if (loadingView != null) {
            loadingView.showProgressDialog(null, 0, 0, false)
        }
        val labelList = ArrayList<List<String>?>()
        val scopeAgentList = ArrayList<Long>()
        if (scopeType == 2) {
            selectedLocations.forEach {
                if (it.hasValidUid()) {
                    // An entry with a valid uid becomes an agent id; every other entry contributes
                    // its code list as a label.
                    it.uid?.toLong()?.let(scopeAgentList::add)
                } else {
                    labelList.add(it.codeList)
                }
            }
        }
        // The selection state is cleared before the request returns, whatever its outcome; the
        // request uses the lists already built.
        selectedLocations.clear()
        LocationSelectHelper.clear()
        ApiClient.modifyMeetingScope(
            meetingId,
            scopeType,
            labelList,
            scopeAgentList,
            object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    // An unsuccessful response goes through onError so the loading view is also
                    // dismissed on that path.
                    if (response == null || !response.isSuccess) {
                        onError(response?.code ?: 0, response?.message)
                        return
                    }
                    loadingView?.dismissLoading()
                    EventBus.post(MeetingScopeEvent(meetingId, scopeType))
                    // The tracked label follows the submitted scope, and any value other than 2 or
                    // 3 is logged with the scope-1 string.
                    val token = when (scopeType) {
                        3 -> com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_3)
                        2 -> com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_2)
                        else -> com.ralnevex.insurance.InsuranceApplication.application.getString(R.string.br_m_insurance_ai_small_meeting_create_scope_1)
                    }
                    AnalyticsTracker.showMessageAt("EditPermission", mapOf("user_permission" to token))
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtil.showToast(message)
                    loadingView?.dismissLoading()
                }
            })
    }

    /**
     * The callback runs before dismiss, so the caller sees onOkClick before onDismiss.
     */
    @SensorsDataInstrumented
    private fun onPickDialogOkClicked(onOkClick: (scopeType: Int) -> Unit, v: View) {
        onOkClick(scopeType)
        pickScopeDialog?.dismiss()
    }

    /**
     * Needs LocationSelectHelper.currentLocation to hold both codes and a name; otherwise it shows
     * an error toast. This dialog never sets that location, so it must already be filled, for
     * example by an earlier scope fetch.
     */
    @SensorsDataInstrumented
    private fun onPickDialogLocationClicked(act: FragmentActivity, locationRequestCode: Int, v: View) {
        val locationInfo = LocationSelectHelper.currentLocation
        if (locationInfo?.codeList.isNullOrEmpty()) {
            ToastUtil.showToastRes(R.string.br_m_insurance_ai_small_meeting_create_scope_error)
            return
        }
        if (locationInfo?.name.isNullOrEmpty()) {
            ToastUtil.showToastRes(R.string.br_m_insurance_ai_small_meeting_create_scope_error)
            return
        }
        // The picker's result comes back to act under locationRequestCode; the caller then calls
        // updateScopeText.
        SelectLocationActivity.startForResult(
            act, 0, false, false, false,
            2, locationRequestCode, null
        )
    }

    /**
     * Opens the scope dialog without reloading, reusing the result this dialog fetched, and then
     * closes the location dialog. The location dismiss listener clears only location fields, so
     * pendingScopeResult survives the switch.
     */
    @SensorsDataInstrumented
    private fun onLocationChangeClicked(
        act: FragmentActivity,
        meetingId: Long,
        loadingView: LoadingView?,
        locationRequestCode: Int,
        v: View
    ) {
        if (!NetworkUtils.isNetworkAvailable(act)) {
            ToastUtil.showNoNetworkToast()
        } else {
            showScopeDialogInternal(act, meetingId, loadingView, false, locationRequestCode)
            locationDialog?.dismiss()
        }
    }

    /**
     * Same checks as the pick dialog. Here the current location comes from the scope fetch, so
     * tapping before the fetch finishes can hit the error toast.
     */
    @SensorsDataInstrumented
    private fun onScopeDialogLocationClicked(act: FragmentActivity, locationRequestCode: Int, v: View) {
        val locationInfo = LocationSelectHelper.currentLocation
        if (locationInfo?.codeList.isNullOrEmpty()) {
            ToastUtil.showToastRes(R.string.br_m_insurance_ai_small_meeting_create_scope_error)
            return
        }
        if (locationInfo?.name.isNullOrEmpty()) {
            ToastUtil.showToastRes(R.string.br_m_insurance_ai_small_meeting_create_scope_error)
            return
        }
        SelectLocationActivity.startForResult(
            act, 0, false, false, false,
            2, locationRequestCode, null
        )
    }

    /**
     * Fetches again in scope mode. On success, restoreScopeSelection hides the overlay; on
     * failure, the error panel is shown again.
     */
    @SensorsDataInstrumented
    private fun onScopeRetryClicked(meetingId: Long, v: View) {
        loadScopeData(meetingId, false)
    }

    /**
     * Requires network. The dialog is dismissed before submitScope; the dismiss listener leaves
     * scopeChoice and selectedLocations intact, so the submission still has them.
     */
    @SensorsDataInstrumented
    private fun onScopeSureClicked(act: FragmentActivity, meetingId: Long, loadingView: LoadingView?, v: View) {
        if (!NetworkUtils.isNetworkAvailable(act)) {
            ToastUtil.showNoNetworkToast()
        } else {
            scopeDialog?.dismiss()
            submitScope(meetingId, scopeChoice, loadingView)
        }
    }
}
