/*
 * Builds the display lists for the health service page from service lists held by ConfigHelper and
 * pushes them to the view, with onStart loading the guide lists before the rotate list. In the
 * rotate and guide lists, entries with flag at most 1 are always kept, and higher flags are kept
 * only when a cached VIP service has a type equal to that flag. An empty list in those two yields
 * one blank placeholder entry, while a null one leaves the stored items unchanged and sends
 * nothing to the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.aicards.healthservice.fragment.HealthServiceFragment

/**
 * 健康服务页面的服务列表
 */
class ScalesUserListPresenter(baseView: HealthServiceFragment) : BasePresenter<Void, MeetingRecordView>(baseView) {

    /**
     * Reused across loads: cleared and refilled whenever the config list is non-null, and this
     * same instance is handed to the view.
     */
    val rotateItems = mutableListOf<ItemService>()
    val guideItems = mutableListOf<ItemService>()

    override fun onSuccess(data: Void?) {}

    override fun onError(code: Int, message: String?) {}

    override fun onStart() {
        loadGuideUsers()
        loadRotateUsers()
    }

    fun loadRotateUsers() {
        val healthServiceList = ConfigHelper.healthServiceList
        healthServiceList?.let { list ->
            rotateItems.clear()
            if (list.isEmpty()) {
                rotateItems.add(
                    ItemService("", "", 0, ""))
            } else {
                // Read once before the loop, so the cache is not reloaded for every flagged entry.
                val vipServices = VipServiceCache.loadVipServices()
                list.forEach {
                    // Example: an entry with flag 3 is added only if some VIP service has type 3;
                    // with a null cache it is dropped.
                    if (it.flag <= 1) {
                        rotateItems.add(
                            ItemService(it.type, it.icon ?: "", it.pattern, it.text))
                    } else if (vipServices != null) {
                        // flag 大于 1 的项只在找到同类型服务时加入一次
                        for (vip in vipServices) {
                            if (vip.type == it.flag) {
                                rotateItems.add(
                                    ItemService(it.type, it.icon ?: "", it.pattern, it.text))
                                // Stops at the first match, so an entry is added at most once even
                                // when several VIP services share that type.
                                break
                            }
                        }
                    }
                }
            }
            view?.appendRecordList(rotateItems)
        }
    }

    fun loadGuideUsers() {
        val shenghuoServiceList = ConfigHelper.shenghuoServiceList
        shenghuoServiceList?.let { list ->
            guideItems.clear()
            if (list.isEmpty()) {
                guideItems.add(
                    ItemService("", "", 0, ""))
            } else {
                val vipServices = VipServiceCache.loadVipServices()
                list.forEach {
                    if (it.flag <= 1) {
                        guideItems.add(
                            ItemService(it.type, it.icon ?: "", it.pattern, it.text))
                    } else if (vipServices != null) {
                        // flag 大于 1 的项只在找到同类型服务时加入一次
                        for (vip in vipServices) {
                            if (vip.type == it.flag) {
                                guideItems.add(
                                    ItemService(it.type, it.icon ?: "", it.pattern, it.text))
                                break
                            }
                        }
                    }
                }
            }

            view?.showRecordList(guideItems)
        }

        // Unlike the two lists above, this list is built fresh on each call and ignores flags, and
        // a null list also yields the placeholder.
        val thirdServiceList = ConfigHelper.thirdServiceList
        val nextItems = mutableListOf<ItemService>()
        if (thirdServiceList.isNullOrEmpty()) {
            nextItems.add(
                ItemService("", "", 0, ""))
        } else {
            thirdServiceList.forEach {
                nextItems.add(
                    ItemService(it.type, it.icon ?: "", it.pattern, it.text))
            }
        }

        view?.showNextRecordList(nextItems)
    }
}
