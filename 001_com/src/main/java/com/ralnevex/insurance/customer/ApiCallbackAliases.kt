package com.ralnevex.insurance.customer

/** Names under which the forwarding callbacks of this package extend [ApiCallback]. */
typealias AbstractApiCallback<T> = ApiCallback<T>
typealias SimpleCallback<T> = ApiCallback<T>
typealias RequestCallback<T> = ApiCallback<T>
typealias ResponseListener<T> = ApiCallback<T>
typealias Callback<T> = ApiCallback<T>
