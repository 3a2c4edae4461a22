/*
 * Runs a wrapped Runnable as a submitted task, and always resets taskContext afterwards, even when
 * the block throws.
 */
package com.ralnevex.insurance.customer

/**
 * 将 runnable 包装成任务的类
 */
class RunnableTask(val block: Runnable, submissionTime: Long, taskContext: ItemSource) :
    SubmittedTask(submissionTime, taskContext) {

    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.reset()
        }
    }

    override fun toString(): String =
        "Task[${block.simpleClassName()}@${block.identityHexAddress()}, $submissionTime, $taskContext]"
}
