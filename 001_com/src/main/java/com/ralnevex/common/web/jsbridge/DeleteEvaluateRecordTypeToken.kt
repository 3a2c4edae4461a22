/*
 * Captures DeleteEvaluateRecordEntity as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.DeleteEvaluateRecordEntity
import com.google.gson.reflect.TypeToken

class DeleteEvaluateRecordTypeToken: TypeToken<DeleteEvaluateRecordEntity>() {
}
