package com.ralnevex.insurance.customer

import java.util.Collections

/**
 * The urls being downloaded (course files, skins, app updates): a download registers its url when it
 * starts and removes it when it ends, so a second request for the same url is not started twice.
 */
object DownloadTasks {
    private val tasks: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /** Registers url; false when it is null or already being downloaded. */
    @JvmStatic
    fun addTask(url: String?): Boolean = url != null && tasks.add(url)

    @JvmStatic
    fun removeTask(url: String?) {
        if (url != null) tasks.remove(url)
    }

    @JvmStatic
    fun isTaskRunning(url: String?): Boolean = url != null && tasks.contains(url)
}
