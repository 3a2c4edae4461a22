/*
 * Captures SendSms as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.SendSms
import com.google.gson.reflect.TypeToken

class SendSmsTypeToken: TypeToken<SendSms>() {
}
