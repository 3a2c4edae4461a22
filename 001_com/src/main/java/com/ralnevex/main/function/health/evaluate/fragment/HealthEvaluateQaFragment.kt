/*
 * Runs one evaluation as a chain of questions. show builds the option component for a question,
 * and onNext stores the picked item and any effect value. moveOn then picks the next question,
 * either by the picked option's jump step or as the next unskipped question of mQaData.ask. After
 * the last question, submit sums the scores of non-prompt answers, caps each radar score, picks a
 * result and sends the request through the presenter. The component uses the container methods to
 * read and write effectValues, the user info and the enabled flag; onValue receives the saved
 * record id.
 */
package com.ralnevex.main.function.health.evaluate.fragment

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.BaseHealthEvaluateComponent
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ComponentItem
import com.ralnevex.insurance.customer.EvaluateOptionEntity
import com.ralnevex.insurance.customer.EvaluatePromptEntity
import com.ralnevex.insurance.customer.EvaluateQuestionEntity
import com.ralnevex.insurance.customer.EvaluateUserInfoEntity
import com.ralnevex.insurance.customer.HealthEvaluateAnswerEntity
import com.ralnevex.insurance.customer.HealthEvaluateAnswerRadarInfoEntity
import com.ralnevex.insurance.customer.HealthEvaluateAnswerRequestEntity
import com.ralnevex.insurance.customer.HealthEvaluateEntity
import com.ralnevex.insurance.customer.HealthEvaluateUserInfo
import com.ralnevex.insurance.customer.LongCallback
import com.ralnevex.insurance.customer.MeetingSignPresenter
import com.ralnevex.insurance.customer.OperateLinkHelper
import com.ralnevex.insurance.customer.OptionsComponentFactory
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.main.R
import com.ralnevex.main.function.health.evaluate.component.HealthEvaluateOptionsComponentContainer
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import kotterknife.bindView

/**
 * The question screen of one evaluation (HealthEvaluateDetailFragment opens it): the built-in
 * "is it yourself" and profile steps, then the evaluation's questions one at a time, each with the
 * option component of its widget. The picked options, the total score, the radar scores and the
 * matching result go to the server through MeetingSignPresenter.submitSign; the saved record is
 * then opened.
 */
