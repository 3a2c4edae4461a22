/*
 * Suspend wrapper that runs TotalCustomerHelper.fetchServerTotalCustomer from a coroutine scope.
 */
package com.ralnevex.insurance.function.customer.main.helper

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runFetchServerTotalCustomer() {
    TotalCustomerHelper.fetchServerTotalCustomer()
}
