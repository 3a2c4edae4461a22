/*
 * Captures MenuList as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.MenuList
import com.google.gson.reflect.TypeToken

class MenuListTypeToken: TypeToken<MenuList>() {
}
