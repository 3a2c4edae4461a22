/*
 * Captures H5RedirectEntity as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.H5RedirectEntity
import com.google.gson.reflect.TypeToken

class H5RedirectEntityTypeToken: TypeToken<H5RedirectEntity>() {
}
