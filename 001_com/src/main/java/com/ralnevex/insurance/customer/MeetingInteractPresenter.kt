/*
 * Handles favorite, like and reward actions for one info item through FeedbackApi and shows their
 * results on an ActionView. syncFavoriteStatus and commitVote both pass this presenter as the
 * callback, so each sets apiTag just before its request, and onModelBound uses that tag to tell
 * the replies apart. The like-degree and vote-status queries use their own callbacks, which show
 * the result or hide loading on error. The two share reports send nothing unless the balance check
 * and the network check both pass.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.service.AwardService

class MeetingInteractPresenter(baseView: ActionView) : BaseWebPresenter<ActionView>(baseView) {
    var targetId: Long = 0
    var favoriteStatus = 0
    /**
     * Passed to showMessage4 when a vote reply succeeds with true.
     */
    var pendingVoteType: String? = null
    /**
     * Tells onModelBound which request a reply belongs to. It holds only the last tag set, so
     * overlapping favorite and vote requests share it.
     */
    var apiTag: String? = null
    private var previousFavoriteStatus = 0

    /**
     * 同步收藏状态至服务器
     */

    fun syncFavoriteStatus(
        infoId: Long?,
        status: Int,
        distributorId: Int? = -1,
        activityId: Int? = -1
    ) {
        apiTag = "api_sync_info_favoriteStatus"
        // The requested status is stored first so that onModelBound can show it once the reply
        // arrives. The previous status is kept so that it can be restored.
        previousFavoriteStatus = favoriteStatus
        favoriteStatus = status
        // A null distributorId or activityId is sent as -1, the same as the default.
        FeedbackApi.updateInfoFavorite(
            infoId,
            status,
            distributorId ?: -1,
            activityId ?: -1,
            this
        )
    }

    fun loadInfo(infoId: Long?) {
        FeedbackApi.viewInfo(infoId, 3)
    }

    /**
     * 加载点赞和打赏的点赞次数
     */

    fun loadLikeDegree(infoId: Long?) {
        targetId = infoId ?: 0
        FeedbackApi.queryInfoLikeDegree(infoId, object : ApiCallback<ApiResponse<VoteResult?>>() {
            override fun onSuccess(response: ApiResponse<VoteResult?>?) {
                // A failed or empty reply does nothing here; only onError hides loading.
                if (response != null && response.isSuccess && response.result != null) {
                    response.result?.also {
                        view?.showResult(it)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.also {
                    it.hideLoading()
                }
            }
        })
    }

    /**
     * 加载点赞（打赏）状态
     */

    fun loadVoteStatus(infoId: Long?) {
        targetId = infoId ?: 0
        FeedbackApi.queryIsVote(infoId, object : ApiCallback<ApiResponse<FavoriteInfo?>>() {
            override fun onSuccess(response: ApiResponse<FavoriteInfo?>?) {
                if (response != null && response.isSuccess && response.result != null) {
                    response.result?.also {
                        view?.showActions(it)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.also {
                    it.hideLoading()
                }
            }
        })
    }


    override fun onModelBound(response: ApiResponse<*>?) {
        response?.also { response ->
            if (response.isSuccess) {
                response.result?.also {
                    // The result must be a Boolean, or the cast throws. True means the request
                    // took effect: a vote shows its pending type, and a favorite shows the new
                    // status and starts AwardService.
                    if (it as Boolean) {
                        if (apiTag == "api_commit_info_vote") {
                            view?.also { view ->
                                pendingVoteType?.also {
                                    view.showMessage4(it)
                                }
                            }
                        } else {
                            view?.also { view ->
                                view.showLoading(favoriteStatus)
                                AwardService.start(MainApplication.getApplication())
                            }
                        }
                    } else {
                        if (apiTag == "api_commit_info_vote") {
                            // A vote that returns false only closes the dialog; no state is
                            // restored.
                            view?.dismissDialog()
                        } else {
                            // When the result is false, the view is set back to the status
                            // held before the request.
                            favoriteStatus = previousFavoriteStatus
                            view?.setStatus(favoriteStatus)
                        }
                    }
                }
            } else {
                // Code 200 makes onResult toast the server message instead of the generic error.
                onResult(200, response.message)
            }
        }
    }

    override fun onResult(code: Int, message: String?) {
        if (code == 200) {
            ToastUtils.showMessage(message)
        } else {
            ToastUtils.showError()
        }
    }

    /**
     * 点赞或者打赏
     */

    fun commitVote(
        infoId: Long?, voteType: String,
        distributorId: Int? = -1,
        activityId: Int? = -1
    ) {
        // Both fields are set before the request so that onModelBound can read them when the reply
        // arrives.
        pendingVoteType = voteType
        apiTag = "api_commit_info_vote"
        FeedbackApi.voteInfo(
            infoId,
            voteType,
            distributorId ?: -1,
            activityId ?: -1,
            this
        )
    }

    /**
     * 分享上报
     */

    fun reportShare(infoId: Long?) {
        // Nothing is reported without a positive balance or a network connection; the reason is
        // only logged.
        if (!ActivationChecker.hasPositiveBalance() ||
            !NetworkUtils.isNetworkConnected(MainApplication.getApplication())
        ) {
            Logger.logInfo("分享上报：网络不可用")
            return
        }
        // No callback is passed, so the result of the report is not handled. A null infoId is sent
        // as 0.
        FeedbackApi.shareArticle(infoId ?: 0, null as BaseCallback?)
    }

    override fun onDetachView() {
        // Nothing is shown or reloaded once the view is detached.
    }

    /**
     * 爆文分享上报
     */
    fun reportViralShare(type: Int, distributorId: Int?, activityId: Int?) {
        if (!ActivationChecker.hasPositiveBalance() ||
            !NetworkUtils.isNetworkConnected(MainApplication.getApplication())
        ) {
            Logger.logInfo("爆文分享上报：网络不可用")
            return
        }
        // A null distributorId or activityId becomes -1, as in the other requests.
        FeedbackApi.shareArticleRecord(distributorId ?: -1, activityId ?: -1, type, null as BaseCallback?)
    }

    companion object
}
