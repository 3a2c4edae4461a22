/*
 * Loads a paged list of answers for one fixed question, and fetches share details for question
 * cards and activities before passing them to the view. The three entry points (loadFirst, refresh
 * and loadMore) all go through reloadData. They do nothing while the shared loading flag is set.
 * The flags page and hasData carry state between those calls and their callbacks. The two share
 * lookups use one shareLoading flag, so while either lookup is pending, both refuse to start
 * another.
 */
package com.ralnevex.insurance.v2.function.gsask2.mvp

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityItem
import com.ralnevex.insurance.customer.ActivityShareInfo
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AskShareInfo
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.GsAskListItem
import com.ralnevex.insurance.customer.ShareCardEntity
import com.ralnevex.insurance.customer.TagListCallback
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The question is sent with every queryAsk call and is also passed to parseResult when the reply
 * is read.
 */
class GsAskMoreElementsPresenter(mvpView: TagListCallback, private val question: String) : BasePresenter<Any, TagListCallback>(mvpView){

    fun onModel(model: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    /**
     * Set just before a share request and cleared on every callback path, whether success or
     * failure.
     */
    private var shareLoading = false
    fun handleEntity(entity: ShareCardEntity) {
        // askShareInfo present means the card already holds what onTagSelected needs, so no request is
        // made.
        if(entity.askShareInfo != null) {
            mvpView?.onTagSelected(entity)
        } else {
            // queryAskShare needs both id and type2, so if either is null the code shows a
            // data-error toast and sends nothing.
            val id = entity.id
            val type = entity.type2
            if(id == null || type == null) {
                ToastUtils2.showToast(this, R.string.br_m_insurance_data_error)
                return
            }
            if(shareLoading) {
                ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
                return
            }
            shareLoading = true
            InsuranceApi.queryAskShare(id, type, object : ApiCallback<ApiResponse<AskShareInfo>>(){
                override fun onSuccess(result: ApiResponse<AskShareInfo>?) {
                    if(result?.isSuccess() == true) {
                        // A reply that succeeds but has no shareUrl is handled as a failure.
                        // Inside this object, onError is the callback's own override, so it shows
                        // the fail toast. The card stays without askShareInfo, so the next tap
                        // tries the request again.
                        if(result.result?.shareUrl == null) {
                            onError(0, null)
                        } else {
                            // Storing the result on the card lets the early branch at the top skip
                            // the request next time.
                            entity.askShareInfo = result.result
                            mvpView?.onTagSelected(entity)
                        }
                    } else {
                        onError(0, null)
                    }
                    shareLoading = false
                }

                override fun onError(code: Int, message: String?) {
                    // A null or empty message falls back to the generic share-failure string.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_get_common_share_info_fail))
                    } else {
                        ToastUtils.showToast(message)
                    }
                    shareLoading = false
                }
            })
        }

    }

    fun share(activity: ActivityItem?, media: SocializeMedia?) {
        // Nothing is recorded when either the activity or its activityId is null.
        activity?.activityId?.let { InsuranceApi.addActShare(it, media, 2) }
    }

    /**
     * Only REFRESH results write this flag. A failed or offline REFRESH reads it to choose between
     * a toast and the loading view.
     */
    private var hasData = false
    override fun refresh() {
        if(loading) return
        reloadData(RequestMode.REFRESH)
    }

    /**
     * This is the next page number for LOAD_MORE. FIRST and REFRESH always request page 1, so it
     * starts at 2. After a non-empty page whose pageIndex is 3, the next loadMore asks for page 4.
     */
    private var page = 2
    fun loadMore() {
        if(loading) return
        reloadData(RequestMode.LOAD_MORE)
    }

    override fun loadFirst() {
        if(loading) return
        reloadData(RequestMode.FIRST)
    }

