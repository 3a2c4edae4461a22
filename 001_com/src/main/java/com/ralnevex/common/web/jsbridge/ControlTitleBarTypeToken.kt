/*
 * Captures ControlTitleBarH5Entity as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.ControlTitleBarH5Entity
import com.google.gson.reflect.TypeToken

class ControlTitleBarTypeToken : TypeToken<ControlTitleBarH5Entity>(){}
