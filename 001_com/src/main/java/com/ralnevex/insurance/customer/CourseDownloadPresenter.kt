/*
 * Presenter that starts a course download by passing its context and the course id to
 * DownloadCourseService, and cancels it by handing a tag to OkHttpUtils.cancelTag. Its success,
 * error and refresh callbacks do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.course.service.DownloadCourseService
import com.zhy.http.okhttp.OkHttpUtils

class CourseDownloadPresenter(baseView: LineChartDataSource) : BasePresenter<ApiResponse<*>, LineChartDataSource>(baseView) {
    override fun onSuccess(response: ApiResponse<*>) {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onRefresh() {

    }
    /**
     * 取消下载任务
     */
    fun cancelDownload(tag: String?) {
        Logger.logMessage("取消了下载=================")
        try { //作为下载任务的tag
            // Any exception from cancelling is printed and swallowed, so the caller never sees a
            // failed cancel.
            OkHttpUtils.getInstance().cancelTag(tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 下载课程
     */
    fun downloadCourse(courseId: String?) {
        DownloadCourseService.startDownload(context,courseId)
    }

}
