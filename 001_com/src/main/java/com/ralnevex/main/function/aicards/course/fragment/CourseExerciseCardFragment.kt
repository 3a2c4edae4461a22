/*
 * Runs a course exercise as a sequence of audio parts read from a local course directory. Each
 * part is first announced by text-to-speech, then its audio file plays through the shared
 * MPlayerHelper while a ring and a label count down the remaining time. initArguments reads the
 * newInstance arguments, and onShareUrlReady flattens the delivered course into allParts and seeds
 * playedParts with the first part. EventBus events drive the loop: progress events update the
 * countdown, and a successful CharacterChangedEvent advances to the next part. Once every part has
 * been played, the exercise is recorded if it was not already and the share card opens, while a
 * screen wake lock, audio focus listener and exit confirmation surround playback.
 */
package com.ralnevex.main.function.aicards.course.fragment

import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.AudioFocusManager as AudioFocusHelper
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.CharacterChangedEvent
import com.ralnevex.insurance.customer.CourseContent
import com.ralnevex.insurance.customer.CourseExer
import com.ralnevex.insurance.customer.CourseExercisePresenter
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.shared.RefreshEvent
import com.ralnevex.insurance.customer.ShareRecordView
import com.ralnevex.insurance.customer.SkinListener
import com.ralnevex.insurance.customer.StatusHolder
import com.ralnevex.insurance.customer.TimeWindow
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsCallback
import com.ralnevex.insurance.customer.TtsManager
import com.shared.launchMain
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.course.service.ExerCourseService
import com.ralnevex.main.function.aicards.healthcheck.widget.RoundProgressBarWithNumber
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.math.abs

