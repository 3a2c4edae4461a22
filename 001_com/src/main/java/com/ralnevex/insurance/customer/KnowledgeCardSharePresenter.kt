/*
 * Handles sharing a knowledge card and remembering recent recipient names for a HomeView.
 * shareKnowledgeCard sends a share notice and ignores its result. sendCardToFriend checks the
 * network and shows loading before calling FeedbackApi.shareHealthCard. When the reply has a
 * non-empty link, it passes the result to showArchive; otherwise it shows a hint toast.
 * saveRecentName moves a name to the front of the list and stores at most four names as JSON in
 * KeyValueStore, then loadRecentNames reads them back into the view's tags.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class KnowledgeCardSharePresenter(
    view: HomeView
) : BasePresenter<Any, HomeView>(view) {

    override fun onStart() {
    }

    override fun onSuccess(t: Any?) {
    }

    /**
     * Sends the card's share notice; both callbacks are empty, so success and failure leave the UI
     * unchanged.
     */
    public fun shareKnowledgeCard(cardId: String, shareId: String, i: Int, i2: Int) {
        FeedbackApi
            .shareNotice(cardId, shareId, i, i2, object : ApiCallback<ApiResponse<Any?>?>() {
                override fun onSuccess(t: ApiResponse<Any?>?) {
                }

                override fun onError(code: Int, message: String?) {
                }
            })
    }

    public fun sendCardToFriend(cardId: String, name: String, greetings: String) {
        val applicationContext = MainApplication.getApplication()
        if (!NetworkUtils.isNetworkConnected(applicationContext)) {
            ToastUtil.showNoNetwork()
            return
        }
        // Refreshing is turned off while the request runs and turned back on in either callback.
        if (getView() != null) {
            getView()?.setRefreshing(false)
            getView()?.showLoading(message = "")
        }
        FeedbackApi
            .shareHealthCard(
                cardId,
                name,
                greetings,
                object : ApiCallback<ApiResponse<HealthCardShareEntity>?>() {
                    override fun onSuccess(t: ApiResponse<HealthCardShareEntity>?) {
                        getView()?.dismissLoading()
                        getView()?.setRefreshing(true)
                        // A null reply, a failed reply or an empty link all fall through to the
                        // generic hint toast.
                        if (t != null && t.isSuccess()) {
                            val responseType2 = t.result
                            if (!TextUtils.isEmpty(responseType2?.link)) {
                                val view = getView()
                                if (view != null) {
                                    val archive = t.result ?: return
                                    view.showArchive(archive)
                                }
                                return
                            }
                        }
                        ToastUtil.showToast(R.string.knowledgecard_share_hint3)
                    }

                    override fun onError(code: Int, message: String?) {
                        // A 200 code here shows the server's own message; any other code shows the
                        // generic share hint.
                        if (code == 200) {
                            ToastUtil.showToast(message)
                        } else {
                            ToastUtil.showToast(R.string.knowledgecard_share_hint3)
                        }
                        getView()?.setRefreshing(true)
                        getView()?.dismissLoading()
                    }
                })
    }

    public fun loadRecentNames(z: Boolean) {
        var arrayList: MutableList<String> = ArrayList<String>()
        // When nothing is stored, the default empty string leaves the list empty, so the view gets
        // no tags.
        val string = KeyValueStore.getDefault().getString("knowledgecard_share_names", "")
        if (!TextUtils.isEmpty(string)) {
            arrayList = Gson().fromJson<MutableList<String>>(
                string,
                object : TypeToken<MutableList<String>>() {
                }.type
            )!!
        }
        getView()?.setTags(arrayList, z)
    }

    public fun saveRecentName(list: MutableList<String>?, currName: String) {
        if (list != null) {
            // Find index of element to remove
            var indexToRemove = -1
            for (i in list.indices) {
                if (TextUtils.equals(currName, list.get(i))) {
                    indexToRemove = i
                    break
                }
            }
            // Only the first match is removed, so the name ends up once at the front; for example,
            // [A, B, C] with B becomes [B, A, C].
            if (indexToRemove > -1) {
                list.removeAt(indexToRemove)
            }
            list.add(0, currName)
            // Only the first four names are persisted; the caller's list itself keeps any extra
            // entries.
            if (list.size > 4) {
                KeyValueStore.getDefault().putString(
                    "knowledgecard_share_names",
                    Gson().toJson(list.subList(0, 4))
                )
            } else {
                KeyValueStore.getDefault()
                    .putString("knowledgecard_share_names", Gson().toJson(list))
            }
            // Reloads from storage with true, so the view shows the stored, trimmed list.
            if (getView() != null) {
                loadRecentNames(true)
            }
        }
    }

    override fun onError(code: Int, message: String) {
    }
}
