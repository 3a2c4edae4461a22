/*
 * Subclassing TypeToken captures ChangeAgentSuccessH5Entity, so Gson can deserialize JSON into it.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.ChangeAgentSuccessH5Entity
import com.google.gson.reflect.TypeToken

class ChangeAgentSuccessTypeToken: TypeToken<ChangeAgentSuccessH5Entity>() {
}