class HealthEvaluateQaFragment : BaseJaneCardFragmentV2<MeetingSignPresenter>(), LongCallback,
    HealthEvaluateOptionsComponentContainer {

    private val mTitle: TextView by bindView(R.id.title)
    private val mSubtitle: TextView by bindView(R.id.subtitle)
    private val mOptions: LinearLayoutCompat by bindView(R.id.options)
    private val mNext: TextView by bindView(R.id.next)

    private var mQaData: HealthEvaluateEntity by argumentOrNothing()
    private var mUserInfo: EvaluateUserInfoEntity by argumentOrNothing()
    private var mKey: String? by argumentNullable()

    // The values the answers set, by effect key (also the ruler and BMI values).
    private val effectValues = HashMap<String, Float>()
    /**
     * Keeps answers in the order they were asked; answering a question again replaces its entry
     * without moving it.
     */
    private val answers = LinkedHashMap<EvaluateQuestionEntity, ComponentItem>()
    /**
     * Step numbers that options' skip lists remove from the forward walk; a jump ignores them.
     */
    private val skipped = HashSet<Int>()
    /**
     * Starts at the built-in self-test step, which initViews shows first.
     */
    private var question: EvaluateQuestionEntity = EvaluateQuestionEntity.selfTest
    private var component: BaseHealthEvaluateComponent? = null
    /**
     * Stored for the component; this fragment only keeps the flag.
     */
    private var optionsEnabled = false

    override fun styleOf(maker: BaseJaneCardFragmentV2.CardStyles): BaseJaneCardFragmentV2.CardStyle {
        return maker.bgStyles.bgDark
    }

    override fun getCardHeight(): Int {
        return R.layout.fragment_health_evaluate_qa
    }

    override fun createPresenter(): MeetingSignPresenter {
        return MeetingSignPresenter(this)
    }

    override fun initViews() {
        super.initViews()
        mNext.setOnClickListener {
            if (ClickGuard.allowClick()) onNext()
        }
        show(EvaluateQuestionEntity.selfTest)
    }

    private fun show(next: EvaluateQuestionEntity) {
        question = next
        mOptions.removeAllViews()
        mTitle.text = next.title
        mSubtitle.text = next.subtitle
        // Without a context, show stops here, before any component is built.
        TtsManager.speakAlways(context ?: return, next.tts)
        // The component fills mOptions and is refreshed at once.
        component = OptionsComponentFactory.create(next, this, mOptions, null)?.also { it.refresh() }
        // A question whose widget has no component is passed over.
        if (component == null) moveOn(null)
    }

    private fun onNext() {
        // Nothing happens while the component is missing, not interactive or has no selection.
        val current = component ?: return
        if (!current.isInteractive) return
        val item = current.getComponentItem() ?: return
        // Stored even for prompts; submit filters those out later.
        answers[question] = item
        val effect = question.effect
        item.options.firstOrNull()?.let { option ->
            if (!effect.isNullOrEmpty() && question.widget != "ruler") {
                // A prompt saves the option's type, and other questions save its effectValue;
                // ruler questions save nothing here.
                saveFloat(effect, (if (question.isPrompt()) option.type else option.effectValue).toFloat())
            }
        }
        // Each picked option adds its skip steps. The set only grows, so a step skipped once stays
        // skipped, even after resetOptions.
        item.options.forEach { option -> option.skip?.let { skipped.addAll(it) } }
        // The first option that has a jump target decides; with none, the walk goes to the next
        // question in order.
        moveOn(item.options.firstNotNullOfOrNull { it.jumpOptionTemplateId })
    }

    /** Shows the question of step [jump], else the next question that is not skipped; submits after the last. */
    private fun moveOn(jump: Int?) {
        val asks = mQaData.ask.orEmpty()
        val builtIn = listOf(EvaluateQuestionEntity.checkProfile, EvaluateQuestionEntity.fillProfile)
        // A jump can also land on the built-in profile steps, which are looked up by step number.
        val next = if (jump != null) {
            (builtIn + asks).firstOrNull { it.step == jump }
        } else {
            // After a prompt question the walk restarts at index 0. A question missing from asks
            // gives indexOf -1, which also starts at 0.
            val from = if (question.isPrompt()) 0 else asks.indexOf(question) + 1
            // For example, with steps 1,2,3,4, the current question at 1 and skipped {2,3}, step 4
            // is shown next. If nothing is left, submit runs.
            asks.drop(from).firstOrNull { it.step !in skipped }
        }
        if (next != null) show(next) else submit()
    }

    private fun submit() {
        // Prompt answers are left out of the scores and the answer list.
        val picked = answers.filterKeys { !it.isPrompt() }
        // Sums every picked option's score over all answers: answers scoring 2+3 and 1 give 6.
        val totalScore = picked.values.sumOf { item -> item.options.sumOf { it.score } }
        val radarInfo = mQaData.radar.orEmpty().map { radar ->
            val score = picked.filterKeys { it.radar?.contains(radar.title) == true }.values
                .sumOf { item -> item.options.sumOf { it.score } }
            // A radar's score sums the answers whose radar list names it, capped at the radar's
            // total, so 14 against a total of 10 sends 10.
            HealthEvaluateAnswerRadarInfoEntity(radar.title ?: "", minOf(score, radar.total))
        }
        // The results act as upper bounds, as the ruler's options do: the first one the total reaches.
        val results = mQaData.result.orEmpty().sortedBy { it.score }
        // With results at 10, 20 and 30, a total of 15 picks 20, and 35 exceeds all so it takes
        // the last, 30. An empty result list gives null and an empty risk level.
        val result = results.firstOrNull { totalScore <= it.score } ?: results.lastOrNull()
        val user = mUserInfo
        // An is_yourself value of exactly 1 sends 1 and any other value sends 0; a missing
        // birthday is sent as 0.
        val entity = HealthEvaluateAnswerRequestEntity(
            mQaData.type ?: "",
            mKey ?: "",
            if (getEffectValue("is_yourself") == 1.0f) 1 else 0,
            HealthEvaluateUserInfo(user.name, user.sex, user.birthday ?: 0L),
            picked.values.flatMap { item -> item.options.map { HealthEvaluateAnswerEntity(it.id.toLong(), it.score, it.label ?: "") } },
            totalScore,
            null,
            radarInfo,
            emptyList(),
            result?.riskLevel ?: "",
            ""
        )
        presenter?.submitSign(entity)
    }

    /** The answer was saved: its record is opened in place of this screen. */
    override fun onValue(value: Long) {
        // Without a context the record is not opened, but the screen still closes.
        context?.let { OperateLinkHelper.openOperate(it, value, 2) }
        close()
    }

    override fun getHostActivity(): FragmentActivity? = activity

    /**
     * Shows the prompt title and reads it aloud. It returns false only when there is no context,
     * after the subtitle is already set.
     */
    override fun shouldApply(question: EvaluatePromptEntity, withAll: Boolean): Boolean {
        mSubtitle.text = question.title
        TtsManager.speakAlways(context ?: return false, question.tts)
        return true
    }

    override fun getState(): EvaluateUserInfoEntity = mUserInfo

    override fun setState(userInfo: EvaluateUserInfoEntity) {
        // The component edits the profile through this; submit reads the replaced value.
        mUserInfo = userInfo
    }

    override fun isOptionsEnabled(): Boolean = optionsEnabled

    override fun setOptionsEnabled(enabled: Boolean) {
        optionsEnabled = enabled
    }

    /**
     * A saved value for the key wins; otherwise the lambda supplies the fallback.
     */
    override fun getEffectValue(key: String, familyTest: () -> Float): Float = effectValues[key] ?: familyTest()

    override fun saveFloat(key: String, value: Float?) {
        // A null value erases the key, so canHandle and getEffectValue then treat it as
        // unanswered.
        if (value == null) effectValues.remove(key) else effectValues[key] = value
    }

    /** An option is offered when every value it depends on was answered as it asks. */
    override fun canHandle(option: EvaluateOptionEntity): Boolean {
        // A dependency with no effect key passes, and an unanswered key fails. A dependency on key
        // k with value 1 passes when the saved value truncates to 1, such as 1.0 or 1.7.
        return option.deps?.all { dep -> effectValues[dep.effect ?: return@all true]?.toInt() == dep.value } ?: true
    }

    override fun resetOptions() {
        // Drops the stored answer and rebuilds the same question; effect values and skipped steps
        // stay as they are.
        answers.remove(question)
        show(question)
    }

    override fun setOptionListener(question: EvaluateQuestionEntity) {
        // Only the subtitle changes; the current question stays the same.
        mSubtitle.text = question.subtitle
    }

    companion object {
        fun newInstance(qaData: HealthEvaluateEntity, userInfo: EvaluateUserInfoEntity, key: String?): HealthEvaluateQaFragment {
            val fragment = HealthEvaluateQaFragment()
            fragment.mQaData = qaData
            fragment.mUserInfo = userInfo
            fragment.mKey = key
            return fragment
        }
    }
}
