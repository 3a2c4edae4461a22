package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.RemindEntity
import com.google.gson.reflect.TypeToken

class RemindTypeToken: TypeToken<RemindEntity>() {
}
