/*
 * Runs one AI interview question by question. initData takes the parameters from the intent,
 * restores saved answers and progress from the dialog JSON, then shows the question at progress.
 * Each sent answer goes through handleAnswer, which stores it under the question's index, advances
 * progress, serialises version, progress and answers into the dialog JSON and sends it. After the
 * last answer it opens the report and finishes. answers and progress are the shared state, and the
 * keys v, p and a that handleAnswer writes are the ones restoreProgress reads back.
 */
package com.ralnevex.insurance.function.aiinterview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.Question
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.WebNavigator
import com.ralnevex.insurance.customer.isAppActive
import com.shared.AIInterviewAnswerParams
import kotterknife.bindView

/**
 * AI面试 - 答题页: asks the interview's questions one after another and takes each answer (typed
 * here, or handed over by handleAnswer). After every answer the dialog (version, progress and the
 * answers so far) is saved on the answer session; an interview in progress resumes at its saved
 * progress. After the last answer the report opens.
 */
class AIInterviewAnswerActivity : BaseActivity<DialogViewModel>() {

    companion object {
        private const val KEY_PARAMS = "key_params"

        /**
         * Opens the screen only while the app is active; otherwise an error toast is shown and
         * nothing starts.
         */
        fun start(context: Context, params: AIInterviewAnswerParams) {
            if (isAppActive(BrBaseModuleApplication.instance)) {
                context.startActivity(
                    Intent(context, AIInterviewAnswerActivity::class.java).putExtra(KEY_PARAMS, params)
                )
            } else {
                ToastUtils.showError()
            }
        }
    }

    private val mLlRoot: View? by bindView(R.id.ll_root)
    private val mTvProgress: TextView? by bindView(R.id.tv_progress)
    private val mTvQuestion: TextView? by bindView(R.id.tv_question)
    private val mEtAnswer: EditText? by bindView(R.id.et_answer)
    private val mTvSend: TextView? by bindView(R.id.tv_send)

    private var params: AIInterviewAnswerParams? = null
    private var questions: List<Question> = emptyList()
    /**
     * Keys are question indexes as strings; LinkedHashMap keeps the answers in the order they were
     * added in the saved JSON.
     */
    private val answers = LinkedHashMap<String, String>()
    /**
     * Index of the next question to ask; it equals questions.size once all are answered.
     */
    private var progress = 0

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_ai_interview_answer

    override fun getContentView(): View? = mLlRoot

    override fun initView() {
        mTvSend?.setOnClickListener {
            // ClickGuard drops rapid repeat taps, so one tap sends one answer.
            if (!ClickGuard.allowClick()) return@setOnClickListener
            val text = mEtAnswer?.text?.toString()?.trim()
            val question = questions.getOrNull(progress)
            // Blank input, or no question at progress, sends nothing.
            if (!text.isNullOrEmpty() && question != null) {
                handleAnswer(text, question)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val data = intent.getParcelableExtra<AIInterviewAnswerParams>(KEY_PARAMS)
        // Without parameters there is nothing to ask, so the screen closes.
        if (data == null) {
            finish()
            return
        }
        params = data
        questions = data.interviewJson.questions.orEmpty()
        restoreProgress(data.dialogData)
        showQuestion()
    }

    /** Takes up the saved dialog of an interview in progress: its progress and answers. */
    private fun restoreProgress(dialogData: String?) {
        if (dialogData.isNullOrEmpty()) return
        try {
            val saved = JsonParser.parseString(dialogData).asJsonObject
            // Only primitive entries of the a object are taken as answers; entries of any other
            // shape are skipped.
            saved.get("a")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (key, value) ->
                if (value.isJsonPrimitive) answers[key] = value.asString
            }
            // Saved progress is clamped to 0..questions.size. For example, p 9 with 5 questions
            // becomes 5, so showQuestion finds no question and leaves the views as they are.
            progress = (saved.get("p")?.asInt ?: 0).coerceIn(0, questions.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showQuestion() {
        val question = questions.getOrNull(progress) ?: return
        mTvProgress?.text = "${progress + 1}/${questions.size}"
        // title is used first; without it, the titles list is joined one per line.
        mTvQuestion?.text = question.title ?: question.titles?.joinToString("\n")
        mEtAnswer?.setText("")
    }

    /** Records the answer to [question], saves the dialog and moves to the next question. */
    fun handleAnswer(text: String, question: Question) {
        val data = params ?: return
        // A question not found in the list falls back to the current progress index.
        val index = questions.indexOf(question).takeIf { it >= 0 } ?: progress
        answers[index.toString()] = text
        // maxOf keeps progress from moving back when an earlier question is answered again, e.g.
        // progress 4 and index 1 keeps progress at 4.
        progress = maxOf(progress, index + 1)
        val completed = progress >= questions.size
        // The dialog JSON has the shape {"v": version, "p": 3, "a": {"0": ..., "1": ..., "2":
        // ...}} after three answers.
        val dialog = Gson().toJson(mapOf("v" to data.versionNum, "p" to progress, "a" to answers))
        // Nothing is sent without an answer id, but the local flow still moves on.
        data.answerId?.let { dataId ->
            InsuranceApi.updateInterviewDialog(dataId, data.versionNum, dialog, completed,
                object : ApiCallback<ApiResponse<Any>>() {
                    override fun onSuccess(response: ApiResponse<Any>?) {
                    }

                    override fun onError(code: Int, message: String?) {
                        if (message.isNullOrEmpty()) ToastUtils.showError() else ToastUtils.showMessage(message)
                    }
                })
        }
        // Completion does not wait for the save reply: the report opens and the screen finishes
        // right after the request starts.
        if (completed) {
            // A null or empty report URL finishes the screen without opening anything.
            data.reportUrl?.takeIf { it.isNotEmpty() }?.let { WebNavigator.openUrl(this, it) }
            finish()
        } else {
            showQuestion()
        }
    }
}
