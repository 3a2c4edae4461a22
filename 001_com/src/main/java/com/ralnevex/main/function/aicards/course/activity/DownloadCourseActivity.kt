/*
 * Downloads a course archive named by the "source" extra, shows its progress, then unzips it into
 * the course directory. initView sets the first screen from the network state, and initData starts
 * the presenter's download when a source exists. Results come back as CourseDownloadEvent codes on
 * the main thread: 1 updates progress, 3 shows the finished hint, and 2 unzips. A successful
 * unzip, the back key, the close button and the OK text all go through cancelDownload. That method
 * sets isClose, cancels the presenter's download for the source, and finishes the activity.
 */
package com.ralnevex.main.function.aicards.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.CourseDownloadEvent
import com.ralnevex.insurance.customer.CourseDownloadPresenter
import com.ralnevex.insurance.customer.LineChartDataSource
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils2
import com.shared.ZipUtils
import com.ralnevex.main.R
import java.io.File
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadCourseActivity : BaseActivity<CourseDownloadPresenter>(), LineChartDataSource {
    companion object Factory {
        /**
         * Of these extras, only "source" is read back in this class.
         */
        fun newIntent(context: Context?, source: String?,infoUrl:String?, title:String?,courseId:Int): Intent {
            return Intent(context, DownloadCourseActivity::class.java).putExtra("source", source).putExtra("infourl", infoUrl).putExtra("title",
                title).putExtra("courseId",courseId)
        }
    }

    /**
     * 返回键按下时取消下载并关闭页面，其余按键事件交给 super 处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true stops the default back handling, so the page closes only through
        // cancelDownload, which also stops the download.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            cancelDownload()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun cancelDownload() {
        // Set before finish so that a code-3 event arriving afterwards does not update views of a
        // closing page.
        isClose=true
        presenter?.cancelDownload(source)
        this@DownloadCourseActivity.finish()
    }

    val ibDownloadClose: ImageButton by bindView(R.id.ib_download_close)
    val tvDownloadHint: TextView by bindView(R.id.tv_download_hint)
    val pbDownloadProgress: ProgressBar by bindView(R.id.pb_download_progress)
    val tvDownloadOk: TextView by bindView(R.id.tv_download_ok)
    val viewLine: View by bindView(R.id.view_download)
    var source: String? = null
    /**
     * Becomes true only in cancelDownload and is never reset.
     */
    var isClose=false
    /**
     * Runs on the main thread, so the views are updated directly without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: CourseDownloadEvent) {
        Logger.logMessage("收到了通知 code=" + event.code)
        if (event.code == 1) {
            updateProgress(event.progress)
        } else if (event.code == 3 ) {
            if (!isClose){
            pbDownloadProgress?.visibility = View.GONE
            tvDownloadOk?.visibility = View.VISIBLE
            viewLine?.visibility = View.VISIBLE
            tvDownloadHint?.setText(resources.getString(R.string.courselist_download_hint2))}
        } else if (event.code == 2) {
            // 解压到课程目录，成功后关闭页面
            val file = File(AppDirectories.courseV2Dir.absolutePath, source!!.substring(source!!.indexOf(File.separator) + 1))
            // Extracts into the same course directory that holds the archive.
            ZipUtils.unzip(file, AppDirectories.courseV2Dir.absolutePath, event.url.hashCode(), object : ZipUtils.UnzipCallback {
                override fun onError() {
                    Logger.logMessage("解压下载异常===")
                    try {
                        // Removes the archive after a failed extraction, then shows the same
                        // finished hint and OK button as code 3.
                        if (file.exists()) {
                            file.delete()
                        }
                        pbDownloadProgress?.visibility = View.GONE
                        tvDownloadOk?.visibility = View.VISIBLE
                        viewLine?.visibility = View.VISIBLE
                        tvDownloadHint?.setText(resources.getString(R.string.courselist_download_hint2))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onSuccess() {
                    Logger.logMessage("解压下载完成")
                    // Closing goes through cancelDownload, so the presenter is also told to cancel
                    // this source after extraction succeeds.
                    cancelDownload()
                }
            })
        }
    }
    override fun initData(savedInstanceState: Bundle?) {

        source = intent.getStringExtra("source")
        // The download starts only when both a network connection and a non-empty source exist. An
        // exception from the presenter is only printed, so the progress UI stays as initView left
        // it.
        if (NetworkUtils2.isNetworkConnected(this) && !TextUtils.isEmpty(source)) {
            try {
                presenter?.downloadCourse(source)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            pbDownloadProgress?.visibility = View.GONE
            tvDownloadOk?.visibility = View.VISIBLE
            tvDownloadHint?.setText(resources.getString(R.string.courselist_download_hint3))
        }

    }

    override fun getLayoutId2(): Int
        = R.layout.activity_coursedownload

    override fun updateProgress(progress: Int) {
        pbDownloadProgress?.progress = progress
    }

    override fun initView() {
        // Sets the starting state before initData runs. Without a network connection, the OK text
        // and hint3 are shown at once.
        if (NetworkUtils2.isNetworkConnected(this)) {
            pbDownloadProgress?.visibility = View.VISIBLE
            tvDownloadOk?.visibility = View.GONE
            viewLine?.visibility = View.GONE
            tvDownloadHint?.setText(resources.getString(R.string.courselist_download_hint1))
        } else {
            pbDownloadProgress?.visibility = View.GONE
            tvDownloadOk?.visibility = View.VISIBLE
            viewLine?.visibility = View.VISIBLE
            tvDownloadHint?.setText(resources.getString(R.string.courselist_download_hint3))
        }
        // Both the close button and the OK text leave through cancelDownload, so the same
        // cancel-and-finish path is used everywhere.
        ibDownloadClose?.setOnClickListener {
            cancelDownload()
        }

        tvDownloadOk?.setOnClickListener {
            cancelDownload()
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun createPresenter(): CourseDownloadPresenter {
        return CourseDownloadPresenter(this)
    }

}
