/*
 * Shows a course's cover, title, introduction and practice count, and turns a tap on the exercise
 * button into a download-then-unzip flow that ends in the exercise cards. startDownload either
 * unzips an existing local file or, after network and Wi‑Fi checks, starts DownloadCourseService.
 * The service reports back through CourseDownloadEvent, which onDownloadEvent handles on the main
 * thread. The downloading flag is the shared guard against overlapping starts. It is set when work
 * begins and cleared by the dialog, the event handler, a failed start or ResetDownloadRunnable one
 * second after a successful unzip.
 */
package com.ralnevex.main.function.aicards.course.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.course.service.DownloadCourseService
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.ClickGuard
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.CourseDownloadEvent
import com.ralnevex.insurance.customer.ImageBinder
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.Course
import com.shared.ZipUtils
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

/**
 * 练习课程详情
 */
@SensorsDataFragmentTitle(title = "健康课程")
class CourseDetailFragment : BaseJaneCardFragment<DialogViewModel>() {

    val mCover by bindView<ImageView>(R.id.cover)
    val mTitle by bindView<TextView>(R.id.title)
    val mContent by bindView<TextView>(R.id.content)
    val mPersons by bindView<TextView>(R.id.persons)//多少人已练习
    val mDoExercise by bindView<LinearLayout>(R.id.doExercise)
    val mTvProgress by bindView<TextView>(R.id.tv_progress)
    private val mIndicatorContainer by bindView<LinearLayout>(R.id.indicatorContainer)
    private val mProgress by bindView<ProgressBar>(R.id.progress)
    val mFlProgress by bindView<FrameLayout>(R.id.fl_progress)

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    lateinit var mCourse: Course
    /**
     * Set from the "download" argument. When true, initViews starts the download at once, and
     * ExerciseCardRunnable opens the card with startFragment's default second argument.
     */
    var startDownloadRequested = false
    var downloading = false

