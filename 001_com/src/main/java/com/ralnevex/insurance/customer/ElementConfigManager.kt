/*
 * Caches the document-configuration groups fetched from the server and answers lookups against
 * them by element type code. loadGroups has to fill the cache before getOptions, joinOptionNames,
 * findGroup or findOptionName can return anything but null. Each lookup walks the groups in order
 * and compares each group's elementType with the enum's code.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.customer.detail.constant.DocumentConfigElementType

object ElementConfigManager {
    /**
     * Stays null until a fetch succeeds; an empty list also counts as not loaded, so the next
     * loadGroups call fetches again.
     */
    private var groups: List<ElementInfoEntity>? = null

    fun loadGroups(callBack: (list: List<ElementInfoEntity>?) -> Unit) {
        if (!groups.isNullOrEmpty()) {
            callBack(groups)
        } else {
            //判断有无网络
            if (NetworkUtils2.isNetworkConnected(InsuranceApplication.application)) {
                InsuranceApi.queryDocumentConfig(object :
                    ApiCallback<BaseEntity3<DocumentConfigEntity>>() {
                    override fun onSuccess(response: BaseEntity3<DocumentConfigEntity>?) {
                        val result = response?.result
                        if (response == null || !response.isSuccess || result == null) {
                            // A null response, a failed flag or a missing result all take the
                            // error path, which hands null to the caller.
                            onError(200, response?.message)
                        } else {
                            // Only a successful fetch fills the cache; the error paths leave it as
                            // it was.
                            groups = result.elementInfoList
                            callBack(result.elementInfoList)
                        }

                    }

                    override fun onError(code: Int, message: String?) {
                        callBack(null)
                    }

                })
            } else {
                // With no network connection the caller gets null at once and nothing is cached.
                callBack(null)
            }
        }
    }

    fun getOptions(element: DocumentConfigElementType): List<SelectionInfoEntity>? {
        groups?.forEach {
            if (it.elementType == element.code) {
                return it.selectionInfoList
            }
        }
        return null
    }

    fun joinOptionNames(element: DocumentConfigElementType, list: List<Int>?): String? {
         groups?.forEach {
            if (it.elementType == element.code) {
                val sb = StringBuilder()
                 it.selectionInfoList?.forEach {
                    if (list?.contains(it.selectionType) == true) {
                        sb.append(it.selectionValue).append("、")
                    }
                }
                // Cuts off the trailing 、 separator; e.g. selected types 1 and 3 with values A and
                // B give "A、B". The result is null when nothing matches or the list is null.
                return if (sb.length > 0) sb.toString().substring(0, sb.toString().length - 1) else null
            }
        }
        return null
    }

    fun findGroup(element: DocumentConfigElementType): ElementInfoEntity? {
        groups?.forEach {
            if (it.elementType == element.code) {
                return it
            }
        }
        return null
    }

    /**
     * Unlike the other lookups, this one keeps searching later groups with the same code until an
     * option's selectionType equals id.
     */
    fun findOptionName(element: DocumentConfigElementType, id: Int?): String? {
        groups?.forEach {
            if (it.elementType == element.code) {
                it.selectionInfoList?.forEach {option ->
                    if (option.selectionType == id) {
                        return option.selectionValue
                    }
                }
            }
        }
        return null
    }
}
