/*
 * Starts phone calls to customers. requestPermissionsAndCall asks for call-log, phone-state and
 * call permissions, then opens a dialog to pick among the numbers, or shows a tip instead. The
 * single-number callPhone passes the number to ContextCompatHelper and, on success, may store a
 * visit record. formatPhone groups digits for display only.
 */
package com.ralnevex.insurance.customer

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.R

internal object InsurancePhoneHelper {
    /**
     * On the granted path, the call goes straight to the number picker with the same arguments.
     */
    fun onCallPermissionsGranted(
        activity: FragmentActivity,
        phones: ArrayList<PhoneItem>,
        type: Int,
        sourceType: Int,
        customerId: Long?,
        catType: Int,
        actId: Int?,
        dataId: Int?,
        tourCardId: Long?,
        enabled: Boolean,
        grantedPermissions: List<String>
    ) {
        dialPhones(activity, phones, type, sourceType, customerId, catType, actId, dataId, tourCardId, enabled)
    }

    fun onCallPermissionsDenied(
        activity: FragmentActivity,
        phones: ArrayList<PhoneItem>,
        type: Int,
        sourceType: Int,
        customerId: Long?,
        catType: Int,
        actId: Int?,
        dataId: Int?,
        tourCardId: Long?,
        enabled: Boolean,
        deniedPermissions: List<String>
    ) {
        // Only a denied phone-state permission stops the flow. If just the call-log or call
        // permission is denied, the picker still opens.
        if (!deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            dialPhones(activity, phones, type, sourceType, customerId, catType, actId, dataId, tourCardId, enabled)
        } else {
            ToastUtil.showToast(R.string.br_m_insurance_phone_permissions_tip)
        }
    }

    fun formatPhone(phone: String): String {
        var result = phone
        val source = phone.trim().replace(" ", "")
        // An 11-character number (after trimming and removing spaces) is grouped 3-4-4, e.g.
        // 13812345678 becomes 138 1234 5678.
        if (source.length == 11) {
            result = source.replace(Regex("(\\d{3})(\\d{4})(\\d{4})"), "$1 $2 $3")
        } else if (source.startsWith("+86")) {
            result = source.replaceFirst("+86", "")
            result = "+86" + result.replace(Regex("(\\d{3})(\\d{4})(\\d{4})"), "$1 $2 $3")
        }
        // Any other input comes back exactly as given, inner spaces included.
        return result
    }

    fun callPhone(
        context: Context,
        phone: String,
        customerId: Long?,
        type: Int = 1,
        actId: Int? = null,
        dataId: Int? = null,
        enabled: Boolean = false,
        tourCardId: Long? = null,
        recordEnabled: Boolean = true
    ) {
        try {
            // Spaces are stripped, so numbers formatted by formatPhone are dialled and recorded in
            // raw form.
            val sp = phone.replace(" ", "")
            // A visit record is saved only when the dial helper returns true and recordEnabled is
            // set. Exceptions are printed and swallowed, so the caller gets no failure signal.
            if (ContextCompatHelper.callPhone(context, sp)) {
                if (recordEnabled) {
                    PhoneVisitRecordCache.save(customerId, sp, type, actId, dataId, enabled, tourCardId)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** The list form callers use: the call permissions first, then a pick among [phones]. */
    fun callPhone(
        activity: FragmentActivity,
        phones: ArrayList<PhoneItem>,
        type: Int,
        sourceType: Int,
        customerId: Long?
    ) = requestPermissionsAndCall(activity, phones, type, sourceType, customerId)

    fun requestPermissionsAndCall(
        activity: FragmentActivity,
        phones: ArrayList<PhoneItem>,
        type: Int,
        sourceType: Int,
        customerId: Long?,
        catType: Int = 1,
        actId: Int? = null,
        dataId: Int? = null,
        tourCardId: Long? = null,
        enabled: Boolean = true
    ) {
        // An empty list shows a tip and never asks for permissions.
        if (phones.isEmpty()) {
            ToastUtil.showToast(R.string.br_m_insurance_no_phones)
            return
        }
        // The outcome comes back through onGranted or onDenied after start(), and each passes on
        // the caller's arguments.
        AndPermission.with(activity)
            .runtime()
            .permission(
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
            )
            .onGranted { grantedPermissions ->
                onCallPermissionsGranted(
                    activity, phones, type, sourceType, customerId, catType, actId, dataId, tourCardId, enabled, grantedPermissions
                )
            }
            .onDenied { deniedPermissions ->
                onCallPermissionsDenied(
                    activity, phones, type, sourceType, customerId, catType, actId, dataId, tourCardId, enabled, deniedPermissions
                )
            }
            .start()
    }

    fun dialPhones(
        activity: FragmentActivity,
        phones: ArrayList<PhoneItem>,
        type: Int,
        sourceType: Int,
        customerId: Long?,
        catType: Int = 1,
        actId: Int? = null,
        dataId: Int? = null,
        tourCardId: Long? = null,
        enabled: Boolean = true
    ) {
        // type becomes the dialog's statisticFuc, sourceType becomes statisticSource, and catType
        // becomes type.
        SelectPhoneDialog.showWithDetails(
            activity = activity,
            phones = phones,
            statisticFuc = type,
            statisticSource = sourceType,
            customerId = customerId,
            type = catType,
            actId = actId,
            dataId = dataId,
            tourCardId = tourCardId
        )
    }
}
