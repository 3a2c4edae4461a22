package com.ralnevex.common.web.jsbridge

import com.ralnevex.insurance.customer.MenuList
import com.ralnevex.insurance.customer.TypeToken

class MenuListTypeToken: TypeToken<MenuList>() {
}
