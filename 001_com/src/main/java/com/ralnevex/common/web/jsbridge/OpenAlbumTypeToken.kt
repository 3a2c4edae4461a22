package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.OpenAlbumH5Entity
import com.ralnevex.insurance.customer.TypeToken

class OpenAlbumTypeToken: TypeToken<OpenAlbumH5Entity>() {
}
