/*
 * Shows a vertical "suggested questions" block: a grey title, a looping loading animation, then a
 * horizontal row of tappable question tags. loadQuestions fetches the tags through FeedbackApi and
 * hands them to showTags, which hides the loader and fills the row. It then broadcasts the same
 * tags in a SyncFakeCardSuggestDataEvent keyed by extData. onSuggestEvent lets any other instance
 * whose own key, set through setExtData, matches that event show the same tags without a request
 * of its own.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.SuggestCardQuestionEntity
import com.ralnevex.insurance.customer.SyncFakeCardSuggestDataEvent
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.isEllipsized
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.lib_dimens.R.dimen
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 卡片推荐问题的视图
 */
class SuggestCardQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 同步的key
     */
    private var extData: String? = null
    /**
     * 记录实现类型
     */
    private var type = 0
    private val loadingView: LottieAnimationView
    private val tagContainer: LinearLayoutCompat
    /**
     * Receives the text of the tapped tag; it is invoked only when ClickGuard.allowClick() passes.
     */
    var onTagClickListener: ((String)->Unit)? = null

    init {
        orientation = VERTICAL
        // Side padding comes from dimen.x50, bottom padding from dimen.x74, and the loader size
        // from dimen.x60.
        val x30 = context.resources.getDimensionPixelOffset(dimen.x50)
        val x40 = context.resources.getDimensionPixelOffset(dimen.x60)
        val x60 = context.resources.getDimensionPixelOffset(dimen.x74)
        // The top padding is left as it is, so only the sides and bottom change.
        setPadding(x30, paddingTop, x30, x60)

        val titleView = TextView(context)
        titleView.setTextColor(Color.parseColor("#888888"))
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            titleView.resources.getDimensionPixelOffset(dimen.x22).toFloat()
        )
        titleView.text = "你可能还想问"
        val titleLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        titleLp.bottomMargin = context.resources.getDimensionPixelOffset(dimen.x12)
        addView(titleView, titleLp)

        loadingView = LottieAnimationView(context)
        // A repeat count of -1 loops the animation until showTags sets the loader to GONE.
        loadingView.repeatCount = -1
        loadingView.setAnimation("loding.json")
        addView(loadingView, LinearLayout.LayoutParams(x40, x40))
        loadingView.playAnimation()

        tagContainer = LinearLayoutCompat(context)

        val scrollView = ScrollView(context)

        tagContainer.orientation = LinearLayoutCompat.HORIZONTAL
        tagContainer.dividerDrawable =
            ContextCompat.getDrawable(
                MainApplication.getApplication(),
                R.drawable.divider_suggest_card_question_tag
            )
        // Dividers are drawn only between tags, not before the first tag or after the last one.
        tagContainer.showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        scrollView.addView(tagContainer)
        // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT.
        addView(scrollView, -1, -2)
    }

    /**
     * Shared by every tag view; non-TextView views still reach the Sensors click tracking at the
     * end.
     */
    private val tagClickHandler: (View) -> Unit = {
        if (it is TextView) {
            val it2txt = it.text.toString()
            if (onTagClickListener == null) {
                Logger.logMessage("需要设置onTagClickListener，或者调用BaseJaneCardFragment.setupSuggestCardQuestionView")
            }
            // The analytics event is sent on every tap, before ClickGuard decides whether the
            // listener runs.
            EventTracker.trackEventMap(
                100055, mapOf(
                    "type" to type.toString(),
                    "content" to it2txt
                )
            )
            if (ClickGuard.allowClick()) {
                onTagClickListener?.invoke(it2txt)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * This key is what onSuggestEvent compares against; loadQuestions does not set it, so it has
     * to be set separately.
     */
    fun setExtData(extData: String) {
        this.extData = extData
    }

    private fun addTagView(tagContainer: ViewGroup, tag: String) {
        val tagView = tagContainer.inflate2(R.layout.view_suggest_card_question_text, false) as TextView
        tagView.text = tag
        tagView.setOnClickListener(tagClickHandler)
        tagContainer.addView(tagView)
    }

    /**
     * 获取问题
     */
    fun loadQuestions(type: Int, extData: String) {
        this.type = type
        FeedbackApi.askFeature(type, extData, object : ApiCallback<ApiResponse<SuggestCardQuestionEntity>>(){
            override fun onSuccess(response: ApiResponse<SuggestCardQuestionEntity>?) {
                // A null response, a null result or a null askList all become an empty list, and
                // showTags then hides the view.
                val tags = (response?.result?.askList ?: listOf()).toMutableList()
                showTags(tags)
                // Other instances whose extData equals this request's extData will take these tags
                // through onSuggestEvent.
                EventBusHolder.getDefault().post(SyncFakeCardSuggestDataEvent(extData, tags))
            }

            // On an error the view behaves as if no questions came back: it is hidden, and an
            // empty list is still broadcast so synced views hide too.
            override fun onError(code: Int, message: String?) {
                val tags = listOf<String>()
                showTags(tags)
                EventBusHolder.getDefault().post(SyncFakeCardSuggestDataEvent(extData, tags))
            }
        })
    }

    private fun showTags(tags: List<String>) {
        loadingView.visibility = GONE
        tagContainer.visibility = VISIBLE
        tagContainer.removeAllViews()
        tags.forEach {
            addTagView(tagContainer, it)
        }
        // The whole view collapses when there are no tags, although the row itself was just made
        // visible.
        visibility = if (tags.isNotEmpty()) VISIBLE else GONE
        // Runs after layout so that isEllipsized can see the measured text. For example, tags A
        // (fits), B (ellipsized), C (fits) give: A visible, B gone, and C gone because an earlier
        // tag was hidden.
        post {
            var hasHiddenChild = false
            for (i in 0 until tagContainer.childCount) {
                tagContainer.getChildAt(i)?.let { child ->
                    if (child is TextView) {
                        val isEllipsize = (child as TextView).isEllipsized()
                        // 第一个始终显示，其余只在之前和自身都没有省略时才显示
                        child.visibility = if (i == 0 || (!hasHiddenChild && !isEllipsize)) VISIBLE else GONE
                        if (isEllipsize) {
                            // Once set, the flag stays true, so every later tag stays hidden.
                            hasHiddenChild = isEllipsize
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步一个fake数据
     */
    fun onSuggestEvent(event: SyncFakeCardSuggestDataEvent) {
        // Until setExtData is called, extData is null, and only an event whose syncKey is also
        // null matches.
        if (event.syncKey == extData) {
            showTags(event.data)
        }
    }
}
