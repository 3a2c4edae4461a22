package com.ralnevex.insurance.customer

/**
 * Implementers must also provide every member of KnowledgeCardShareView.
 */
interface TaskProgressListener : KnowledgeCardShareView {
    /**
     * 任务完成度改变回调
     * @param taskProgress 任务完成度
     */
    fun onProgress(taskProgress: Int)
}
