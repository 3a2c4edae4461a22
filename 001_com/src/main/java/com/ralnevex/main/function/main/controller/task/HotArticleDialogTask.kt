/*
 * Shows a hot-article card on the main fragment with no gating condition. showView adds a
 * HotArticleView in the loading state, hides the main voice control and fetches the hot list. The
 * fetch result moves the card to the content or error state. Closing the card removes it, stops
 * text-to-speech, restores the voice control and signals dismissal.
 */
package com.ralnevex.main.function.main.controller.task

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HotEntity
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.ViewTask
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.HotArticleView

object HotArticleDialogTask : ViewTask() {

    override fun getPriority(): Int {
        // Priority 102, well below the 1502 used by HelperGuideViewTask.
        return 102
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // Always SHOW, so every check passes.
        return ViewTaskCheckResult.SHOW
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(MainFragment::class.java)
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        val fragment = taskContainer as? MainFragment ?: return
        val activity = fragment.activity ?: return
        // The onClick lambda passes the view back into showHotArticle, so a click reruns the same
        // fetch used on first show.
        val view = HotArticleView(activity, onClick = { showHotArticle(it) })
        view.setCloseCallback { ->
            viewDismissCallback.invoke()
            fragment.removeCardView(view)
            TtsManager.stop()
            (activity as? MainActivity)?.setMainVoiceVisible(true)
        }
        fragment.addCardView(view)
        // 0: loading, 1: content, 2: error
        view.showState(null, 0)
        showHotArticle(view)
        (activity as? MainActivity)?.setMainVoiceVisible(false)
    }

    private fun showHotArticle(view: HotArticleView) {
        // With no network no request is made, and the view shows the error state.
        if (NetworkUtils.isNetworkAvailable(MainApplication.getApplication())) {
            // The date string is taken when the request starts and is stored only after a
            // successful response.
            val currentDate = DateFormatUtils.formatNow(DateFormatUtils.date.get())
            FeedbackApi.queryHotList(object : ApiCallback<ApiResponse<HotEntity>>() {
                override fun onSuccess(response: ApiResponse<HotEntity>?) {
                    // A null response, a failed status and a missing result all go to onError with
                    // code 200, so the error state is set in one place.
                    if (response == null || !response.isSuccess() || response.result == null) {
                        this.onError(200, response?.message)
                    } else {
                        val hotEntity = response.result
                        if (hotEntity != null) {
                            // Only successful loads update this last-shown time; errors and
                            // missing network leave it as it was.
                            KeyValueStore.getDefault().putString("sp_last_show_hot_article_time", currentDate)
                            view.showState(hotEntity, 1)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Every error ends in state 2 whatever the code or message, and neither is
                    // displayed.
                    view.showState(null, 2)
                }
            })
        } else {
            view.showState(null, 2)
        }
    }
}