@SensorsDataFragmentTitle(title = "健康课程练习")
class CourseExerciseCardFragment :
    BaseJaneCardFragment<CourseExercisePresenter>(),
    ShareRecordView {
    /**
     * 课程资源所在目录
     */
    private lateinit var coursePath: String

    /**
     * Parts started so far, in order; the last entry is the current part, and the size is its
     * one-based number, which also serves as the index of the next part in allParts.
     */
    private val playedParts: ArrayList<CourseContent> = ArrayList<CourseContent>()

    /**
     * Every part of the course in play order, flattened from the single course handed to
     * onShareUrlReady.
     */
    private val allParts: ArrayList<CourseContent> = ArrayList<CourseContent>()
    /**
     * True once the exercise counts as recorded, either from isExercised in initArguments or after
     * playNextPart records it; playNextPart calls recordExercise only while this is false.
     */
    private var shareRequested = false
    /**
     * Set when playNextPart finds no parts left; after that, exit skips the confirmation dialog
     * and isChecked2 no longer intercepts.
     */
    private var isAllPartsDone = false
    private var playbackPending = false
    private var playerHelper: MPlayerHelper? = null
    // Kept here, as AudioFocusHelper holds its listeners weakly, and removed at destroy.
    private var focusListener: SkinListener? = null
    private lateinit var title: String
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set when the fragment closes itself, by a confirmed exit or by the data-error path, so
     * isChecked2 stops showing the dialog.
     */
    private var isFinished = false
    private var courseId = 0
    private var autoPlay = false
    /**
     * Length in milliseconds of the current part's audio; it is replaced only when a new reading
     * differs by at least 500 ms, so smaller differences are ignored.
     */
    private var duration: Long = 0


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onPlayProgress(event: TimeWindow) {
        // The event's endTime is taken as the played position. For example, a duration of 60000 ms
        // and a position of 15000 give progress (45000*100/60000) = 75, and the label shows 45 s
        // remaining over 60 s total, each formatted with the h:m:s pattern.
        var pos = event.endTime.toInt()
        val videoDuration = if (playerHelper != null) playerHelper!!.duration.toLong() else 0L
        if (duration != videoDuration && abs(duration - videoDuration) >= 500) {
            duration = videoDuration
        }
        // Clamps the position so the remaining time never goes negative when the reported position
        // runs past the known duration.
        if (pos > duration) {
            pos = duration.toInt()
        }
        // Guards the division; with a zero duration the ring keeps its previous value, but the
        // label is still written.
        if (duration != 0L) {
            mProgressWithNumber!!.setProgress(((duration - pos) * 100 / duration).toInt())
        }
        mProgressDesc!!.text =
            DateFormatUtils.formatWithPattern((duration - pos) / 1000, "h:m:s") +
                "/" + DateFormatUtils.formatWithPattern(duration / 1000, "h:m:s")
    }

    /**
     * Releases any lock still held, so the fragment holds at most one screen lock at a time.
     */
    fun acquireScreenWakeLock() {
        if (wakeLock != null && wakeLock!!.isHeld()) {
            wakeLock!!.release()
        }
        // 保持屏幕常亮，直到本段播放结束后再延长15秒
        val screenLock = powerManager!!.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "lejane:DoNotDimScreen"
        )
        // The timeout is the part length plus 15 s; with a duration of 0 the lock lasts only 15 s.
        screenLock.acquire(duration + 15000)
        wakeLock = screenLock
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayStateChanged(event: StatusHolder) {
        // Only status 1 pauses; every other status is ignored.
        if (event.status == 1) {
            pausePlayback()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEvent) {
        // Rebinding restarts the current part's audio from the beginning and takes a new wake
        // lock.
        bindCurrentPart()
    }

    override fun initViews() {
        super.initViews()
        // Any audio focus change pauses playback and shows the play control.
        AudioFocusHelper.addListener(object : SkinListener {
            override fun onChanged() {
                pausePlayback()
            }
        }.also { focusListener = it })
    }


    /**
     * Clears progress so initArguments starts from empty part lists; audio that is playing is
     * stopped, while a paused player is left as it is.
     */
    fun resetState() {
        playedParts!!.clear()
        allParts!!.clear()
        shareRequested = false
        isAllPartsDone = false
        playbackPending = false

        if (playerHelper != null && playerHelper!!.isPlaying) {
            playerHelper!!.stop()
        }
    }

    fun playOrResume() {
        // Resumes only a player that is not playing and whose position is neither 0 nor 1; every
        // other case, including a null player, goes to refreshUi, which rebinds the current part
        // and plays it from the start.
        if (playerHelper != null &&
            !playerHelper!!.isPlaying &&
            playerHelper!!.getCurrentPosition() != 0 && playerHelper!!.getCurrentPosition() != 1
        ) {
            playerHelper!!.startPlay()
            mPlayControl!!.setVisibility(View.GONE)
        } else {
            refreshUi()
        }
    }

    fun playNextPart() {
        if (playerHelper != null) {
            playerHelper!!.stop()
        }

        // For example, with three parts, finishing the third leaves playedParts.size at 3, which
        // is >= 3, so the exercise ends here.
        if (playedParts!!.size >= allParts!!.size) {
            isAllPartsDone = true
            // Both branches stop audio and open the share card; only the branch where
            // shareRequested is still false records the exercise.
            if (!shareRequested) {
                presenter?.recordExercise(courseId)
                shareRequested = true
                stopPlayback()
                startFragment(CourseShareCardFragment.newInstance(courseId, title))
            } else {
                stopPlayback()
                startFragment(CourseShareCardFragment.newInstance(courseId, title))
            }
            return
        }

        // playedParts.size is the index of the next unplayed part: with three parts and one
        // already played, allParts[1] becomes part two.
        val part = allParts!![playedParts!!.size]
        part.isPlaying = true
        // Status 4 here differs from the status 1 that onShareUrlReady gives the first part.
        part.status = 4
        playedParts!!.add(part)

        // The spoken text carries only the part number, while the shown text carries both the
        // total and the current number, for example 3 and 2.
        val secondaryText = String.format(
            getString(R.string.follow_music_execise_x_part),
            playedParts!!.size
        )
        val primaryText = String.format(
            getString(R.string.mult_course_execise_x_part),
            allParts!!.size, playedParts!!.size
        )
        showMessage3(primaryText)
        // playVoice loads the new part's image and probes its duration before the announcement;
        // the part's audio starts from the TTS callback or directly from refreshUi.
        playVoice(secondaryText)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartFinished(event: CharacterChangedEvent) {
        // Unsuccessful events are ignored and leave the current part in place.
        if (event.success) {
            mProgressWithNumber!!.setProgress(100)
            playNextPart()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        mTitle!!.setText(getResources().getString(R.string.courseexercise_tile))
        // The player is a shared instance, so anything it was already playing is stopped before
        // this course starts.
        playerHelper = MPlayerHelper.instance
        if (playerHelper != null) {
            playerHelper!!.stop()
        }
        initArguments()
        // Tapping the image toggles between pause and resume.
        mImage!!.setOnClickListener { _ ->
            if (playerHelper?.isPlaying!!) {
                pausePlayback()
            } else {
                playOrResume()
            }
        }
        // Cancelling the card goes through the same confirmation as the back path.
        cardHelper.onCancelCallback = {
            if (context != null) {
                showExitConfirm()
            }
        }
        val secondaryText: String
        var primaryText: String
        // With a single part, neither text carries part numbering; otherwise the spoken text names
        // the current part and the shown text also names the total.
        if (allParts!!.size == 1) {
            primaryText = getString(R.string.follow_music_execise)
            secondaryText = primaryText
        } else {
            primaryText = getString(R.string.follow_music_execise_x_part)
            secondaryText = String.format(primaryText, playedParts!!.size)
            primaryText = getString(R.string.mult_course_execise_x_part)
            primaryText = String.format(primaryText, allParts!!.size, playedParts!!.size)
        }
        showMessage3(primaryText)

        showTitleRes(R.string.health_courseexercise_tile)
        // This first playVoice ends either with the current part playing or, if playedParts is
        // still empty, with the delayed data-error close in loadCurrentPart.
        playVoice(secondaryText)
        mProgressWithNumber!!.setStrokeCap(true)
    }

    fun stopPlayback() {
        // Exceptions from stopping the player or TTS are printed and swallowed, so the exit and
        // completion paths still go on to close or open the share card.
        try {
            if (playerHelper != null) {
                playerHelper!!.stop()
            }
            TtsManager.stop()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    fun playVoice(txt: String?) {
        // Runs before speaking, so the image load and the duration probe start while the
        // announcement plays.
        loadCurrentPart()

        // Without a usable TTS engine, the part audio starts at once through refreshUi; with one,
        // FragmentCallback starts it when speech succeeds or fails.
        if (canShowToast()) {
            if (TtsManager.isEngineReady()) {
                TtsManager.speak(
                    MainApplication.getApplication(),
                    txt,
                    FragmentCallback(this)
                )
                return
            }
        }

        refreshUi()
    }

    override fun onShareUrlReady(ce: CourseExer, dir: String) {
        // An empty dir keeps the path taken from the arguments.
        if (dir.length != 0) {
            coursePath = dir
        }
        val courseList = ce.course
        // Only a response with exactly one course is used; any other count adds nothing to
        // allParts.
        if (courseList != null && courseList.size == 1) {
            for (subject in courseList) {
                val contentList = subject.content
                if (contentList != null) {
                    for (content in contentList) {
                        // Copies the course-level hints and image name, plus the subject's title
                        // and order, onto every part.
                        content.headHint = ce.headHint
                        content.readyHint = ce.readyHint
                        content.completeHint = ce.completeHint
                        content.completeDes = ce.completeDes
                        content.courseImageName = ce.courseImageName
                        content.coursetitle = subject.coursetitle
                        content.courseorder = subject.courseorder
                        allParts!!.add(content)
                    }
                }
            }
            mTotalCourseNum!!.setText(allParts!!.size.toString() + "")
            mCurrentCourseNum!!.setText("1")
            // Seeds playedParts with the first unplayed part at status 1, so the first playVoice
            // has a current part; with no content this returns without seeding.
            val courseContent = allParts!!.getOrNull(playedParts!!.size) ?: return
            courseContent.isPlaying = false
            courseContent.status = 1
            playedParts!!.add(courseContent)
        }
    }


    override fun isChecked2(): Boolean {
        // Returns true after opening the exit confirmation while the exercise is still running;
        // once the fragment is finished or every part is done, it returns false.
        if (context != null && !isFinished && !isAllPartsDone) {
            showExitConfirm()
            return true
        } else {
            return false
        }
    }

    fun initArguments() {
        // The reset runs first so parts and flags from an earlier run are cleared before the new
        // arguments are read.
        resetState()
        var isExcercised: Boolean
        val main = arguments
        if (main != null) {
            title = main.getString("title") ?: ""
            courseId = main.getInt("courseId", 0)
            coursePath = main.getString("path") ?: ""
        }
        setTitleText()
        val healthCourse = String.format(getString(R.string.course_x_prepared), title)
        showMessage3(healthCourse)
        showToast(healthCourse)
        presenter?.searchCourseFile(coursePath)

        // A null presenter counts as not exercised.
        isExcercised = presenter?.isExercised(courseId) == true
        shareRequested = isExcercised
        val activity = getContext()
        // Without a context, the course sync request is skipped.
        if (activity == null) {
            return
        }

        ExerCourseService.requestCourseSync(activity)
    }

    @SuppressLint("SetTextI18n")
    fun loadCurrentPart() {
        // An empty part list means there is nothing to play: after 500 ms a data-error toast is
        // shown and the fragment closes, with isFinished set so the exit is not intercepted.
        if (playedParts!!.isEmpty()) {
            if (context != null) {
                val loop = context!!.getMainLooper()
                if (loop != null) {
                    val handler = Handler(loop)
                    handler.postDelayed(
                        {
                            ToastUtil.showToast(R.string.data_error)
                            isFinished = true
                            close()
                        },
                        500
                    )
                }
            }
        } else {
            try {
                val part = playedParts!!.get(playedParts!!.size - 1)

                val url = part.contentImageName
                if (url != null) {
                    val file = File(coursePath, url)
                    if (file.exists()) {
                        val uri = Uri.fromFile(file)
                        AvatarLoader.loadUriCircle(uri, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, mImage)
                    }
                }

                // A throwaway MediaPlayer only probes the file's duration; it is released on error
                // or right after preparation and never plays.
                val player = MediaPlayer()
                player.setOnErrorListener { _, _, _ ->
                    player.release()
                    true
                }
                // A failing data source releases the player before the exception is rethrown; an
                // IOException is then caught by the outer handler, while other exceptions
                // propagate.
                try {
                    player.setDataSource("$coursePath${File.separator}${part.radioName}")
                } catch (throwable: Exception) {
                    player.release()
                    throw throwable
                }
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player.setOnPreparedListener { _ ->
                    val videoDuration = player.getDuration().toLong()
                    // For example, a stored duration of 0 and a 62000 ms file set duration to
                    // 62000 and the label to 0:0 over 62 s in h:m:s form.
                    if (duration != videoDuration && abs(duration - videoDuration) >= 500) {
                        duration = videoDuration
                        mProgressDesc!!.text =
                            ("0:0" + "/" + DateFormatUtils.formatWithPattern(duration / 1000, "h:m:s"))
                    }
                    player!!.stop()
                    player!!.release()
                }
                player.prepareAsync()
            } catch (throwable: IOException) {
                throwable.printStackTrace()
            }
        }
    }

    fun pausePlayback() {
        val needPause = playerHelper?.isPlaying!!
        // pause is called only while playing, so this never resumes playback. The play
        // control is shown either way.
        if (needPause) {
            playerHelper?.pause()
        }
        mPlayControl!!.setVisibility(View.VISIBLE)
    }

    fun showExitConfirm() {
        // Once every part is done, leaving needs no confirmation.
        if (isAllPartsDone) {
            stopPlayback()
            close()
        } else {
            val sure = getResources().getString(com.ralnevex.common.R.string.br_sure)
            val cancel = getResources().getString(com.ralnevex.common.R.string.br_cancel)
            val secondaryText = getResources().getString(R.string.courseexercise_backhint)
            // OK marks the fragment finished, stops audio and closes; cancel only dismisses the
            // dialog and leaves playback as it is.
            AppDialog.Builder(context)
                .setCancelLayoutMode(AppDialog.defaultMessageStyle)
                .setTitleVisibility(View.GONE)
                .setTitle(getResources().getString(com.ralnevex.common.R.string.br_hint))
                .setMessageText(secondaryText)
                .setTitleTextColor(com.ralnevex.common.R.color.br_color_333333)
                .setMessageTextColor(com.ralnevex.common.R.color.br_color_666666)
                .setCancelTextColor(com.ralnevex.common.R.color.br_color_333333)
                .setOkTextColor(com.ralnevex.common.R.color.br_color_333333)
                .setOkText(sure)
                .setCancelText(cancel)
                .setOkClickListener { _ ->
                    isFinished = true
                    stopPlayback()
                    close()
                }
                .setCancelClickListener { _ ->
                }
                .create()
                .show()
        }
    }


    fun bindCurrentPart() {
        // Nothing is bound while playedParts is empty.
        val part = playedParts!!.lastOrNull() ?: return
        // A missing image file leaves the image view unchanged.
        val url = part.contentImageName
        if (url != null) {
            val file = File(coursePath, url)
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                AvatarLoader.loadUriCircle(uri, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249, mImage)
            }
        }
        mTotalCourseNum!!.setText(allParts!!.size.toString() + "")
        mCurrentCourseNum!!.setText(playedParts!!.size.toString() + "")
        val activity = getContext()
        if (activity != null && playerHelper != null) {
            // Starts the current part's file on the shared player; without a context or a player
            // nothing plays, but the counters, play control and wake lock are still updated.
            playerHelper!!.play(activity, "$coursePath${File.separator}${part.radioName}")
        }
        mPlayControl!!.setVisibility(View.GONE)
        // The wake lock is taken after play, using the duration known at that point.
        acquireScreenWakeLock()
    }

    fun setTitleText() {
        mTitle!!.text = title
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_course_exercise_card
    }

    override fun createPresenter(): CourseExercisePresenter {
        return CourseExercisePresenter(this)
    }

    override fun isShowHeader(): Boolean {
        // The header follows autoPlay, which starts as false.
        return autoPlay
    }

    override fun isAnimateOnTransition(): Boolean {
        return true
    }

    fun isCardEnabled(): Boolean {
        return cardEnabled
    }

    override fun onPause() {
        // The lock is released on pause so a paused fragment does not keep the screen on; the next
        // bindCurrentPart takes a new lock.
        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stopping the fragment pauses audio and shows the play control.
        pausePlayback()
    }

    override fun onDestroy() {
        // Removes the listener registered in initViews.
        focusListener?.let { AudioFocusHelper.removeListener(it) }
        super.onDestroy()
    }

    /**
     * Holds the fragment weakly, so a pending TTS callback does not keep it alive; both success
     * and error start the part audio, so a failed announcement still plays the part.
     */
    class FragmentCallback(fragment: CourseExerciseCardFragment) : TtsCallback {
        private val fragmentRef: WeakReference<CourseExerciseCardFragment>

        init {
            fragmentRef = WeakReference<CourseExerciseCardFragment>(fragment)
        }

        override fun onSuccess() {
            val f = fragmentRef.get()
            if (f != null) {
                f.startRadio()
            }
        }

        override fun onError() {
            val f = fragmentRef.get()
            if (f != null) {
                f.startRadio()
            }
        }

        override fun onStart() {
        }

        override fun onStop() {
        }
    }

    companion object {
        /**
         * The keys written here are the ones initArguments reads back.
         */
        fun newInstance(title: String, path: String, courseId: Int): CourseExerciseCardFragment {
            val rs = CourseExerciseCardFragment()
            val arg = Bundle()
            arg.putString("title", title)
            arg.putString("path", path)
            arg.putInt("courseId", courseId)
            rs.setArguments(arg)
            return rs
        }
    }
    val mTitle: TextView by bindView(R.id.title)
    val mImage: ImageView by bindView(R.id.image)
    val mProgressDesc: TextView by bindView(R.id.progress_desc)
    val mPlayControl: RelativeLayout by bindView(R.id.play_control)
    val mProgressWithNumber: RoundProgressBarWithNumber by bindView(R.id.progress)
    val mCurrentCourseNum: TextView by bindView(R.id.currentCourseNum)
    val mTotalCourseNum: TextView by bindView(R.id.totalCourseNum)

    fun refreshUi() {
        bindCurrentPart()
    }

    /**
     * Runs refreshUi through launchMain, which FragmentCallback relies on when it calls this from
     * the TTS callback.
     */
    fun startRadio() {
        launchMain {
            refreshUi()
        }
    }

    private val cardEnabled = true

    /**
     * Created on first use from the application; acquireScreenWakeLock is its only user in this
     * class.
     */
    val powerManager: PowerManager by lazy {
        var pm = NetworkUtils.getPowerManager(MainApplication.getApplication())
        pm
    }
    private val anim = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    /**
     * The header animation is fixed to HEALTH_BROADCAST.
     */
    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return anim
    }
}
