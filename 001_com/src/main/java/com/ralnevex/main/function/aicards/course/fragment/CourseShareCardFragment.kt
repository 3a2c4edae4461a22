/*
 * Shows a user's result for a course exercise on a card and lets them share a snapshot of it to
 * WeChat, WeChat Moments or QQ. newInstance packs the title and id into the arguments. onViewReady
 * reads them back, wires the share icons and asks the presenter to record the exercise and mark
 * today's bonus. The presenter then calls showPlayerTopic or showEmpty to fill the text views. A
 * share click renders share_content into a bitmap, which the share-outcome callback recycles; for
 * outcomes that count, the callback also asks the presenter for a bonus.
 */
package com.ralnevex.main.function.aicards.course.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.CardLikeRequestData
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CourseExerciseListPresenter
import com.ralnevex.insurance.customer.CourseShare
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.PlayerMoreView
import com.ralnevex.insurance.customer.ShareListenerAdapter
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindViews
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "健康课程练习")
class CourseShareCardFragment : BaseJaneCardFragment<CourseExerciseListPresenter>(),
    PlayerMoreView {


    /**
     * Holds the bitmap from the latest share click until that share's callback clears it.
     */
    private var shareBitmap: Bitmap? = null

    companion object {

        /**
         * The keys "t" and "id" must match the ones onViewReady reads; if one side changes, the
         * other must change too.
         */
        fun newInstance(id: Int, title: String): CourseShareCardFragment {
            val args = Bundle()
            args.putString("t", title)
            args.putInt("id", id)
            val fragment = CourseShareCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mTvCourseNum by bindView<TextView>(R.id.tv_course_num)
    private val mTvCourseShareTitle by bindView<TextView>(R.id.tv_course_share_title)
    private val mTvExerciseTotal by bindView<TextView>(R.id.tv_exercise_total)
    private val mLlExerciseTotal by bindView<LinearLayout>(R.id.ll_exercise_total)
    private val mScrollView by bindView<ScrollView>(R.id.scrollView)

    private val mShareContent by bindView<LinearLayout>(R.id.share_content)
    /**
     * Clicks are told apart by view id, not by position in this list, so the list order does not
     * matter.
     */
    private val mShareIcons: List<ImageView> by bindViews(
        R.id.iv_weixin,
        R.id.iv_qq,
        R.id.iv_pengyou
    )

    override fun getCardConfig() =
        CardConfig(canLike = true)
    override fun isAnimateOnTransition() = true
    /**
     * Sends type 25 with the course id as a string; courseId is still 0 until onViewReady has read
     * the arguments.
     */
    override fun getOnCardRequest(): () -> CardLikeRequestData = {
        CardLikeRequestData(25, courseId.toString())
    }

    private var courseTitle = ""
    var courseId: Int = 0
        private set

    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getContentLayoutId() = R.layout.fragment_course_share_card

    override fun createPresenter(): CourseExerciseListPresenter = CourseExerciseListPresenter(this)

    override fun getStateView(): View = mScrollView


    private fun bindShareIcons(shareIcons: List<ImageView>) {
        for (shareIcon in shareIcons) {
            shareIcon.setOnClickListener {
                val context = shareIcon.context
                // When this check fails, the click only shows a network error: no bitmap is made
                // and no event is tracked.
                if (!ContextCompatHelper.isAppActive(context)) {
                    ToastUtil.showNetworkError()
                    return@setOnClickListener
                }
                // The local bitmap is captured by the callback below, so each callback recycles
                // the image from its own click, even if a later click has already replaced
                // shareBitmap.
                val bitmap = createShareBitmap(mShareContent)
                shareBitmap = bitmap
                ShareHelper.createController().shareWith(activity,
                    when (shareIcon.id) {
                        R.id.iv_weixin -> {
                            EventTracker.trackEventMap(
                                100079,
                                mapOf("type" to "0")
                            )
                            SocializeMedia.WEIXIN
                        }
                        R.id.iv_pengyou -> {
                            EventTracker.trackEventMap(
                                100079,
                                mapOf("type" to "2")
                            )
                            SocializeMedia.WEIXIN_MONMENT
                        }
                        else -> {
                            EventTracker.trackEventMap(
                                100079,
                                mapOf("type" to "1")
                            )
                            SocializeMedia.QQ
                        }
                    },
                    ShareMusic("我的课程练习结果", "").apply { image = ShareImage(bitmap) },

                    object : ShareListenerAdapter() {
                        override fun notifyOutcome(
                            socializeMedia: SocializeMedia?,
                            code: Int,
                            throwable: Throwable?
                        ) {
                            // Frees the snapshot once the share has an outcome; the isRecycled
                            // check keeps it from being recycled twice.
                            bitmap?.takeIf { !it.isRecycled }?.run {
                                recycle()
                            }
                            // The identity check stops an earlier click's callback from clearing a
                            // newer click's bitmap.
                            if (shareBitmap === bitmap) {
                                shareBitmap = null
                            }
                            // WeChat shares always count; QQ shares only with code 200
                            if (socializeMedia != null && (socializeMedia == SocializeMedia.WEIXIN || socializeMedia == SocializeMedia.WEIXIN_MONMENT || (code == 200 && socializeMedia == SocializeMedia.QQ))) {
                                // Requests the bonus with the same 25 used in the like request.
                                presenter?.requestBonus(25)
                            }

                        }
                    }
                )
            }
        }
    }


    /**
     * Used both when the presenter reports no data and as the fallback for failures in
     * showPlayerTopic: it hides the totals row and shows only the course title.
     */
    override fun showEmpty() {
        mLlExerciseTotal.visibility = View.GONE
        mTvCourseNum.text = courseTitle
    }


    /**
     * The arguments must be read before the share icons are bound and the presenter is called,
     * because both the like request and the presenter calls use courseId.
     */
    override fun onViewReady() {
        super.onViewReady()
        arguments?.run {
            courseTitle = getString("t") ?: ""
            courseId = getInt("id")
        }
        bindShareIcons(mShareIcons)
        presenter?.recordExercise(courseId)
        presenter?.markTodayBonus(courseId)
    }

    override fun showPlayerTopic(share: CourseShare?) {
        try {
            if (share != null) {
                mLlExerciseTotal.visibility = View.VISIBLE
                // Zero counts are raised to 1 on the passed-in object, so a share with count 0 and
                // totalCount 0 shows as count 1 and "1次".
                if (share.count == 0) {
                    share.count = 1
                }
                if (share.totalCount == 0) {
                    share.totalCount = 1
                }
                // The courseshare_coursenum format takes the course title and then the count.
                mTvCourseNum.text = String.format(
                    getString(R.string.courseshare_coursenum),
                    courseTitle,
                    share.count
                )
                mTvCourseShareTitle.text = getString(
                    R.string.courseshare_hint,
                    context?.let { ContextCompatHelper.getAppName(it) }
                )
                mTvExerciseTotal.text = share.totalCount.toString() + "次"

                // After the views are filled, the same completion string is shown both as a toast
                // and as the card message, and then the card title is set.
                showToastRes(R.string.course_exercise_complete_jane)

                showMessageRes(R.string.course_exercise_complete_jane)

                showTitleRes(R.string.health_courseexercise_tile)

            } else {
                showEmpty()
            }
        } catch (exception: Exception) {

            showEmpty()
        }
    }

}
