package com.ralnevex.insurance.customer

object VersionHolder {
    /**
     * Builds a new AppVersion on each call with numbers fixed in this code.
     */
    @JvmStatic
    fun getVersion(): AppVersion {
        return AppVersion(1, 9, 21)
    }
}
