/*
 * Singleton keeping two app-wide LiveData integer states for sharing; both start with no value,
 * and the getters return the mutable objects, so any caller may post to them.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.MutableLiveData

/**
 * 分享相关状态
 */
object ShareStatusHolder {
    private val secondaryStatusLive = MutableLiveData<Int>()
    private val primaryStatusLive = MutableLiveData<Int>()
    val primaryStatus: MutableLiveData<Int>
        get() = primaryStatusLive
    val secondaryStatus: MutableLiveData<Int>
        get() = secondaryStatusLive
}
