package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.H5RedirectEntity
import com.ralnevex.insurance.customer.TypeToken

class H5RedirectEntityTypeToken: TypeToken<H5RedirectEntity>() {
}