    override fun isEventBusEnabled(): Boolean {
        // Subscription is turned off when isClone() is true, so a clone fragment receives no
        // CourseDownloadEvent.
        return !isClone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: CourseDownloadEvent) {
        // Events for other courses are ignored by comparing this course's source URL with the
        // event URL.
        if (mCourse.source == event.url) {
            when (event.progress) {
                // Code 1 carries a percentage in event.code, and the progress bar replaces the
                // exercise button while it is shown.
                1 -> {
                    mFlProgress.visibility = View.VISIBLE
                    mDoExercise.visibility = View.GONE
                    updateProgress(event.code)
                }

                // Code 2 only acts while a download is in flight. Clearing the flag first lets
                // startDownload pass its guard and run again, and it takes the unzip branch when
                // the local file is non-empty.
                2 -> {
                    if (downloading) {
                        downloading = false
                        startDownload()
                    }
                }

                3 -> {
                    // Views and resources are touched only when the fragment is not being removed,
                    // but the flag is cleared in either case.
                    if(!isRemoving){
                        mFlProgress.visibility = View.GONE
                        mDoExercise.visibility = View.VISIBLE
                        ToastUtil.show(resources.getString(R.string.courselist_download_hint2))
                    }
                    downloading = false
                }
                else -> {}
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_course_details
    }

    override fun initViews() {
        super.initViews()
        arguments?.also {
            // mCourse is assigned only here. A missing parcelable falls back to an empty Course,
            // and startDownload shows a data error toast if that Course has no source or local
            // file.
            mCourse = it.getParcelable("course") ?: Course()
            startDownloadRequested = it.getBoolean("download")
        }
        ImageBinder.loadImage(mCover, mCourse.image, 0, 0)
        mPersons.text = String.format(
            mPersons.context.resources.getString(R.string.courselist_persons),
            mCourse.count
        )
        mTitle.text = mCourse.title
        mContent.text = mCourse.introduction

        mDoExercise.setOnClickListener {
            // Taps reach startDownload only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                startDownload()
            }
        }

        if (startDownloadRequested) {
            startDownload()
        }
        // Runs after any auto-start, so the bar and the indicator begin at 0%.
        updateProgress(0)
    }


    fun startDownload() {
        // Re-entry is ignored while a download or unzip is active.
        if (downloading) {
            return
        }
        val url = mCourse.source
        val file = mCourse.localFile
        // Both the remote source and the local target are required. Otherwise only a data error
        // toast is shown and the flag stays false.
        if (url != null && file != null) {
            downloading = true
            EventTracker.trackEventMap(100078, mapOf("id" to mCourse.courseId.toString()))
            //存在本地文件
            if (file.exists() && file.length() > 0) {
                // A non-empty local file is unpacked through ZipUtils, with the URL hash as the task id.
                ZipUtils.unzip(
                    file,
                    AppDirs.aiRecognitionPicDir.absolutePath,
                    url.hashCode(),
                    object : ZipUtils.UnzipCallback {
                        override fun onSuccess() {
                            updateProgress(100)
                            // The exercise card opens 300 ms after the bar reaches 100%.
                            // downloading is cleared only at 1000 ms, so further taps stay ignored
                            // until then.
                            mCover.postDelayed(
                                ExerciseCardRunnable(this@CourseDetailFragment, parentFragment),
                                300
                            )
                            mCover.postDelayed(
                                ResetDownloadRunnable(this@CourseDetailFragment),
                                1000
                            )
                        }

                        // A failed unzip deletes the local file so the next attempt downloads
                        // afresh, then restarts the service download with the progress bar shown.
                        // The flag stays set until an event clears it.
                        override fun onError() {
                            val video = mCourse.localFile ?: return
                            if (video.exists()) {
                                video.delete()
                            }
                            mFlProgress.visibility = View.VISIBLE
                            mDoExercise.visibility = View.GONE
                            downloading = true
                            DownloadCourseService.startDownload(
                                MainApplication.application,
                                url
                            )
                        }
                    }
                )
            } else {
                val content = context ?: return
                // When ContextCompatHelper.isAppActive returns false, the no-network toast is
                // shown and the flag is released.
                if (!ContextCompatHelper.isAppActive(content)) {
                    downloading = false
                    ToastUtil.showNoNetwork()
                } else {
                    // Off Wi‑Fi, the user must confirm in showNetworkDialog before downloadCourse
                    // runs. On Wi‑Fi, the download starts directly.
                    if (!NetworkUtils.isWifi(content)) {
                        showNetworkDialog(mCourse)
                    } else {
                        downloadCourse(mCourse)
                    }
                }
            }

        } else {
            ToastUtil.show(R.string.data_error)
        }
    }

    /**
     * Places the indicator's centre over the end of the fill. With paddingLeft 10, paddingRight
     * 10, a bar width of 220 and an indicator width of 40, the track is 200 px, so 50% gives 10 -
     * 20 + 100 = 90. width / 2 uses integer division, while progress / 100f keeps the fraction.
     */
    fun updateProgress(progress: Int) {
        mProgress.progress = progress
        mTvProgress.text = "${progress}%"
        //mIndicatorContainer进度滚动动效
        mIndicatorContainer.translationX =
            mProgress.paddingLeft - mIndicatorContainer.width / 2 + (mProgress.width - mProgress.paddingLeft - mProgress.paddingRight) * progress / 100f
    }

    /**
     * Cancel and any dismissal both release the downloading flag. Only OK proceeds to
     * downloadCourse with the given course.
     */
    fun showNetworkDialog(item: Course) {
        AppDialog.Builder(context)
            .setCancelLayoutMode(AppDialog.defaultCancelLayoutMode)
            .setCancelTextSize(0f)
            .setTitle(resources.getString(CommonR.string.br_hint))
            .setMessageText(resources.getString(R.string.course_nethint))
            .setCancelable(true)
            .setTitleTextColor(CommonR.color.br_color_333333)
            .setOkTextColor(CommonR.color.br_color_666666)
            .setCancelTextColor(CommonR.color.br_color_666666)
            .setCancelBold(CommonR.color.br_color_333333)
            .setCancelText(resources.getString(CommonR.string.br_back))
            .setOkText(resources.getString(R.string.continue_backup))
            .setCancelClickListener {
                this.downloading = false
            }
            .setDismissListener { this.downloading = false }
            .setOkClickListener {
                downloadCourse(item)
            }.create().show()
    }

    fun downloadCourse(item: Course) {
        mFlProgress.visibility = View.VISIBLE
        mDoExercise.visibility = View.GONE
        // Sets the flag itself because this path is reached from the dialog as well as from
        // startDownload.
        downloading = true
        //下载资源
        DownloadCourseService.startDownload(MainApplication.application, item.source)
        // While the service downloads, the main activity's voice entry is hidden.
        val activity = activity
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).setMainVoiceVisible(false)
        }
    }

    override fun selectFragment(init: Boolean) {
        super.selectFragment(init)
        showTitleRes(R.string.courselist_title)
        showMessageRes(R.string.health_course_recom_tips)
    }

    companion object {
        /**
         * The bundle keys "course" and "download" must match the ones read in initViews.
         */
        fun newInstance(course: Course, download: Boolean = false): CourseDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable("course", course)
            bundle.putBoolean("download", download)
            val fragment = CourseDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
