package com.ralnevex.insurance.customer

import android.os.Build

/** Device checks of the step services (which health service counts the steps). */
object ServiceUtils {
    /** Whether the phone is made by Huawei (Honor phones included), whose Health app can count the steps. */
    @JvmStatic
    fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)
}
