/*
 * Refreshes the locally saved current user from the server. refresh checks connectivity first and
 * then passes a callback to the user-data query. On a successful response that carries a result,
 * the callback overwrites eight profile fields of UserManager.currentUser and calls saveUser to
 * persist them.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.main.MainApplication

object PopRequester {

    // Fetches the user data when online and copies it into the current user, then saves it.
    fun refresh() {

        // With no network, nothing is requested and the stored user stays unchanged.
        if (NetworkUtils2.isNetworkAvailable(MainApplication.application)) {
            FeedbackApi.queryUserData(object : ApiCallback<ApiResponse<PopPayload>>() {
                override fun onSuccess(response: ApiResponse<PopPayload>?) {
                    if (response != null && response.isSuccess && response.result != null) {
                        val payload = response.result
                        payload?.let {
                            UserManager.let { manager ->
                                manager.currentUser.uid = it.uid
                                manager.currentUser.name = it.nickname
                                manager.currentUser.head = it.avatar
                                manager.currentUser.phone = it.phone
                                manager.currentUser.email = it.email
                                manager.currentUser.address = it.address
                                manager.currentUser.birthday = it.birthday
                                manager.currentUser.sex = it.gender
                                // saveUser comes after all eight assignments, so the save holds
                                // the whole payload.
                                manager.saveUser()
                            }

                        }

                    }
                }

                // Errors are ignored, and the current user keeps its previous values.
                override fun onError(code: Int, message: String?) {

                }

            })
        }

    }

}
