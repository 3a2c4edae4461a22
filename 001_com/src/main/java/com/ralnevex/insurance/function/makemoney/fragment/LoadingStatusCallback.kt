package com.ralnevex.insurance.function.makemoney.fragment

/**
 * A no-op listener; a null status is accepted like true or false.
 */
object LoadingStatusCallback : (Boolean?) -> Unit {
    override fun invoke(status: Boolean?) {
        //  Status changes need no handling here
    }
}
