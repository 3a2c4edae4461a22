/*
 * Caches share info per article and hands out share banner images for visit article sharing, all
 * held in one process-wide object. fetchArticleShare returns a cached entry while it is valid.
 * Otherwise it checks connectivity and requests a new entry, and isLoading blocks a second request
 * until the callback clears it. getArticleShareBannerEntity refreshes the banner pool from the
 * server when needed, then hands out random banners without repeats until every banner has been
 * used. removeArticleShare drops one cached entry so that the next fetch requests it again.
 */
package com.ralnevex.insurance.function.visit.helper

import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ParamCallback
import com.ralnevex.insurance.customer.ShareBannerEntity
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitArticleShareInfoEntity
import com.ralnevex.insurance.customer.ViewDismissCallback
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * description: 探访分享文章回访数据帮助类
 */
object InsuranceVisitArticleShareDataHelper {

    /** 分享链接 */
    var articleShareUrl: String? = null
        /**
         * Set only when the banner request returns a non-empty instruction URL; a missing or empty
         * URL keeps the previous value.
         */
        private set

    /*** 获取分享banner是否正在加载 */
    private var isLoading: Boolean = false

    /** 上次获取图片时间戳 */
    private var lastFetchTime: Long = 0L

    /** 可选图片 */
    private val availableBanners = mutableListOf<ShareBannerEntity>()

    /** 已使用图片 */
    private val usedBanners = mutableListOf<ShareBannerEntity>()

    /** 分享链接 */
    private val articleShares = mutableMapOf<Long, VisitArticleShareInfoEntity>()

    /** 清理缓存 */
    fun clearCache() {
        // Only the banner lists are emptied, so the used history goes too; the share map and
        // articleShareUrl are kept.
        availableBanners.clear()
        usedBanners.clear()
    }

    fun fetchArticleShare(
        articleId: Long,
        successCallback: (VisitArticleShareInfoEntity) -> Unit,
        onFail: (() -> Unit)?
    ) {
        val shareEntity = articleShares[articleId]
        // A cached entry is reused only while isValid() holds; otherwise a fresh request
        // overwrites it.
        if (null != shareEntity && shareEntity.isValid()) {
            successCallback(shareEntity)
            return
        }
        if (!NetworkUtils.isConnected(InsuranceApplication.application)) {
            onFail?.invoke()
            ToastUtils.showNetworkError()
            return
        }
        // A call made while a request is in flight only shows a toast, and neither of its
        // callbacks runs.
        if (isLoading) {
            ToastUtils.show(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
            return
        }
        isLoading = true
        InsuranceApi.saveVisitShare(articleId, object : ApiCallback<ApiResponse<VisitArticleShareInfoEntity>>() {
            override fun onSuccess(response: ApiResponse<VisitArticleShareInfoEntity>?) {
                if (response != null && response.isSuccess) {
                    val info = response.result
                    // A successful response without a share link counts as a failure, so no
                    // incomplete entry is cached.
                    if (info == null || info.shareLink == null) {
                        onError(0, null)
                    } else {
                        articleShares[articleId] = info
                        successCallback(info)
                    }
                } else {
                    onError(0, null)
                }
                isLoading = false
            }

            override fun onError(code: Int, message: String?) {
                // An empty server message falls back to the generic failure text.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.show(InsuranceApplication.application.getString(R.string.br_m_insurance_get_article_share_info_fail))
                } else {
                    ToastUtils.show(message)
                }
                onFail?.invoke()
                isLoading = false
            }
        })
    }

    /** 获取分享banner */
    suspend fun getArticleShareBannerEntity(): ShareBannerEntity? {
        // Refreshes when no URL is known, the pool is empty, or more than 600000 ms (10 * 60 *
        // 1000) have passed since the last fetch.
        if (articleShareUrl.isNullOrEmpty() || availableBanners.isEmpty() || System.currentTimeMillis() - lastFetchTime > 10 * 60 * 1000) {
            val list = withContext(Dispatchers.IO) {
                val response = InsuranceApi.getShareBannerTypes()?.body()
                response?.result?.instructionUrl?.takeIf { it.isNotEmpty() }?.let { articleShareUrl = it }
                response?.result?.shareBanners
            }
            // Clears only when the server returned banners, so an empty or failed response keeps
            // the old pool and used history.
            if (!list.isNullOrEmpty()) {
                clearCache()
            }
            availableBanners.addAll(list.orEmpty())
            // If the pool is still empty, the used banners are recycled to start a new round.
            if (availableBanners.isEmpty()) {
                availableBanners.addAll(usedBanners)
                usedBanners.clear()
            }
            // The timestamp is updated even when nothing came back.
            lastFetchTime = System.currentTimeMillis()
        }
        // Each returned banner moves from available to used, so three banners give three different
        // results before the pool is refilled.
        return availableBanners.randomOrNull(Random)?.also {
            availableBanners.remove(it)
            usedBanners.add(it)
        }
    }

    /** 移除分享链接 */
    fun removeArticleShare(articleId: Long?) {
        // A null id is ignored.
        if (articleId == null) return
        articleShares.remove(articleId)
    }
}
