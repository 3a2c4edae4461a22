/*
 * Shows a recommended-question card on the main fragment as a view task. showView builds the card,
 * wires its close, select and replace callbacks to the fragment and activity, then sets data, adds
 * and bounces it. It targets only MainFragment, and its condition check always allows showing. On
 * close it reports the dismissal first, then animates out, stops speech and removes the card.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.MainFragment
import com.ralnevex.main.function.main.widget.QuestionRecommendView

/**
 * 推荐新问题
 */
class QuestionRecommendTask(
    @JvmField val entity: SearchResponse.SearchData,
) : ViewTask() {
    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        // Any other container is ignored, and viewDismissCallback is then never called.
        if (taskContainer !is MainFragment) return
        val context = taskContainer.context ?: return
        val questionRecommendView = QuestionRecommendView(context)
        // With no fragment root view, the method returns before wiring callbacks or adding the
        // card.
        questionRecommendView.setBlurView(taskContainer.view ?: return)
        questionRecommendView.setCloseCallback(
            object : QuestionRecommendView.CloseCallback {
                override fun onClose(lastQuestion: String?) {
                    viewDismissCallback()
                    questionRecommendView.animateOut()
                    TtsManager.stop()
                    taskContainer.removeCardView(questionRecommendView)
                    // A non-null last question is then shown in the fragment as a message.
                    lastQuestion?.let { taskContainer.showMessage(0, true, it, false) }
                }
            })
        questionRecommendView.setNplCallback(object : QuestionRecommendView.NplCallback {
            override fun onSelect(content: String) {
                val activity = taskContainer.activity
                if (activity is MainActivity) {
                    activity.onQuestionAsked(content)
                }
            }
        })
        questionRecommendView.setReplaceJsonDataCallback(
            object : QuestionRecommendView.ReplaceJsonDataCallback {
                override fun onReplace(entity: RecommendResultArgs.ReplaceInfo) {
                    // The replacement info is wrapped in a bundle and handed to the fragment's
                    // restoreState.
                    taskContainer.restoreState(CardBundleFactory.createParcelBundle(entity))
                }
            })
        questionRecommendView.setData(entity)
        taskContainer.addCardView(questionRecommendView)
        questionRecommendView.bounceContent()
    }


    override fun getTargetActivities(): List<Class<out TaskContainer>> {
        return listOf(MainFragment::class.java)
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        return ViewTaskCheckResult.SHOW
    }
}
