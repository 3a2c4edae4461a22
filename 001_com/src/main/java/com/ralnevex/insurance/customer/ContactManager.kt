/*
 * Keeps a per-user listen history in LocalStore.answerDao, with at most one row per answer id for
 * a user. saveRadio inserts or refreshes a row from an ExpertRadioEntity, and after a new insert
 * it trims the user's list to 200 rows. saveAnswers moves rows stored under user id 0 to the
 * current user. Every operation reads AccountSession.currentUser when it is called, so results
 * follow whoever is signed in at that moment.
 */
package com.ralnevex.insurance.customer

import java.util.ArrayList

/**
 * 收听管理
 */
object ContactManager {
    /**
     * Runs a new DAO query on each access; nothing is cached.
     */
    @JvmStatic
    val all2: List<ListenHistoryEntity>
        get() {
            val userId = AccountSession.currentUser.userId
            return LocalStore.answerDao().listByUserId(userId)
        }

    fun saveRadio(radio: ExpertRadioEntity) {
        val userId = AccountSession.currentUser.userId
        val radioHistory: ListenHistoryEntity?
        val answer = radio.answer
        // A radio with no answer is ignored, and nothing is written.
        if (answer != null) {
            radioHistory = LocalStore.answerDao().findAnswerHistory(userId, answer.answerId)
            if (radioHistory == null) {
                val listen = ListenHistoryEntity()
                fillAnswer(listen, radio)
                LocalStore.answerDao().insert(listen)
                // Trimming follows inserts only, because an update does not change the row count.
                trimToLimit()//超过200条时删除多余的记录
            } else {
                fillAnswer(radioHistory, radio)
                LocalStore.answerDao().update(radioHistory)
            }

        }
    }

    /**
     * 填充数据
     *
     * @param listen      收听记录
     * @param expertRadio 电台数据
     */
    private fun fillAnswer(listen: ListenHistoryEntity, expertRadio: ExpertRadioEntity) {
        val answer = expertRadio.answer
        listen.answerId = answer?.answerId
        // Every save refreshes updateTime, including updates of an existing row.
        listen.updateTime = System.currentTimeMillis()
        val currentUser = AccountSession.currentUser
        listen.userId = currentUser.userId
        val doctor = expertRadio.doctor
        listen.doctorId = doctor?.doctorId
        listen.headImgUrl = expertRadio.doctor?.head
        listen.doctorName = expertRadio.doctor?.name
        listen.doctorDesc = expertRadio.doctor?.position
        // Converts listenTimes to Long; a missing answer or count leaves listenTime null.
        listen.listenTime = expertRadio.answer?.listenTimes?.toLong()
        listen.radioUrl = expertRadio.answer?.radioUrl
        listen.videoUrl = expertRadio.answer?.videoUrl
        listen.litimg = expertRadio.answer?.litimg
        listen.title = expertRadio.answer?.title
        listen.tagId = answer?.tagId
    }

    @JvmStatic
    fun saveAnswers() {
        val userId = AccountSession.currentUser.userId
        // Rows to migrate are the ones whose owner id is 0.
        val dveUserId = 0L
        val histories = LocalStore.answerDao().listByUserId(dveUserId)
        if (!CollectionUtils.isEmpty(histories)) {
            // 有游客模式的，记录为准
            for (history in histories) {
                // 黏贴用户历史记录
                // 如果不存在，黏贴到该用户下
                // 如果存在，更新为最新的记录
                val answerId = history.answerId
                val oldHistory = LocalStore.answerDao().findAnswerHistory(userId, answerId)
                // Drops the current user's existing row for the same answer first, so that after
                // the migrated row is reassigned there is still only one row per answer.
                if (oldHistory != null) {
                    LocalStore.answerDao().delete(oldHistory)
                }
                history.userId = userId
                LocalStore.answerDao().update(history)
            }
        }
    }

    /**
     * With all true, ids is ignored and every row of the current user is deleted; otherwise each
     * id goes to deleteByAnswerId, and null ids deletes nothing.
     */
    fun deleteAnswers(ids: ArrayList<Long>?, all: Boolean) {
        if (all) {
            val userId = AccountSession.currentUser.userId
            for (history in LocalStore.answerDao().listByUserId(userId)) {
                LocalStore.answerDao().delete(history)
            }
            return
        }
        if (ids != null) {
            for (id in ids) {
                LocalStore.answerDao().deleteByAnswerId(id)
            }
        }
    }

    /**
     * 最大数量为200，如果大于200条则从列表末尾删除超出的数据
     */
    fun trimToLimit() {
        val currentUser = AccountSession.currentUser
        val answers = LocalStore.answerDao().listByUserId(currentUser.userId)
        if (!CollectionUtils.isEmpty(answers)) {
            // Example: 203 rows gives delIndex 202, so indices 202, 201 and 200 are deleted and
            // the loop stops at 199, which leaves 200 rows taken from the front of the DAO's list
            // order.
            var delIndex = answers.size - 1
            val maxCount = 199
            while (delIndex > maxCount) {
                // 大于200，删除超出部分
                val radioHistory = answers[delIndex]
                LocalStore.answerDao().delete(radioHistory)
                delIndex -= 1
            }
        }
    }
}
