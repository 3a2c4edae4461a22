/*
 * Loads the tags a customer list view shows and picks their source by the refresh flag: when it is
 * true, tag groups from the channel-tag config; when it is false, plain channels. setRefresh
 * stores the flag and first tries the list cached in ConfigHelper. If that list is null or empty,
 * loadHealthTags fetches the ad config from HealthApiClient and hands it to
 * ConfigHelper.saveConfigAsync before choosing a list. Tag groups go through processTagGroups and
 * plain channels through showConfigTags. Each failure, shown or network, ends in
 * view.showNetError(true, null).
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.common.helper.ConfigHelper

class HealthTagPresenter2(view: CustomerListView3?) : BasePresenter<ApiResponse<*>, CustomerListView3>(view) {
    private var refreshFlag: Boolean = false

    /** Setting it runs setRefresh, which stores the flag and loads the tags for that mode. */
    var refresh: Boolean
        get() = refreshFlag
        @JvmName("assignRefresh") set(value) = setRefresh(value)

    fun loadHealthTags() {
        // Without a network connection no request is made; the error is shown at once.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.showNetError(true, null)
            return
        }
        val brand = DeviceInfo2.getBrand()
        val model = DeviceInfo2.getModel()
        val realTimeVersion = ConfigHelper.realTimeVersion
        HealthApiClient.fetchAdConfig(realTimeVersion, brand!!, model!!, object : ApiCallback<ApiResponse<AppConfig?>?>() {
            override fun onSuccess(resp: ApiResponse<AppConfig?>?) {
                if (resp == null || !resp.isSuccess) {
                    showLoadError()
                    return
                }
                // The result is passed on to be saved before the channel checks below run.
                ConfigHelper.saveConfigAsync(resp.result)
                if (resp.result == null || resp.result?.channelAndTagConfig == null) {
                    showLoadError()
                    return
                }
                // The flag is read when the response arrives, so a setRefresh call made while the
                // request is pending decides which list is used.
                if (refresh) {
                    val channels = resp.result?.channelAndTagConfig?.channelTags
                    if (channels == null || channels.size <= 0) {
                        showLoadError()
                        return
                    }
                    processTagGroups(channels, false)
                    return
                }
                val entities = resp.result?.channelAndTagConfig?.channels
                if (entities == null || entities.size <= 0) {
                    showLoadError()
                } else {
                    showConfigTags(entities)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // The message is toasted only for code 200; every error still ends in the load
                // error.
                if (code == 200) {
                    ToastUtils.showToast(msg)
                }
                showLoadError()
            }
        })
    }

    /**
     * A null or unsuccessful response shows the network error instead of a list.
     */
    override fun onSuccess(resp: ApiResponse<*>?) {
        view?.let { if (resp != null && resp.isSuccess) it.showCustomers(resp.result as List<SelectableTag>) else it.showNetError(true, null) }
    }

    /**
     * The start flag tells a cache-driven call from a network-driven one. With start true, a
     * missing or empty group falls back to loadHealthTags. With start false, it shows the error,
     * so a bad network response never starts another load.
     */
    fun processTagGroups(channelTags: ArrayList<ChannelTagList.ChannelTag>, start: Boolean) {
        var customers = false
        for (i2 in channelTags.indices) {
            // only the group with channel id 1 is shown
            if (channelTags[i2].channelId == 1) {
                val checkCustomerTags = channelTags[i2].tags
                val newCustomerTags = ArrayList<SelectableTag>()
                if (checkCustomerTags != null) {
                    for (j in checkCustomerTags.indices) {
                        newCustomerTags.add(SelectableTag(checkCustomerTags[j].tagId.toLong(), checkCustomerTags[j].name))
                    }
                }
                if (CollectionUtils.isEmpty(newCustomerTags)) {
                    if (start) {
                        loadHealthTags()
                    } else {
                        view?.showNetError(true, null)
                    }
                } else {
                    view?.showCustomers(newCustomerTags)
                }
                // This marks that a group with id 1 was found, even an empty one, so the fallback
                // below runs only when no group has that id.
                customers = true
                break
            }
        }
        if (!customers) {
            if (start) {
                loadHealthTags()
            } else {
                view?.showNetError(true, null)
            }
        }
    }

    /**
     * Linear search that passes the index of the first exact name match to selectTag. A null list,
     * a null or empty name, the literal "null" or no match does nothing.
     */
    fun selectTagByName(name: String?, entities: List<SelectableTag>?) {
        if (entities != null && !TextUtils.isEmpty(name) && "null" != name) {
            for (i in entities.indices) {
                if (name == entities[i].tagName) {
                    selectTag(i)
                    break
                }
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        if (code == 200) {
            ToastUtils.showToast(msg)
        }
        showLoadError()
    }

    /**
     * The flag is stored even when there is no view, but nothing is loaded then.
     */
    fun setRefresh(refresh: Boolean) {
        refreshFlag = refresh
        if (view != null) {
            if (refresh) {
                val channelTags = ConfigHelper.messageChannelTags
                if (channelTags == null || CollectionUtils.isEmpty(channelTags)) {
                    loadHealthTags()
                } else {
                    processTagGroups(channelTags, true)
                }
            } else {
                val channels = ConfigHelper.messageChannels
                if (channels == null || CollectionUtils.isEmpty(channels)) {
                    loadHealthTags()
                } else {
                    showConfigTags(channels)
                }
            }
        }
    }

    /**
     * Keeps the channel order and widens each id to Long.
     */
    fun showConfigTags(configTags: ArrayList<ChannelTagList.Channel>) {
        val ltags = ArrayList<SelectableTag>()
        for (i in configTags.indices) {
            ltags.add(SelectableTag(configTags[i].id.toLong(), configTags[i].name))
        }
        view?.showCustomers(ltags)
    }

    /**
     * Reloads using the current flag.
     */
    override fun onRefresh() {
        setRefresh(refresh)
    }

    /**
     * The index is passed unchanged to view.showCount.
     */
    fun selectTag(n: Int) {
        view?.showCount(n)
    }

    fun showLoadError() {
        view?.showNetError(true, null)
    }
}
