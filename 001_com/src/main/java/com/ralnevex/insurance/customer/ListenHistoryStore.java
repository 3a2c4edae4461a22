/*
 * Reads and deletes listen-history rows through the daoSession field from BaseDbManager. Each
 * method builds a fresh query on the expert listen history DAO, filtered by user, by answer, or by
 * both.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.dao.ExpertListenHistoryEntityDao;

import java.util.List;

public class ListenHistoryStore extends BaseDbManager {

    public ListenHistoryStore(Context context) {
        super(context);
    }

    /**
     * Filters on user only, so every history row of that user is returned, ordered by UpdateTime.
     */
    public List<ListenHistoryEntity> listByUserId(long userId) {
        QueryBuilder<ListenHistoryEntity> qb = daoSession.getExpertListenHistoryEntityDao().queryBuilder();
        qb.where(ExpertListenHistoryEntityDao.Properties.UserId.eq(userId));
        qb.orderBy(ExpertListenHistoryEntityDao.Properties.UpdateTime);
        return qb.build().list();
    }

    /**
     * 删除答案听讲历史
     */
    public void deleteByAnswerId(long answerId) {
        QueryBuilder<ListenHistoryEntity> qb = daoSession.getExpertListenHistoryEntityDao().queryBuilder();
        qb.where(ExpertListenHistoryEntityDao.Properties.AnswerId.eq(answerId));
        // Only AnswerId is filtered, so matching rows of every user are removed.
        qb.buildDelete().executeDelete();
    }

    public ListenHistoryEntity findAnswerHistory(long userId, long answerId) {
        QueryBuilder<ListenHistoryEntity> qb = daoSession.getExpertListenHistoryEntityDao().queryBuilder();
        qb.where(ExpertListenHistoryEntityDao.Properties.AnswerId.eq(answerId),
                ExpertListenHistoryEntityDao.Properties.UserId.eq(userId)
        );
        List<ListenHistoryEntity> list = qb.build().list();
        // Returns null when nothing matches; when several rows match, only the first in query
        // order is returned.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
