package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.DeleteEvaluateRecordEntity
import com.ralnevex.insurance.customer.TypeToken

class DeleteEvaluateRecordTypeToken: TypeToken<DeleteEvaluateRecordEntity>() {
}
