/*
 * Offers to resume unfinished app downloads from the main screen. checkCondition reads download
 * records from AnswerDatabase and keeps those whose status is not 0, 1 or 8 in talks. showView
 * then shows a confirm dialog on MainFragment. Continuing resets each kept record to status 3 and
 * starts DownloadAppService with the first one. Cancelling wipes all download records and leftover
 * .tmp files. Both outcomes run through TaskExecutor2, and checkCondition must fill talks before
 * the OK button can act.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.ralnevex.common.task.ViewTaskCheckResult
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.main.function.main.fragment.MainFragment
import com.google.gson.Gson
import java.io.File

class DownloadHintTask : ViewTask() {

    /**
     * Holds the records picked by the last checkCondition call, and is null until that call runs.
     */
    var talks: List<DownloadAppEntity>? = null

    companion object {

        // 清空下载记录, 并删除下载目录中残留的 .tmp 临时文件
        private fun clearTempFiles() {
            AnswerDatabase.getInstance().deleteAll(DownloadAppEntity::class.java)
            val file = File(AppDirs.apksDir)
            if (file.exists()) {
                if (file.exists()) {
                    // Errors on one file are swallowed so the loop still tries the rest.
                    file.listFiles()?.forEach {
                        try {
                            if (it.isFile && it.name.endsWith(".tmp")) {
                                it.delete()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    override suspend fun checkCondition(taskContainer: TaskContainer): ViewTaskCheckResult {
        // For example, statuses 0, 3, 8 and 5 leave the 3 and 5 records, so the task is shown.
        talks = AnswerDatabase.getInstance().loadAll(DownloadAppEntity::class.java)
            .filter { it.status != 0 && it.status != 1 && it.status != 8 }
        return toCheckResult(!talks.isNullOrEmpty())
    }

    override fun showView(taskContainer: TaskContainer, viewDismissCallback: () -> Unit) {
        (taskContainer as? MainFragment)?.run {
            context?.run context@{
                val contentString = getString(R.string.downloadapp_main_hint)
                DialogUtils.showConfirmDialog(
                    this, "", contentString, "",
                    getString(com.ralnevex.common.R.string.br_cancel),
                    getString(R.string.goon),
                    cancelClickListener = {
                        clearTempFilesAsync()
                    },
                    onCancelListener = {
                        clearTempFilesAsync()
                    },
                    onDismissListener = {
                        viewDismissCallback()
                    },
                    okClickListener = {
                        talks?.run {
                            // Uses the list from checkCondition, so if talks is still null nothing
                            // starts.
                            startDownloadTasksAsync(this@context, this)
                        }
                    }

                ).apply {
                    window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)
                }.show()
            }
        }
    }

    override fun getTargetActivities(): List<Class<out TaskContainer>>? {
        return listOf(MainFragment::class.java)
    }


    fun startDownloadTasksAsync(context: Context, lst: List<DownloadAppEntity>) {
        TaskExecutor2.getInstance().execute {
            startDownloadTasks(lst, context)
        }
    }

    fun clearTempFilesAsync() {
        TaskExecutor2.getInstance().execute {
            clearTempFiles()
        }
    }

    // 将未完成的下载重新加入下载服务, 并以第一条记录启动服务
    private fun startDownloadTasks(lst: List<DownloadAppEntity>, context: Context) {
        // Cancelled entries are reset first, and then every kept record is marked status 3 and
        // saved.
        AnswerDatabase.getDownloadDb().resetCancelledEntities()
        lst.forEach {
            it.status = 3
            AnswerDatabase.getInstance().update(it)
        }
        // Only the first record is handed to the service, as JSON, so lst must not be empty or
        // this index throws.
        DownloadAppService.startDownloadService(context, Gson().toJson(lst[0]))
    }

}
