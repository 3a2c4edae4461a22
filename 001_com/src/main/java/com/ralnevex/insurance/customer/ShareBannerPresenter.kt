/*
 * Loads share banner items for a list view when the presenter starts. A loading flag drops repeat
 * calls while a request is in flight. A successful response is filtered by item type, then shown
 * as items or as an empty state. Any failure goes through the callback's onError, which clears the
 * flag.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

import java.util.ArrayList

class ShareBannerPresenter(view: ListDataView) : BasePresenter<Any, ListDataView>(view) {

    /**
     * Set before the request starts; both the success and error paths reset it, so a new load can
     * run.
     */
    private var loading: Boolean = false// 防止重复请求

    override fun onSuccess(`object`: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onStart() {
        loadShareBanners()
    }

    /**
     * 加载分享素材列表
     */
    fun loadShareBanners() {
        if (loading) return

        loading = true

        view?.showLoading()

        InsuranceApi.querySuperviseDetails(object : ApiCallback<ApiResponse<ShareBannerPageData>>() {
            public override fun onSuccess(res: ApiResponse<ShareBannerPageData>?) {
                val success: Boolean = res != null && res.isSuccess()
                val shareBannerEntityList: ShareBannerPageData? = res?.result
                if (!success || shareBannerEntityList == null) {
                    // This calls the callback's own onError, so loading is reset; code 0 means no
                    // toast is shown.
                    onError(0, res?.message)
                    return
                }

                loading = false

                val list: ArrayList<ShareBannerItem>? =
                    if (shareBannerEntityList.list != null) {
                        ArrayList()
                    } else null

                for (item in shareBannerEntityList.list.orEmpty()) {
                    val type = if(item.type != null) item.type else - 1
                    // Keeps types 0 to 8 and type 99. For example, 3 and 99 are kept, while 9 and
                    // a null type, read as -1, are dropped.
                    if ((type?.compareTo(0) ?: -1) >= 0 && (type?.compareTo(9) ?: -1) < 0 || item.type == 99) {
                        list?.add(item)
                    }
                }

                // Reached both when the response had no list and when the filter removed every
                // item.
                if (list == null || list.isEmpty()) {
                    //数据为空的情况
                    view?.showEmpty()
                } else {
                    view?.dismissNetError()
                    view?.showItems(list)
                }
            }

            public override fun onError(code: Int, error: String?) {
                loading = false

                // Shows a toast only for code 200, so failures passed in with code 0 stay silent.
                if (code == 200)
                    ToastUtils.showToast(error)

                view?.hideLoading()
            }
        })
    }
}
