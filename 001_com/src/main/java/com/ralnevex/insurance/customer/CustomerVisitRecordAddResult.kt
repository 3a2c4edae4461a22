package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 添加沟通记录请求结果
 *
 * @param [status] 1 成功
 */
data class CustomerVisitRecordAddResult(
	@SerializedName("status") val status: Int?,
) {

	/** 是否成功 */
	fun isSuccess(): Boolean = status == 1
	
}
