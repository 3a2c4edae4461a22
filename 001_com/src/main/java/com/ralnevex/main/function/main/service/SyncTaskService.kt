/*
 * Runs background sync jobs named by action strings on the IntentService worker. They refresh
 * recommended-attention feeds, today's article banners and dynamic answers from FeedbackApi, and
 * they queue physique-test feeds in HealthFeedsManager. Callers pack action strings, plus a
 * progress value when continuing, into the intent extras through the companion starters.
 * onHandleIntent then passes each action to handleAction in array order. handleAction checks
 * activation, network and a throttle kept in SpUtils before it calls a query method, and that
 * method writes the success time back under the same key.
 */
package com.ralnevex.main.function.main.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ralnevex.insurance.customer.ActivationChecker
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HabitusCache
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.main.common.helper.ConfigHelper
import com.tencent.bugly.crashreport.CrashReport

class SyncTaskService : IntentService("SyncTaskService") {

    companion object {
        private const val ACTION_QUERY_RECOMMENDED_ATTENTION =
            "com.safety.act.function.main.service.action.query_recommended_attention"
        private const val ACTION_QUERY_ARTICLE =
            "com.safety.act.function.main.service.action.query_Article"
        private const val ACTION_QUERY_DYNAMIC_ANSWERS =
            "com.safety.act.function.main.service.action.query_DynamicAnswers"
        private const val ACTION_FRIST_PROFESSIONAL_PHYSIQUE_TEST =
            "com.safety.act.function.main.service.action.frist_professional_physique_test"
        private const val ACTION_CONTINUE_PROFESSIONAL_PHYSIQUE_TEST =
            "com.safety.act.function.main.service.action.continue_professional_physique_test"
        private const val ACTION_RETRY = "action_retry"

        /**
         * The three retry flags are static state shared by every service instance and exposed to
         * Java as plain fields. ACTION_RETRY sets all of them, and each query branch clears its
         * own flag before its retried call, whether that call succeeds or not.
         */
        @JvmField
        var retryRecommendedAttention = false
        @JvmField
        var retryArticles = false
        @JvmField
        var retryDynamicAnswers = false

        private const val ARG_ACTIONS = "arg_actions"
        private const val ARG_PROGRESS = "arg_progress"

        /**
         * Actions run in the order given, and a duplicated action runs twice. Any exception from
         * startService is reported to crash reporting and swallowed, so the caller never sees it.
         */
        fun startSyncActions(context: Context, vararg action: String) {
            val intent = Intent(context, SyncTaskService::class.java)
            val bundle = Bundle()
            bundle.putStringArray(ARG_ACTIONS, action)
            intent.putExtras(bundle)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }

        /**
         * 立即继续体质测试
         */
        fun startContinuePhysiqueTest(context: Context, progress: Int) {
            val intent = Intent(context, SyncTaskService::class.java)
            val bundle = Bundle()
            bundle.putStringArray(
                ARG_ACTIONS,
                arrayOf(ACTION_CONTINUE_PROFESSIONAL_PHYSIQUE_TEST)
            )
            // Progress travels in the same bundle as the action array, and handleAction reads it
            // back with a default of 0.
            bundle.putInt(ARG_PROGRESS, progress)
            intent.putExtras(bundle)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    /**
     * A null intent, missing extras or a missing action array make this a no-op. Unknown action
     * strings fall through handleAction without effect.
     */
    public override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val bundle = intent.extras ?: return
        val actions = bundle.getStringArray(ARG_ACTIONS)
        if (actions != null) {
            for (action in actions) {
                handleAction(action, bundle)
            }
        }
    }

    fun handleAction(action: String, bundle: Bundle) {
        // Read once per action, so every throttle check in this call compares against the same
        // instant.
        val nowTime = DateFormatUtils.currentMillis()
        when (action) {
            ACTION_QUERY_RECOMMENDED_ATTENTION -> {
                if (!ActivationChecker.isActivated()) {
                    return
                }
                // Unlike the other queries, this one also needs a positive balance; without it the
                // action silently does nothing.
                if (ActivationChecker.hasPositiveBalance() && NetworkUtils.isNetworkConnected(this)) {
                    val lastTime =
                        SpUtils.getDefault().getLong("update_recommended_attention_time", 0)
                    // Skips the query if the last success was under one hour plus 10 seconds ago,
                    // which is 3,610,000 ms. Example: last 1,000,000 and now 4,000,000 give a gap
                    // of 3,000,000, so it returns. A stored 0 never blocks, and neither does a
                    // stored time later than now.
                    if (nowTime > lastTime && nowTime - lastTime < 60 * 60 * 1000 + 10000L) {
                        return
                    }
                    if (retryRecommendedAttention) {
                        retryRecommendedAttention = false
                        queryRecommendedAttention(true, 3)
                    } else {
                        queryRecommendedAttention(false, 0)
                    }
                }
            }
            ACTION_QUERY_DYNAMIC_ANSWERS -> {
                if (!ActivationChecker.isActivated()) {
                    return
                }
                if (!NetworkUtils.isNetworkConnected(this)) {
                    return
                }
                // Throttles by date string rather than elapsed time. It queries at most once per
                // formatted day after a success, only from hour 8 on, and a missing saved value
                // always allows a query.
                val now = DateFormatUtils.formatNow(DateFormatUtils.date.get())
                val lastLoadTime =
                    SpUtils.getDefault().getString("sp_last_load_dynamic_answers_time", null)
                val hour = DateFormatUtils.getCurrentHour()
                if (hour >= 8 && now != lastLoadTime) {
                    if (retryDynamicAnswers) {
                        retryDynamicAnswers = false
                        queryDynamicAnswers(true, 3)
                    } else {
                        queryDynamicAnswers(false, 0)
                    }
                }
            }
            ACTION_QUERY_ARTICLE -> {
                if (!ActivationChecker.isActivated()) {
                    return
                }
                // Uses the same 3,610,000 ms window as recommended attention but its own key, and
                // it also needs the remote article-update switch to be on.
                if (NetworkUtils.isNetworkConnected(this) && ConfigHelper.isArticleUpdateEnabled) {
                    val lastTime = SpUtils.getDefault().getLong("update_article_time", 0)
                    if (nowTime > lastTime && nowTime - lastTime < 60 * 60 * 1000 + 10000L) {
                        return
                    }
                    if (retryArticles) {
                        retryArticles = false
                        queryArticles(true, 3)
                    } else {
                        queryArticles(false, 0)
                    }
                }
            }
            ACTION_FRIST_PROFESSIONAL_PHYSIQUE_TEST -> {
                // No activation check here; startFirstPhysiqueTest checks balance itself and only
                // looks up the habitus when the user is activated.
                startFirstPhysiqueTest()
            }
            ACTION_CONTINUE_PROFESSIONAL_PHYSIQUE_TEST -> {
                if (!ActivationChecker.isActivated()) {
                    return
                }
                val progress = bundle.getInt(ARG_PROGRESS, 0)
                continuePhysiqueTest(progress)
            }
            // Only sets the flags and queries nothing. A later query action, in this same array or
            // a later intent, consumes its flag and gets up to three attempts.
            ACTION_RETRY -> {
                retryDynamicAnswers = true
                retryArticles = retryDynamicAnswers
                retryRecommendedAttention = retryArticles
            }
        }
    }

    /**
     * 开始首次体质测试
     */
    fun startFirstPhysiqueTest() {
        // With a habitus code, group 20 is always reloaded, and group 21 only when no progress
        // cache exists. Without one, the first-test feed is added at most once per formatted day
        // and only when no progress cache exists. The date is saved before the reload, so a failed
        // reload is not retried that day.
        if (!ActivationChecker.hasPositiveBalance()) {
            return
        }
        val cache =
            SpUtils.getDefault().getString("huofar_physique_test_progress_cache", null)
        val habitus = if (ActivationChecker.isActivated()) HabitusCache.getHabitus() else null
        if (habitus != null && !TextUtils.isEmpty(habitus.code)) {
            HealthFeedsManager.reloadGroup20()
            if (cache == null) {
                HealthFeedsManager.reloadGroup21()
            }
        } else {
            val currentTime = DateFormatUtils.formatNow(DateFormatUtils.date.get())
            val lastTime = SpUtils.getDefault()
                .getString("sp_last_check_frist_professional_physique_test_time", null)
            if (cache == null && currentTime != lastTime) {
                SpUtils.getDefault()
                    .putString("sp_last_check_frist_professional_physique_test_time", currentTime)
                HealthFeedsManager.reloadGroup21()
                HealthFeedsManager.addFirstPhysiqueTest()
            }
        }
    }

    /**
     * 继续体质测试
     * @param progress 专业体质测试的进度
     */
    fun continuePhysiqueTest(progress: Int) {
        if (!ActivationChecker.hasPositiveBalance()) {
            return
        }
        // Has the inverse cache condition to the first-test path. With a habitus code, the
        // continue feed is added only when a progress cache does exist. Without a habitus code,
        // both groups are reloaded and the progress value is ignored.
        val habitus = if (ActivationChecker.isActivated()) HabitusCache.getHabitus() else null
        if (habitus != null && !TextUtils.isEmpty(habitus.code)) {
            val cache =
                SpUtils.getDefault().getString("huofar_physique_test_progress_cache", null)
            if (cache != null) {
                HealthFeedsManager.reloadGroup20()
                HealthFeedsManager.addContinueTestFeed(progress)
            }
        } else {
            HealthFeedsManager.reloadGroup20()
            HealthFeedsManager.reloadGroup21()
        }
    }

    fun queryRecommendedAttention(
        shouldRetryWhenFail: Boolean,
        retryCount: Int
    ) {
        // Success needs a non-null call, a successful call, a non-null body and a body reporting
        // isSuccess. Any other outcome counts as failure for the retry logic.
        var responseSuccess = false
        val call = FeedbackApi.queryDynamicPredict()
        if (call != null && call.isSuccessful && call.body() != null) {
            val response = call.body()
            if (response != null && response.isSuccess) {
                // The time is stored before the feeds are replaced, so a success with a null
                // result still starts the one-hour throttle.
                SpUtils.getDefault()
                    .putLong("update_recommended_attention_time", DateFormatUtils.currentMillis())
                call.body()
                    ?.result?.let {
                        HealthFeedsManager.replaceRecordFeeds(
                            it.infoDataList,
                            it.videoDataList
                        )
                    }
                responseSuccess = true
            }
        }
        if (!responseSuccess && shouldRetryWhenFail) {
            // Retries immediately and recursively with no delay. A count of 3 gives calls with 3,
            // 2 and 1, then stops at 0, so three attempts in total. A count of 0 or 1 allows only
            // the first attempt.
            val next = retryCount - 1
            if (next > 0) {
                queryRecommendedAttention(true, next)
            }
        }
    }

    fun queryArticles(
        shouldRetryWhenFail: Boolean,
        retryCount: Int
    ) {
        // Follows the same success and retry rules as queryRecommendedAttention, but against the
        // article endpoint.
        var responseSuccess = false
        val call = FeedbackApi.queryTodayArticles()
        if (call != null && call.isSuccessful && call.body() != null) {
            val response = call.body()
            if (response != null && response.isSuccess) {
                // Writes the key that the ACTION_QUERY_ARTICLE branch throttles on, and the
                // banners are replaced only when a result is present.
                SpUtils.getDefault()
                    .putLong("update_article_time", DateFormatUtils.currentMillis())
                call.body()?.result?.let {
                    HealthFeedsManager.replaceBanners(it)
                }
                responseSuccess = true
            }
        }
        if (!responseSuccess && shouldRetryWhenFail) {
            val next = retryCount - 1
            if (next > 0) {
                queryArticles(true, next)
            }
        }
    }

    fun queryDynamicAnswers(
        shouldRetryWhenFail: Boolean,
        retryCount: Int
    ) {
        // Follows the same success and retry rules as the other two queries.
        var responseSuccess = false
        val call = FeedbackApi.queryDynamicAnswers()
        if (call != null && call.isSuccessful && call.body() != null) {
            val response = call.body()
            if (response != null && response.isSuccess) {
                //保存加载时间
                val time = DateFormatUtils.formatNow(DateFormatUtils.date.get())
                // Stores a formatted date rather than milliseconds, matching the string comparison
                // in handleAction that allows one load per day.
                SpUtils.getDefault().putString("sp_last_load_dynamic_answers_time", time)
                call.body()
                    ?.result?.let {
                        HealthFeedsManager.replaceSymptomFeeds(it)
                    }
                responseSuccess = true
            }
        }
        if (!responseSuccess && shouldRetryWhenFail) {
            val next = retryCount - 1
            if (next > 0) {
                queryDynamicAnswers(true, next)
            }
        }
    }
}
