/*
 * Decides whether a gift dialog should appear on AIInsuranceActivity and then shows it, in two
 * steps that share cachedGift. checkCondition calls checkGift, which fetches plan awards and
 * stores the gift to show. When the response brings no prizes, checkGift falls back to the gift
 * kept in ZhanyeGiftHelper.giftTask. showView then hands the stored gift to
 * ZhanyeGiftDialogFragment, so a check must run before showGiftDialog or nothing is shown.
 */
package com.ralnevex.insurance.function.main.tasks

import androidx.fragment.app.FragmentActivity
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.UserAwardDataResultEntity
import com.ralnevex.insurance.customer.ViewTask
import com.customer.isNetworkAvailable
import com.ralnevex.insurance.function.main.activity.AIInsuranceActivity
import com.ralnevex.insurance.function.main.fragment.ZhanyeGiftDialogFragment
import com.ralnevex.insurance.v2.function.main.helper.ZhanyeGiftHelper

/**
 * 展业送礼弹窗任务：业务数据检查与展示分离。
 *
 * [checkCondition] 请求奖品接口 [ApiClient.getPlanAwards]，并将结果写入 [cachedGift]。
 * [showGiftDialog] 仅使用 [cachedGift] 在 Activity 上展示弹窗，不做网络请求。
 */
class ZhanyeGiftDialogTask : ViewTask() {

    /** 由 [checkCondition] 写入、由 [showGiftDialog] 读取。 */
    var cachedGift: UserAwardDataResultEntity? = null


    /**
     * 展示礼物弹窗，使用 [cachedGift]，不做网络请求。
     *
     * @param activity 当前 Activity，用于展示弹窗。
     * @param viewDismissCallback 弹窗关闭后的回调。
     */
    fun showGiftDialog(activity: FragmentActivity, viewDismissCallback: (() -> Unit)? = null) {
        // Clearing the helper's stored gift means a later checkGift neither falls back to it nor
        // appends its prizes; cachedGift is cleared once its gift is taken for display.
        ZhanyeGiftHelper.giftTask = null
        // If no check stored a gift, no dialog appears and viewDismissCallback is not called.
        val gift = cachedGift ?: return
        // Clearing before showing keeps a second call from showing the same gift again.
        cachedGift = null
        ZhanyeGiftDialogFragment.show(
            activity,
            gift,
        ) {
            viewDismissCallback?.invoke()
        }
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        val activity = taskContainer as? AIInsuranceActivity ?: return ViewTaskCheckResult.SKIP
        return checkGift(activity)
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val activity = taskContainer as? AIInsuranceActivity ?: return
        showGiftDialog(activity, viewDismissCallback)
    }

    /**
     * 请求奖品接口并写入 [cachedGift]；接口未返回奖品时使用 [ZhanyeGiftHelper] 中已缓存的礼物，不操作 UI。
     */
    suspend fun checkGift(activity: FragmentActivity): ViewTaskCheckResult {
        // Without network nothing is fetched, and the result depends only on a gift stored by an
        // earlier check.
        if (activity.isNetworkAvailable()) {
            val call = ApiClient.getPlanAwards()
            // A null call, an HTTP failure or a body not marked success falls through to the
            // helper fallback below.
            if (call != null && call.isSuccessful && call.body()?.isSuccess == true) {
                val result = call.body()?.result
                val list = result?.userAwardDataList
                if (list.isNullOrEmpty()) {
                    ZhanyeGiftHelper.giftTask?.userAwardDataList?.also {
                        if (it.isNotEmpty()) {
                            cachedGift = ZhanyeGiftHelper.giftTask
                        }
                    }
                    // cachedGift may still hold a gift from an earlier check, so this can return a
                    // positive result even when neither source has one now.
                    return toCheckResult(cachedGift != null)
                }
                call.body()?.result?.also {
                    val entity = UserAwardDataResultEntity(
                        it.title,
                        it.desc,
                        it.buttonName,
                        it.buttonUrl,
                        it.userAwardDataList
                    )
                    // 将之前缓存的奖品追加到本次返回的奖品列表
                    ZhanyeGiftHelper.giftTask?.also { oldInfo ->
                        oldInfo.userAwardDataList?.also {
                            oldListInfo ->
                            val newList = it.userAwardDataList
                            // Here `it` is the response result, so the helper's older prizes go
                            // after the new ones; a response [A, B] with stored [C] gives [A, B,
                            // C].
                            newList?.addAll(oldListInfo)
                        }
                    }
                    cachedGift = it
                    // entity is kept so the next check can fall back to it or append its prizes.
                    ZhanyeGiftHelper.giftTask = entity
                }
                return toCheckResult(cachedGift != null)
            }
            // Reached when the request or its body failed; the stored gift is used only if it has
            // at least one prize.
            ZhanyeGiftHelper.giftTask?.userAwardDataList?.also {
                if (it.isNotEmpty()) {
                    cachedGift = ZhanyeGiftHelper.giftTask
                }
            }
        }
        return toCheckResult(cachedGift != null)
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        // checkCondition and showView also ignore any other container.
        return listOf(AIInsuranceActivity::class.java)
    }

    override fun getPriority(): Int {
        return 1000
    }
}