    /**
     * Set only after the activity check passes, and cleared at the start of both callbacks. This
     * is what makes the early returns in the three entry points drop repeat calls while a request
     * is pending.
     */
    private var loading = false
    fun reloadData(requestMode: RequestMode) {
        // While isAppActive is false, no request is made and loading stays false. Each mode only
        // resets its own indicator.
        if(!InsuranceApplication.application.isAppActive()) {
            when(requestMode) {
                RequestMode.FIRST -> mvpView?.showLoading()
                RequestMode.LOAD_MORE -> {
                    mvpView?.setLoadingMore(false)
                    ToastUtils.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    mvpView?.setRefreshing(false)
                    // If data is already on screen, a toast is enough; with an empty list, the
                    // loading view is shown instead.
                    if(hasData) {
                        ToastUtils.showNoNetwork()
                    } else {
                        mvpView?.showLoading()
                    }
                }
                else -> {}
            }
            return
        }
        loading = true
        when(requestMode) {
            RequestMode.FIRST -> mvpView?.showContent()
            else -> {}
        }
        // Only LOAD_MORE uses page; the other modes start again from page 1.
        InsuranceApi.queryAsk(question, 2, if(requestMode == RequestMode.LOAD_MORE) page else 1,
            object : ApiCallback<ApiResponse<GsAskResponseEntity>>() {
                override fun onSuccess(result: ApiResponse<GsAskResponseEntity>?) {
                    loading = false
                    val entity = result?.result
                    // A null response or null body falls through to the failure path below.
                    val success = result?.isSuccess() ?: false
                    if(success && entity != null) {
                        val lifecycleScope = mvpView?.lifecycleScope
                        // If the view has no lifecycleScope, the reply is dropped, but loading has
                        // already been cleared, so later requests still work.
                        lifecycleScope?.launch {
                            // Only the first GsAskListItem in the parsed result is used. With
                            // none, answerList is empty, which shows the empty state for FIRST and
                            // REFRESH.
                            val groupEntity = entity.parseResult(question).filterIsInstance<GsAskListItem>().getOrNull(0)
                            val answerList = groupEntity?.children ?: listOf()
                            withContext(Dispatchers.Main) {
                                when(requestMode) {
                                    RequestMode.FIRST -> {
                                        mvpView?.setData(answerList, true)
                                        mvpView?.finishLoadMore()

                                        if (answerList.isEmpty()) {
                                            mvpView?.showEmpty()
                                        } else {
                                            // Uses the reply's pageIndex, or the current page if
                                            // pageIndex is null. For example, pageIndex 1 gives
                                            // page 2.
                                            page = (groupEntity?.pageIndex ?: page) + 1
                                            mvpView?.dismissNetError()
                                        }
                                    }
                                    RequestMode.LOAD_MORE -> {
                                        // An empty page leaves page unchanged, so the next
                                        // loadMore asks for the same page again.
                                        if(answerList.isNotEmpty()) {
                                            page = (groupEntity?.pageIndex ?: page) + 1
                                        }
                                        mvpView?.setData(answerList, false)
                                        mvpView?.finishLoadMore()
                                    }
                                    RequestMode.REFRESH -> {
                                        hasData = answerList.isNotEmpty()
                                        mvpView?.setLoadMoreEnabled(false)
                                        mvpView?.setData(answerList, true)
                                        // REFRESH resets to 2 directly and ignores pageIndex,
                                        // unlike FIRST.
                                        page = 2
                                        if(hasData) {
                                            mvpView?.dismissNetError()
                                        } else {
                                            mvpView?.showEmpty()
                                        }
                                        mvpView?.finishRefresh()
                                    }
                                    else -> {}
                                }
                                // last page reached
                                if(groupEntity?.haveNextPage != true) {
                                    // This also happens when no group was found, because a null
                                    // haveNextPage is not true.
                                    mvpView?.setNoMoreData(true)
                                }
                            }

                        }
                    } else {
                        // Goes to this callback's onError with code 0, so the server message is
                        // not shown as a toast.
                        onError(0, result?.message)
                    }

                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                    // Only code 200 shows the message; other codes just reset the view for the
                    // mode.
                    if(code == 200) {
                        ToastUtils.showToast(message)
                    }
                    when(requestMode) {
                        // On a failed first load, the view goes back to the loading view.
                        RequestMode.FIRST -> mvpView?.showLoading()
                        RequestMode.LOAD_MORE -> {
                            mvpView?.setLoadingMore(false)
                        }
                        RequestMode.REFRESH -> {
                            mvpView?.setRefreshing(false)
                            if(!hasData) {
                                mvpView?.showLoading()
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    fun fetchShareInfo(entity: ActivityItem) {
        // A non-null activityDetail serves as a cache, the same way askShareInfo does in
        // handleEntity.
        if(entity.activityDetail != null) {
            mvpView?.onTagSelected(entity)
        } else {
            if(shareLoading) {
                ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
                return
            }
            shareLoading = true
            // The request body is a JSON object holding the activity id under actId.
            val params = Gson().toJson(mapOf("actId" to entity.activityId))
            InsuranceApi.queryActShare(params, object : ApiCallback<ApiResponse<ActivityShareInfo>>(){
                override fun onSuccess(result: ApiResponse<ActivityShareInfo>?) {
                    if(result?.isSuccess() == true) {
                        // As with cards, a missing shareUrl counts as a failure, so activityDetail
                        // stays null and a later call retries.
                        if(result.result?.shareUrl == null) {
                            onError(0, null)
                        } else {
                            entity.activityDetail = result.result
                            mvpView?.onTagSelected(entity)
                        }
                    } else {
                        onError(0, null)
                    }
                    shareLoading = false
                }

                override fun onError(code: Int, message: String?) {
                    if (TextUtils.isEmpty(message)) {
                        // Activities use their own failure string, which differs from the card
                        // share failure message.
                        ToastUtils.showToast(InsuranceApplication.application.getString(R.string.br_m_insurance_get_act_share_info_fail))
                    } else {
                        ToastUtils.showToast(message)
                    }
                    shareLoading = false
                }
            })
        }
    }

}
