/*
 * Uploads a chosen avatar file to OSS for the current user and hands both the local path and the
 * resulting object key back to the activity through onMessage. The other presenter callbacks are
 * empty, so this upload is the class's only behavior.
 */
package com.ralnevex.main.function.healthdata.presenter

import android.net.Uri
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.healthdata.activity.UserInfoDataActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ContentCallback
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil

class UserInfoDataPresenter(baseView: UserInfoDataActivity) : BasePresenter<Void, ContentCallback>(baseView) {
    override fun onSaved(data: Void?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun loadData() {

    }

    fun uploadHeadTOAli(uri: Uri, headPath: String) {
        // Offline, only a network toast is shown and no upload starts.
        if (NetworkUtils.isConnected(MainApplication.application)) {
            view?.showProgressDialog(context.resources.getString(R.string.commit_hint))
            val userId = AccountSession.currentUser.uid
            // Like sendHealthData, this keeps headPath from its last "/" onward, so headPath must
            // contain a slash.
            val fileName = headPath.substring(headPath.lastIndexOf("/"))
            // OSS object key of the member's avatar
            val uploadPath = "lejian/head/member/android/$userId$fileName"
            BrOssHelper.uploadFromUri(uploadPath, uri) { success, message ->
                if (success) {
                    view?.dismissLoading()
                    // The activity gets both the local headPath and the uploaded key; the dialog
                    // is dismissed on either outcome.
                    view?.onMessage(headPath, uploadPath)
                } else {
                    view?.dismissLoading()
                    ToastUtil.showToast(message ?: context.getString(R.string.healthdata_commiterror_hint))
                }
            }
        } else {
            ToastUtil.showNetErrorToast()
        }
    }
}
