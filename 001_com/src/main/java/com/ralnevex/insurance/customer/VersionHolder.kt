package com.ralnevex.insurance.customer

object VersionHolder {
    /**
     * Builds a new Version on each call with numbers fixed in this code.
     */
    @JvmStatic
    fun getVersion(): Version {
        return Version(1, 9, 21)
    }
}
