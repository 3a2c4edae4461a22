/*
 * Loads a customer's record over the network and scores how complete it is: it counts 22 base-info
 * items, the premium and relation lists, and 9 category items (33 in all), then turns that count
 * into a whole-number percent. The callback gets the base info and that percent string only on a
 * successful response that has a result. A null id, no network, or a failed response ends without
 * any callback, because the error handler is empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * 完整度检查
 */
object CompletenessChecker {
    /**
     * 完整度检查：统计客户档案中已填写的项数（共33项），以百分比回调
     *
     */
    fun checkCompleteness(
        id: Long?,
        callBack: (CustomerBaseInfoEntity?, String) -> Unit,
    ) {
        // A null id returns at once, so the callback never runs.
        val _id = id ?: return
        // With no network there is no request and no callback, so callers get no signal at all.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            return
        }
        ApiClient.queryCustomerDocument(_id, object : ApiCallback<ApiResponse<CustomerRecordResultEntity>>() {

            override fun onSuccess(response: ApiResponse<CustomerRecordResultEntity>?) {
                // A success flag with a null result counts as a failure and goes to onError.
                if (response?.isSuccess == true && response.result != null) {
                    var all = 0
                    response.result?.apply {
                        // If baseInfo is null, its 22 items add nothing, so the most the score can
                        // reach is 11 of 33 (33%).
                        baseInfo?.apply {
                            // Name and remark name together count as one item; either one is
                            // enough.
                            if (!name.isNullOrEmpty() || !remarkName.isNullOrEmpty()) {
                                all++
                            }
                            if (!sex.isNullOrEmpty()) {
                                all++
                            }
                            // A phone counts if the phone field is filled or if parseRemarkPhones
                            // returns any entries, and it counts only once.
                            if (!phone.isNullOrEmpty() || parseRemarkPhones().isNotEmpty()) {
                                all++
                            }
                            if (!identityNo.isNullOrEmpty()) {
                                all++
                            }
                            // The identity type and the other non-string fields are counted when
                            // they are not null, not checked for empty content.
                            if (identityType != null) {
                                all++
                            }
                            if (!birthdayStr.isNullOrEmpty()) {
                                all++
                            }
                            if (!address.isNullOrEmpty()) {
                                all++
                            }
                            if (!height.isNullOrEmpty()) {
                                all++
                            }
                            if (!weight.isNullOrEmpty()) {
                                all++
                            }
                            if (!carNo.isNullOrEmpty()) {
                                all++
                            }
                            if (!company.isNullOrEmpty()) {
                                all++
                            }
                            if (lifeEnvironment != null) {
                                all++
                            }
                            if (meet != null) {
                                all++
                            }
                            if (!marryDay.isNullOrEmpty()) {
                                all++
                            }
                            if (!parentsBirthday.isNullOrEmpty()) {
                                all++
                            }
                            if (!childBirthday.isNullOrEmpty()) {
                                all++
                            }
                            if (!wxNo.isNullOrEmpty()) {
                                all++
                            }
                            if (!qqNo.isNullOrEmpty()) {
                                all++
                            }
                            if (!email.isNullOrEmpty()) {
                                all++
                            }
                            if (!homePhone.isNullOrEmpty()) {
                                all++
                            }
                            if (!emergencyContact.isNullOrEmpty()) {
                                all++
                            }
                            if (!emergencyPhone.isNullOrEmpty()) {
                                all++
                            }
                        }
                        // Premium and relation lists each count once, however many entries they
                        // hold.
                        if (documentPremiumInfoList.isNullOrEmpty()) {

                        } else {
                            all++
                        }
                        if (relationInfoList.isNullOrEmpty()) {

                        } else {
                            all++
                        }

                        // If categoryInfo is null, its 9 items add nothing to the count.
                        categoryInfo?.apply {
                            if (!sourceList.isNullOrEmpty()) {
                                all++
                            }
                            if (age != null) {
                                all++
                            }
                            if (salary != null) {
                                all++
                            }
                            if (marry != null) {
                                all++
                            }
                            if (knowLevel != null) {
                                all++
                            }
                            if (knowYear != null) {
                                all++
                            }
                            if (meetingLevel != null) {
                                all++
                            }
                            if (career != null) {
                                all++
                            }
                            if (instructionLevel != null) {
                                all++
                            }
                        }
                        // The fixed Locale.CHINA gives a '.' decimal separator, which BigDecimal
                        // below needs to parse the text. Example: 20 filled items give 20*100/33 =
                        // 60.606, formatted as "60.6".
                        val p = String.format(Locale.CHINA, "%.1f", all * 100f / 33f)
                        // HALF_UP rounds "60.6" to "61", giving "61%". 33 of 33 gives "100.0" and
                        // then "100%". 0 gives "0%".
                        val completenessR =
                            BigDecimal(p).setScale(0, RoundingMode.HALF_UP).toString() + "%"
                        // Base info may still be null here; the callback receives it as it is,
                        // along the percent string.
                        callBack.invoke(response.result?.baseInfo, completenessR)
                    }
                } else {
                    // The failure is sent to onError with code 200 and the server message, which
                    // may be null.
                    onError(200, response?.message)
                }
            }

            // Errors are swallowed here, so a failed request never reaches the callback.
            override fun onError(code: Int, message: String?) {

            }

        })

    }
}
