/*
 * Feeds a ReportListener view: onStart reports the cached app config, fetchData queries the
 * archive over the network, and showVersion reports the installed version name.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper

class SettingPresenter(baseView: ReportListener) : BasePresenter<Void, ReportListener>(baseView) {
    @JvmField
    var config: GoodAppConfigEntity? = null
    fun fetchData() {
        // When offline, only the network-error toast shows and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkError()
            return
        }
        UserApi.queryArchive(object : ApiCallback<ApiResponse<EntityType4>>() {
            override fun onSuccess(response: ApiResponse<EntityType4>?) {
                // A null response ends here, so the view gets no callback.
                if (response == null) return
                // A failed response or missing result goes to onError with code 200, which toasts
                // its message.
                when {
                    response.isSuccess && response.result != null -> {
                        val entity = response.result
                        viewOf(this@SettingPresenter)?.onFailure(entity ?: return)
                    }
                    else -> onError(200, response.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                // Code 200 comes from the branch above; other codes show the generic network
                // error, and the view then gets null either way.
                if (code == 200) {
                    ToastUtil.showToast(message)
                } else {
                    ToastUtil.showNetworkError()
                }
                viewOf(this@SettingPresenter)?.onFailure(null)
            }
        })
    }

    override fun onStart() {
        loadConfig()
    }

    fun loadConfig() {
        config = ConfigHelper.goodApp
        val url = config?.android
        val desc = config?.url
        val updateType = config?.type
        // The view is told only if at least one value exists, so a missing config sends nothing.
        if (url != null || desc != null || updateType != null) {
            view?.onEvent(url, desc, updateType)
        }
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onSuccess(v: Void?) {
    }

    fun showVersion() {
        val info = ApkUtils.getLocalApkInfo(context)
        // Fills the local version name into the setting_version_hint format string.
        view?.onNotice(String.format(context.getString(R.string.setting_version_hint), info.versionName))
    }

    companion object {
        private fun viewOf(presenter: SettingPresenter): ReportListener? {
            return presenter.view
        }
    }
}
