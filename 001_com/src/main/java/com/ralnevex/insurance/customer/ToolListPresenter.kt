/*
 * Fetches the management tools and splits them into a header list and a grid list for the view.
 * loadData checks the network before it calls loadList, which keeps only tools whose jump type
 * lies from OPEN_H5 to AI_MEETING and gives each a uiType layout code. Non-success responses go
 * through onError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper

class ToolListPresenter(view: ProcessListView) : BasePresenter<Any, ProcessListView>(view) {
    override fun onModelChanged(model: Any?) {

    }

    override fun loadData() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            loadList(true)
        } else {
            view?.showNetError()
        }
    }

    /**
     * isLoading only decides whether the loading indicator appears, and the request is sent either
     * way.
     */
    fun loadList(isLoading: Boolean = false) {
        if (isLoading) view?.showLoading()

        ApiClient.queryManagementTools(object : ApiCallback<ApiResponse<ManagementToolResult>>() {
            override fun onSuccess(response: ApiResponse<ManagementToolResult>?) {
                if (response?.isSuccess() == true) {
                    // A null result counts as empty here, as does a null or empty list; this check
                    // runs before filtering.
                    if (response.result?.managementToolList.isNullOrEmpty()) {
                        //空页面
                        view?.onRefresh2()
                        view?.showEmpty()
                    } else {
                        val list = arrayListOf<ManagementToolEntity?>()
                        val list2 = arrayListOf<ManagementToolEntity?>()
                        var preItem: ManagementToolEntity? = null
                        // The indexes below are counted after this filter, so tools that are
                        // dropped do not shift the layout pattern.
                        response.result?.managementToolList?.filter {
                            it.jumpType in GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.OPEN_H5.value..GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.AI_MEETING.value
                        }?.forEachIndexed { index, managementToolEntity ->
                            if (index == 0) {
                                // The first two tools go to the header list with uiType 1 and 2,
                                // and the third starts the grid list with uiType 3.
                                managementToolEntity.uiType = 1
                                list.add(managementToolEntity)
                            } else if (index == 1) {
                                managementToolEntity.uiType = 2
                                list.add(managementToolEntity)
                            } else if (index == 2) {
                                managementToolEntity.uiType = 3
                                list2.add(managementToolEntity)
                            } else {
                                // From index 3 on, each type depends on the previous one. Index 3
                                // follows a 3 and gets 4, index 4 gets 4, index 5 gets 3, and
                                // index 6 gets 3. The grid therefore runs 3,4 | 4,3 | 3,4, so each
                                // pair holds one of each type.
                                if (index % 2 == 1) {
                                    if (preItem?.uiType == 4) {
                                        managementToolEntity.uiType = 3
                                    } else {
                                        managementToolEntity.uiType = 4
                                    }
                                    list2.add(managementToolEntity)

                                } else {
                                    if (preItem?.uiType == 4) {
                                        managementToolEntity.uiType = 4
                                    } else {
                                        managementToolEntity.uiType = 3
                                    }
                                    list2.add(managementToolEntity)
                                }
                            }
                            preItem = managementToolEntity
                        }

                        // An odd grid count gets a placeholder with uiType -1; for example, five
                        // grid tools become six entries.
                        if (list2.size % 2 == 1) {
                            //补位尾巴
                            list2.add(ManagementToolEntity(uiType = -1))
                        }
                        view?.onListsChanged(list, list2)
                    }
                } else {
                    // A null response passes code 0 here.
                    onError(response?.code ?: 0, response?.message)
                }
            }

            // Server failures also end up in the network-error state after the message is toasted.
            override fun onError(code: Int, message: String?) {
                ToastUtils.show(message)
                view?.apply {
                    onRefresh2()
                    showNetError()
                }
            }
        })
    }

    override fun onRequestError(code: Int, message: String?) {
    }
}
