package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.RemindEntity
import com.ralnevex.insurance.customer.TypeToken

class RemindTypeToken: TypeToken<RemindEntity>() {
}
