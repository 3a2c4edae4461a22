/*
 * Drives a questionnaire screen. It filters and shows the questions, keeps each answer keyed by
 * question index, and moves a cursor forward as the current question is answered. It persists
 * progress to preferences and finally turns the answers into per-group scores sent to the server.
 * The view hears of position, progress and answer counts through VisitRecordCallback. Indices in
 * answers and currentIndex point into the question list after filterQuestions has removed entries
 * from it.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.util.SparseArray
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.R
import com.ralnevex.main.function.main.service.SyncTaskService
import com.google.gson.Gson

class PhysiqueTestPresenter(view: VisitRecordCallback) : BasePresenter<Any, VisitRecordCallback>(view) {
    /**
     * Selected option indices per question, keyed by the question's position; as a SparseArray,
     * size() counts stored entries, not the highest index.
     */
    private var answers: SparseArray<Set<Int>> = SparseArray()
    private var currentIndex = 0
    private val questions: MutableList<PhysiqueTestQuestionEntity> = QuestionDatabase.loadQuestions(context).toMutableList()
    private var submitting: Boolean = false

    fun restoreProgress(entity: AnswerSheet) {
        // A saved progress larger than the question count is ignored entirely, leaving answers and
        // position untouched.
        if (questions.size < entity.progress) {
            return
        }
        if (entity.getAnswers() != null) {
            answers = entity.getAnswers()!!
        }
        currentIndex = entity.progress.toInt()
        initAnswers()
        refreshView()
    }

    fun saveProgress() {
        val answerSheet = AnswerSheet(
            answers, "-",
            currentIndex
        )
        PreferenceStore.getDefault().putString("huofar_physique_test_progress_cache", Gson().toJson(answerSheet))
        // Percent done is reported as an integer; for example, position 15 of 60 questions gives
        // 25.
        SyncTaskService.startContinuePhysiqueTest(
            context,
            ((currentIndex.toDouble() / questions.size.toDouble()) * 100).toInt()
        )
    }

    private fun clearProgress() {
        PreferenceStore.getDefault().remove("huofar_physique_test_progress_cache")
        HealthFeedsManager.reloadGroup21()
    }

    fun onAnswerSelected(
        entity: PhysiqueTestQuestionEntity,
        selectResult: Set<Int>,
        index: Int
    ) {
        entity.canExpand = true
        answers.put(index, selectResult)
        // Only answering the current question advances the cursor; re-answering an earlier one
        // just overwrites its entry.
        if (currentIndex == index) {
            currentIndex++
            refreshView()
        }
    }

    private fun refreshView() {
        if (currentIndex <= 0) {
            view?.setCurrentPosition(0)
        } else {
            view?.setCurrentPosition(currentIndex)
        }
        view?.updateProgressBar(currentIndex)
        // On the last question, a selection the entity already holds is recorded and the cursor
        // moves past the end, after the view was positioned but before the progress text is set.
        if (questions.size - 1 == currentIndex) {
            val sel = questions[currentIndex].selection
            if (sel != null && sel.isNotEmpty()) {
                answers.put(currentIndex, sel)
                currentIndex++
            }
        }
        view?.updateProgress(currentIndex + 1, questions.size)
    }

    /**
     * Sums a score per group tag and returns one entity per tag, in the order the tags were first
     * met.
     */
    fun calculateScores(): List<HabitusSaveEntity> {
        val map: MutableMap<String, Int> = LinkedHashMap()

        // The loop runs at least questions.size times. Indices past the question list are
        // skipped.
        var size =  answers.size()

        if(size < questions.size){
            size = questions.size
        }

        // Extra indices beyond the question list are skipped, and unanswered or empty entries add
        // nothing.
        for (i in 0..size - 1) {
            val key: Int
            var selected: Set<Int>? = null
            try {
                key = i
                if(key >= questions.size){
                    continue
                }
                selected = answers[key]
            }catch (e: ArrayIndexOutOfBoundsException){
                continue
            }

            val question: PhysiqueTestQuestionEntity = questions[i]

            if (selected == null || selected.isEmpty()) {
                continue
            }
            // Only the first element the set's iterator yields is used, shifted from a zero-based
            // option to a score starting at 1.
            var score = selected.iterator().next() + 1

            // A question can count toward several tags, listed comma-separated in group, and each
            // tag receives the score.
            var relationStrs = question.group.split(",")
            relationStrs.forEach forEach@{
                var s = it

                // Reversed questions and the "A" entry of a combined group count inverted
                var itemScore = score
                if (question.reverse || ("A" == s && question.group.contains(","))) {
                    // The score is inverted on a 1 to 5 scale: option index 1 gives score 2, which
                    // counts as 4.
                    itemScore = 6 - score
                }

                var scoreValue = 0

                if (map.containsKey(s)) {
                    scoreValue = map.get(s)!!
                }

                scoreValue += itemScore

                map.put(s,scoreValue)

            }
        }

        var scoreEntityList: MutableList<HabitusSaveEntity> = ArrayList()
        for ((key, value) in map) {
            scoreEntityList.add(HabitusSaveEntity(key, value))
        }
        return scoreEntityList
    }

    override fun onDataChanged(o: Any?) {}

    override fun onError(code: Int, message: String?) {}

    fun loadQuestions() {
        val sex =  filterQuestions(questions)


        view?.showQuestions(questions,sex)
        view?.updateProgress(currentIndex + 1, questions.size)

        // A non-empty cache is decoded and passed to the view through showAnswers; nothing is
        // restored here directly.
        val cacheStr: String? = PreferenceStore.getDefault().getString("huofar_physique_test_progress_cache", "")
        if (!TextUtils.isEmpty(cacheStr)) {
            val answerSheet = Gson().fromJson(
                cacheStr,
                AnswerSheet::class.java
            )
            if (null != answerSheet) {
                answerSheet.setAnswers(answerSheet.getAnswers())
                view?.showAnswers(answerSheet)
            }
        }
    }

    fun onEmpty() {

    }

    fun finishTest() {
        saveProgress()
        view?.resetAnswerCount()
    }

    fun submitResult() {
        // The guards run in order: a request already in flight, then no network, then no view. The
        // flag is set only after all of them pass.
        if (submitting) {
            return
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkError()
            return
        }

        if (view == null) {
            return
        }

        submitting = true
        view?.showProgressDialog("正在提交...")
        HealthApiClient.saveLifeHabitus(calculateScores(),null, object :
            ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(t: ApiResponse<Any>?) {
                // With the view gone, a successful save still clears the cached progress and
                // habitus data, but no UI is touched.
                if (isViewDetached()) {
                    if (t != null && t.isSuccess) {
                        clearProgress()
                        HabitusCache.clearAndNotify()
                    }
                    submitting = false
                    return
                }
                if (null == t) {
                    // Inside this callback object, onError resolves to its own override. A null or
                    // unsuccessful response therefore takes the error path with code 200.
                    onError(200, null)
                } else {
                    if (t.isSuccess) {
                        EventTracker.trackCode(100074)
                        ToastUtil.showSuccess(context.getString(R.string.physique_test_success))
                        clearProgress()
                        HabitusCache.clearAndNotify()
                        ToolCache.addTrackingListener()

                        view?.dismissLoading()
                        view?.onSubmitSucceeded()

                        submitting = false
                    } else {
                        onError(200, t.message)
                    }
                }
            }

            override fun onError(code: Int, errorMessage: String?) {
                submitting = false
                if (isViewDetached()) {
                    return
                }
                view?.dismissLoading()
                // Code 200 marks a server-side failure whose message is shown; any other code is
                // treated as a network error.
                if (code == 200) {
                    ToastUtil.showError(errorMessage)
                } else {
                    ToastUtil.showNetworkError()
                }
            }
        })
    }

    private fun initAnswers() {
        var defAnswer = HashSet<Int>()
        defAnswer.add(1)
        for (i in 0 until currentIndex) {
            val question = questions[i]
            // Questions before the cursor that have no stored answer get the default selection
            // {1}, and each one is marked expandable.
            question.selection = answers[i, defAnswer]
            question.canExpand = true
        }
    }

    fun updateAnswerCount() {
        if (answers.size() > 0) {
            view?.showAnswerCount(answers.size())
        } else {
            view?.resetAnswerCount()
        }
    }

    /**
     * Removes, in place, questions whose sex code is non-zero and differs from the user's;
     * questions with code 0 are kept for everyone.
     */
    fun filterQuestions(questions: MutableList<PhysiqueTestQuestionEntity>):Int {

        var sex = 1

        // The user's code is 2 when the account's sex equals F ignoring case, and 1 for any other
        // value.
        if("F".equals(AccountSession.getCurrentUser().sex, true)){
            sex = 2
        }

        val iterator: MutableIterator<PhysiqueTestQuestionEntity> = questions!!.iterator()
        while (iterator.hasNext()) {
            val question = iterator.next()

            val questionSex = question!!.sex

            if(questionSex != 0) {
                if (questionSex != sex) {
                    iterator.remove()
                }
            }
        }

        return sex
    }
}
