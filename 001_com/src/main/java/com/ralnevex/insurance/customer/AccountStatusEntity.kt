/*
 * Gson-mapped holder of nullable integer codes for account, role and agent account status.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AccountStatusEntity(
    @SerializedName("accountStatus") var accountStatus: Int? = null,
    @SerializedName("role") var role: Int? = null,
    @SerializedName("agentAccountStatus") var agentAccountStatus: Int? = null
) {
    fun isAccountSuspended(): Boolean {
        // Only code 3 counts as suspended; a null status yields false.
        return accountStatus == 3
    }
}
