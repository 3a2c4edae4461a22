package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.SendSms
import com.ralnevex.insurance.customer.TypeToken

class SendSmsTypeToken: TypeToken<SendSms>() {
}
