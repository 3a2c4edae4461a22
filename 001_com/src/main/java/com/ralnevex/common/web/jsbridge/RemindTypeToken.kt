/*
 * Captures ReminderInfo, imported under the alias RemindEntity, as a Gson TypeToken.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.ReminderInfo as RemindEntity
import com.google.gson.reflect.TypeToken

class RemindTypeToken: TypeToken<RemindEntity>() {
}
