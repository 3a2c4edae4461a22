/*
 * Keeps a per-day record of exercised course numbers in one preference string shaped like
 * <today>_<c1>,<c2>, and finds a course.txt under a directory to parse into CourseExer for the
 * view. searchCourseFile walks the tree, and loadCourseFile reads and parses the match. The view's
 * onShareUrlReady then gets the result along with the file's folder. The BasePresenter result
 * callbacks do nothing here.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.util.DateFormatUtils as DateUtils2
import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class CourseExercisePresenter(baseView: ShareRecordView) : BasePresenter<BaseEntity3<*>, ShareRecordView>(baseView) {

    override fun onError(code: Int, msg: String?) {

    }

    override fun onFinish() {

    }

    override fun onSuccess(datas: BaseEntity3<*>?) {
    }

    /**
     * True only when the stored string contains today's formatted date anywhere and, split on _
     * into exactly two parts, its second part's comma list holds the course; for <today>_3,7,
     * course 7 gives true and course 1 gives false.
     */
    fun isExercised(course: Int): Boolean {
        val PREF_KEY_COURSE_EXERCISE = "course_exercise_flag"
        val flagStr = PrefsHelper.getDefault().getString(PREF_KEY_COURSE_EXERCISE, "")
        if (TextUtils.isEmpty(flagStr)) {
            return false
        }
        val today = DateUtils2.formatNow(DateUtils2.date.get())
        if (!flagStr!!.contains(today!!)) {
            return false
        }
        val cont = flagStr.split("_")
        if (cont.size == 2) {
            val courseExerciseFlag = cont[1].split(",")
            for (cour in courseExerciseFlag) {
                if (cour == course.toString()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Rewrites the value as <today>_course when it is empty, from another day or not two parts;
     * otherwise appends ,course once, so <today>_3 plus 7 becomes <today>_3,7 and recording 3
     * again writes nothing.
     */
    fun recordExercise(course: Int) {
        val PREF_KEY_COURSE_EXERCISE = "course_exercise_flag"
        val flagStr = PrefsHelper.getDefault().getString(PREF_KEY_COURSE_EXERCISE, "")
        val today = DateUtils2.formatNow(DateUtils2.date.get())
        if (TextUtils.isEmpty(flagStr)) {
            PrefsHelper.getDefault().putString(PREF_KEY_COURSE_EXERCISE, "${today}_$course")
            return
        } else if (!flagStr!!.contains(today!!)) {
            PrefsHelper.getDefault().putString(PREF_KEY_COURSE_EXERCISE, "${today}_$course")
            return
        }
        val cont = flagStr.split("_")
        if (cont.size != 2) {
            PrefsHelper.getDefault().putString(PREF_KEY_COURSE_EXERCISE, "${today}_$course")
            return
        }
        val courseExerciseFlag = cont[1].split(",")
        var needAdd = true;
        for (cour in courseExerciseFlag) {
            if (cour == course.toString()) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            PrefsHelper.getDefault().putString(PREF_KEY_COURSE_EXERCISE, "$flagStr,$course")
        }
    }

    /**
     * 加载课程文件
     */
    fun loadCourseFile(file: File?) {
        if (file == null || !file.exists() || !file.isFile) {
            return
        }
        try {
            val json = FileUtils.readFile(file)
            val courseExer = Gson().fromJson<CourseExer>(json, object : TypeToken<CourseExer>() {}.type)
            // A file without a parent skips the callback; read and parse failures are caught and
            // printed.
            baseView?.onShareUrlReady(courseExer!!, file.parent ?: return)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索课程文件（course.txt）
     */
    fun searchCourseFile(dir: String) {
        searchFile(dir, "course.txt")
    }

    /**
     * 目录搜索文件
     */
    fun searchFile(parentPath: String, fileName: String) {

        try {
            val files = File(parentPath).listFiles()
            if (files != null && files.isNotEmpty()) {
                // Subdirectories are searched as they are met; the return is non-local and ends
                // this directory's scan once the file is found, while calling levels keep scanning
                // their other entries.
                files.forEach {
                    if (it.isDirectory) {
                        searchFile(it.absolutePath, fileName)
                    } else if (it.isFile && fileName == it.name) {
                        loadCourseFile(it)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
