/*
 * Captures OpenAlbumH5Entity as a Gson TypeToken for JSON deserialization.
 */
package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.OpenAlbumH5Entity
import com.google.gson.reflect.TypeToken

class OpenAlbumTypeToken: TypeToken<OpenAlbumH5Entity>() {
}
