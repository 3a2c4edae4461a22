/*
 * Returns the shared MPlayerHelper instance on every call.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import com.ralnevex.common.helper.MPlayerHelper

object PlayerProvider : () -> MPlayerHelper {
    override fun invoke(): MPlayerHelper {
        return MPlayerHelper.instance
    }
}
