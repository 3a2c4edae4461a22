package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.DownloadH5Entity
import com.ralnevex.insurance.customer.TypeToken

class DownloadH5EntityTypeToken: TypeToken<DownloadH5Entity>() {
}
