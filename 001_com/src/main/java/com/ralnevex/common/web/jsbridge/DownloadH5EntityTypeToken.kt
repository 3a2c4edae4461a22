/*
 * Captures DownloadH5Entity as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.DownloadH5Entity
import com.google.gson.reflect.TypeToken

class DownloadH5EntityTypeToken: TypeToken<DownloadH5Entity>() {
}
