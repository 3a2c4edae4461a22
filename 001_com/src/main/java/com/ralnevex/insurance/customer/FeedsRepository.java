/*
 * Reads, inserts and deletes feed rows through the feed DAO of the inherited daoSession. Reads
 * filter by group type, message type, add time and display windows. Bulk deletes run a delete
 * query built from the same kind of conditions instead of loading rows first.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.dao.FeedsEntityDao;

import java.util.List;

public class FeedsRepository
    extends BaseDbManager
{

    public FeedsRepository(Context context)
    {
        super(context);
    }

    /**
     * Returns every row of the given group type, ordered by Id.
     */
    public List<FeedsEntity> getFeedsByGroupType(int groupType)
    {
        return daoSession.getFeedsEntityDao().queryBuilder().where(FeedsEntityDao.Properties.GroupType.eq(groupType)).orderBy(FeedsEntityDao.Properties.Id).build().list();
    }

    public void deleteByGroupType(int groupType)
    {
        daoSession.getFeedsEntityDao().queryBuilder().where(FeedsEntityDao.Properties.GroupType.eq(groupType)).buildDelete().executeDelete();
    }

    /**
     * Deletes only rows that match both the group type and the info id, so other rows of the same
     * group stay.
     */
    public void deleteByGroupTypeAndInfoId(int groupType, long infoId)
    {
        daoSession.getFeedsEntityDao().queryBuilder().where(FeedsEntityDao.Properties.GroupType.eq(groupType), new QueryCondition[] {
            FeedsEntityDao.Properties.InfoId.eq(infoId)
        }).buildDelete().executeDelete();
    }

    /**
     * Keeps rows of the given message type that either belong to another group, with no time
     * check, or lie inside their BeginTime to EndTime window and pass a show-type rule. Type 3
     * always shows, type 2 shows if unread or read at or before readTimeLimit, and type 1 shows
     * only if never read. Example: a type 2 feed read at 500 passes with readTimeLimit 600 but not
     * with 400.
     */
    public List<FeedsEntity> queryActiveFeeds(long readTimeLimit, int groupType, int messageType)
    {
        QueryBuilder<FeedsEntity> queryBuilder = daoSession.getFeedsEntityDao().queryBuilder();
        // Read once so that every time clause compares against the same instant.
        long currentTime = System.currentTimeMillis();
        return queryBuilder.where(FeedsEntityDao.Properties.MessageType.eq(messageType), new QueryCondition[] {
            queryBuilder.or(FeedsEntityDao.Properties.GroupType.notEq(groupType),
                queryBuilder.and(FeedsEntityDao.Properties.BeginTime.le(currentTime), FeedsEntityDao.Properties.EndTime.ge(currentTime), FeedsEntityDao.Properties.ShowType.eq(3)),
                queryBuilder.and(queryBuilder.or(FeedsEntityDao.Properties.ReadTime.isNull(), FeedsEntityDao.Properties.ReadTime.le(readTimeLimit)), FeedsEntityDao.Properties.BeginTime.le(currentTime), FeedsEntityDao.Properties.EndTime.ge(currentTime), FeedsEntityDao.Properties.ShowType.eq(2)),
                queryBuilder.and(FeedsEntityDao.Properties.ReadTime.isNull(), FeedsEntityDao.Properties.BeginTime.le(currentTime), FeedsEntityDao.Properties.EndTime.ge(currentTime), FeedsEntityDao.Properties.ShowType.eq(1)))
        }).build().list();
    }

    public List<FeedsEntity> queryFeedsByAddTimeRange(int groupType, long nowStartTime, long nowEndTime)
    {
        QueryBuilder<FeedsEntity> queryBuilder = daoSession.getFeedsEntityDao().queryBuilder();
        queryBuilder.where(FeedsEntityDao.Properties.GroupType.eq(groupType), new QueryCondition[] {
            queryBuilder.or(FeedsEntityDao.Properties.AddTime.ge(nowStartTime), FeedsEntityDao.Properties.AddTime.le(nowEndTime))
        });
        return queryBuilder.build().list();
    }

    public long insertFeed(FeedsEntity feed)
    {
        return daoSession.getFeedsEntityDao().insert(feed);
    }

    public void deleteFeed(FeedsEntity feed)
    {
        daoSession.getFeedsEntityDao().delete(feed);
    }
}
