/*
 * Gson model of a department whose id and name both default to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ExprDeptEntity(
    @SerializedName("deptId") val deptId: Long? = null,
    @SerializedName("deptName") val deptName: String? = null)
