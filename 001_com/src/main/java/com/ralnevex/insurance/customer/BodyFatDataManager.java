/*
 * Keeps the body-fat scale's local data (users, scales and measurement records) in the database
 * that BaseDbManager exposes through daoSession, and also provides small date helpers. Most reads
 * go through the greenDAO query builder: they leave out rows in the deleted status, sort by a time
 * column, and either return the whole list or take the first row. Some updates and one delete use
 * raw SQL on the table and column names from the generated DAO Properties. Each method catches
 * every exception and only logs it. A failed read returns null, and a failed write is silently
 * skipped, so callers have to check for null. getOverdueMeasureRecords depends on getCutoffTime,
 * and getCutoffTime depends on formatTime and parseDate round-tripping through the shared
 * dateFormat.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.dao.ScaleEntityDao;
import com.ralnevex.dao.ScaleRecordsEntityDao;
import com.ralnevex.dao.ScaleUserEntityDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All query methods use the daoSession inherited from BaseDbManager, so the base constructor must
 * have set it before any call.
 */
public class BodyFatDataManager extends BaseDbManager {
    /**
     * Tag passed to AppLogger by every log call in this class.
     */
    public static String logTag = "BodyFatManager";

    /**
     * Holds only the day, so a format-then-parse round trip through it cuts a timestamp down to
     * midnight in the device's default time zone; getCutoffTime relies on this.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * transfrom time to String formatted by dateFormat
     */
    public final String formatTime(long currentTime,SimpleDateFormat dateFormat) {
        // Uses the dateFormat parameter, which hides the static field of the same name, so the
        // caller chooses the pattern.
        return dateFormat.format(new Date(currentTime));
    }

    /**
     * 解析日期字符串，失败时返回-1
     */
    public final long parseTime(String dateString,SimpleDateFormat dateFormat) {
        try {
            // The parse reads from the start of the string and ignores anything after a complete
            // date, so "2020-01-01 12:00" gives midnight of that day.
            long time = dateFormat.parse(dateString).getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when the ParseException was caught, so -1 marks a failed parse.
        return -1L;
    }

    public final Date parseDate(String dateString,SimpleDateFormat dateFormat) {
        // A failed parse gives a Date one millisecond before the epoch, not null, so callers
        // cannot tell failure apart from a real result by checking for null.
        return new Date(parseTime(dateString,dateFormat));
    }

    public BodyFatDataManager(Context context) {
        super(context);
    }

    /**
     * 按状态获取体脂称用户列表，按注册时间升序
     */
    public List<UserEntity> getUsersByStatus(int status) {
        List<UserEntity> userList = null;
        try {
            // The status has to match exactly here, so this can return users in the deleted
            // status, which getAllUsers leaves out. Returns an empty list when nothing matches and
            // null when the query throws.
            userList = daoSession.getScaleUserEntityDao()
                    .queryBuilder()
                    .where(ScaleUserEntityDao.Properties.Status.eq(status))
                    .orderAsc(ScaleUserEntityDao.Properties.RegistTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表失败");
        }
        return userList;
    }

    /**
     * 获取未删除的体脂称用户列表，按注册时间升序
     */
    public List<UserEntity> getAllUsers() {
        List<UserEntity> userList = null;
        try {
            // Every status except deleted is kept. The result is null if the query throws, so
            // callers must check for null before iterating.
            userList = daoSession.getScaleUserEntityDao()
                    .queryBuilder()
                    .where(ScaleUserEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED))
                    .orderAsc(ScaleUserEntityDao.Properties.RegistTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表失败");
        }
        return userList;
    }

    /**
     * 是否存在未删除的主账户用户
     */
    public boolean hasMainAccount() {
        List<UserEntity> userList = null;
        boolean hasMainAccount = false;
        try {
            // The two where conditions are combined with AND. limit(1) makes this a cheap
            // existence check, and the sort order does not change the answer.
            userList = daoSession.getScaleUserEntityDao()
                    .queryBuilder()
                    .where(
                            ScaleUserEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleUserEntityDao.Properties.Type.eq(UserEntity.MAIN_ACCOUNT_TYPE)
                            )
                    .orderAsc(ScaleUserEntityDao.Properties.RegistTime)
                    .limit(1)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户是否有主账户成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户是否有主账户失败");
        }
        // A query that failed leaves userList null and is reported as false, the same as having no
        // main account.
        if(userList != null && userList.size() > 0){
            hasMainAccount = true;
        }
        return hasMainAccount;
    }

    /**
     * 更新指定appUid且状态为活动的测量记录的服务端用户id
     */
    public void updateServerUserId(long serverUserId  ,String appUid) {
        try {
            // Only records that are active and belong to appUid are changed; records in any other
            // status keep their old server user id.
            String sql = "UPDATE SCALE_RECORDS_ENTITY SET "
                    + ScaleRecordsEntityDao.Properties.ServerUserId.columnName + " = ? WHERE "
                    + ScaleRecordsEntityDao.Properties.Status.columnName + " = ? AND "
                    + ScaleRecordsEntityDao.Properties.AppUid.columnName + " = ?";
            // Values are bound in the order of the placeholders: the new id, the active status,
            // then appUid.
            daoSession.getDatabase().execSQL(sql, new Object[]{serverUserId,ScaleEntity.STATUS_ACTIVE,appUid});
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称测量结果用户服务端id成功 appUid=" + appUid);
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称测量结果用户服务端id失败");
        }
    }

    /**
     * 根据服务端id获取未删除的体脂称
     *
     * @param serverScaleId
     * @return ScaleEntity
     */
    public ScaleEntity getScaleByServerId(Long serverScaleId) {
        List<ScaleEntity> scaleEntityList = null;
        try {
            // If several scales that are not deleted share this server id, the one with the
            // earliest Time is returned.
            scaleEntityList = daoSession.getScaleEntityDao().queryBuilder()
                    .where(ScaleEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleEntityDao.Properties.ServerScaleId.eq(serverScaleId))
                    .orderAsc(ScaleEntityDao.Properties.Time)
                    .limit(1)
                    .build()
                    .list();
            // null is returned both when no row matches and, in the catch block, when the query
            // throws, so the caller cannot tell the two apart.
            if (scaleEntityList != null && scaleEntityList.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功");
                return scaleEntityList.get(0);
            } else {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功---结果为空");
                return null;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称失败");
            return null;
        }
    }


    /**
     * 根据mac获取体脂称，不限状态
     *
     * @param mac
     * @return ScaleEntity
     */
    public ScaleEntity getScaleByMac(String mac) {
        List<ScaleEntity> scaleEntityList = null;
        try {
            // No status filter is applied, so a deleted scale with this mac can be returned. Use
            // getScaleByMacAndStatus to skip deleted ones.
            scaleEntityList = daoSession.getScaleEntityDao().queryBuilder()
                    .where(ScaleEntityDao.Properties.Mac.eq(mac))
                    .orderAsc(ScaleEntityDao.Properties.Time)
                    .limit(1)
                    .build()
                    .list();
            if (scaleEntityList != null && scaleEntityList.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功");
                return scaleEntityList.get(0);
            } else {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功---结果为空");
                return null;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称失败");
            return null;
        }
    }

    /**
     * 根据mac获取未删除的体脂称
     *
     * @param mac
     * @return ScaleEntity
     */
    public ScaleEntity getScaleByMacAndStatus(String mac) {
        List<ScaleEntity> scaleEntityList = null;
        try {
            // Same as getScaleByMac, except that rows in the deleted status are excluded first,
            // then the earliest Time wins.
            scaleEntityList = daoSession.getScaleEntityDao().queryBuilder()
                    .where(
                            ScaleEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleEntityDao.Properties.Mac.eq(mac)
                    )
                    .orderAsc(ScaleEntityDao.Properties.Time)
                    .limit(1)
                    .build()
                    .list();
            if (scaleEntityList != null && scaleEntityList.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功");
                return scaleEntityList.get(0);
            } else {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称成功---结果为空");
                return null;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称失败");
            return null;
        }
    }

    /**
     * 更新指定mac且状态为活动的测量记录的服务端体脂秤id
     */
    public void updateScaleServerIdByMac(long serverScaleId ,String mac) {
        try {
            // Note the placeholder written as "=?" with no space. SQL accepts it, and the binding
            // order matches the array on the next line.
            String sql = "UPDATE SCALE_RECORDS_ENTITY SET "
                    + ScaleRecordsEntityDao.Properties.ServerScaleId.columnName + " = ? WHERE "
                    + ScaleRecordsEntityDao.Properties.Status.columnName + " = ? AND "
                    + ScaleRecordsEntityDao.Properties.Mac.columnName + " =?";
            // Bound as the server scale id, the active status, then mac, so records that are not
            // active are left unchanged.
            daoSession.getDatabase().execSQL(sql, new Object[]{serverScaleId,ScaleEntity.STATUS_ACTIVE,mac});
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称测量结果体脂秤服务端id成功 mac=" + mac);
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称测量结果体脂秤服务端id失败");
        }
    }

    /**
     * 获取未删除的体脂称列表，按时间升序
     */
    public List<ScaleEntity> getAllScales() {
        List<ScaleEntity> scaleList = null;
        try {
            // Returns an empty list when no scale is left, and null if the query throws.
            scaleList = daoSession.getScaleEntityDao().queryBuilder()
                    .where(ScaleEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED))
                    .orderAsc(ScaleEntityDao.Properties.Time)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称列表成功 list.size=" + scaleList.size());
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称列表失败");
        }
        return scaleList;
    }

    /**
     * 按状态获取体脂称列表，按时间升序
     */
    public List<ScaleEntity> getScalesByStatus(int status) {
        List<ScaleEntity> scaleList = null;
        try {
            // The status must match exactly, so passing the deleted status lists only deleted
            // scales.
            scaleList = daoSession.getScaleEntityDao().queryBuilder()
                    .where(ScaleEntityDao.Properties.Status.eq(status))
                    .orderAsc(ScaleEntityDao.Properties.Time)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称列表成功 list.size=" + scaleList.size());
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称列表失败");
        }
        return scaleList;
    }

    /**
     * 按主键删除体脂称
     *
     * @param scaleId 体脂称id
     */
    public void deleteScale(String scaleId) {
        try {
            // Deletes by primary key without checking status; a key that is not present deletes
            // nothing.
            daoSession.getScaleEntityDao().deleteByKey(scaleId);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称失败");
        }
    }

    /**
     * 按主键批量删除体脂称
     */
    public void deleteScalesByIds(List<String> scaleIdList) {
        try {
            // deleteByKeyInTx runs all deletions in one transaction, so if it fails none of the
            // ids are removed.
            daoSession.getScaleEntityDao().deleteByKeyInTx(scaleIdList);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称列表成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称列表失败");
        }
    }

    /**
     * 更新指定appUid用户的状态
     */
    public void updateUserStatus(int status , String appUid) {
        try {
            String sql = "UPDATE SCALE_USER_ENTITY SET "
                    + ScaleUserEntityDao.Properties.Status.columnName + " = ? WHERE "
                    + ScaleUserEntityDao.Properties.AppUid.columnName + " = ?";
            // Changes every user row with this appUid, whatever its current status; the
            // measurement records of that user are not touched.
            daoSession.getDatabase().execSQL(sql, new Object[]{status,appUid});
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称用户状态成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "更新体脂称用户状态失败");
        }
    }

    /**
     * 按主键删除体脂称用户
     *
     * @param userId 用户id
     */
    public void deleteUser(String userId) {
        try {
            // A hard delete of the user row, unlike updateUserStatus, which only changes the
            // status column.
            daoSession.getScaleUserEntityDao().deleteByKey(userId);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称人员成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称人员失败");
        }
    }

    /**
     * 按主键批量删除体脂称用户
     */
    public void deleteUsersByIds(List<String> userIdList) {
        try {
            // All ids are deleted in one transaction; records that reference these users stay
            // until deleteRecordsByAppUid is called.
            daoSession.getScaleUserEntityDao().deleteByKeyInTx(userIdList);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称多个人员成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称多个人员失败");
        }
    }


    /**
     * 根据btId获取未删除的测量记录，按测量时间降序
     *
     * @param btId
     */
    public List<BodyRecord> getRecordsByBtId(String btId) {
        List<BodyRecord> recordList = null;
        try {
            // Selects by btId, not appUid, and the newest measurement comes first. Returns an
            // empty list when nothing matches, null on failure.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleRecordsEntityDao.Properties.BtId.eq(btId))
                    .orderDesc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录失败");
        }
        return recordList;
    }

    /**
     * 根据appRecordId获取未删除的最新测量记录
     *
     * @param appRecordId
     */
    public BodyRecord getRecordByAppRecordId(String appRecordId) {
        List<BodyRecord> recordList = null;
        try {
            // If several records share an appRecordId, only the one with the latest MeasureTime is
            // returned.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleRecordsEntityDao.Properties.AppRecordId.eq(appRecordId))
                    .orderDesc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .limit(1)
                    .build()
                    .list();
            if (recordList != null && recordList.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "查询测量记录成功");
                return recordList.get(0);
            } else {
                AppLogger.INSTANCE.logDebug(logTag, "查询测量记录成功---结果为null");
                return null;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询测量记录失败");
            return null;
        }
    }

    /**
     * 根据测量时间降序，获取最新测量记录
     */
    public BodyRecord getLatestRecord() {
        List<BodyRecord> recordList = null;
        try {
            // Looks at records of every user and every scale; the only filter is that the record
            // is not deleted.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED))
                    .orderDesc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .limit(1)
                    .build()
                    .list();
            if (recordList != null && recordList.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "查询测量记录成功");
                return recordList.get(0);
            } else {
                AppLogger.INSTANCE.logDebug(logTag, "查询测量记录成功---结果为null");
                return null;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询测量记录失败");
            return null;
        }
    }

    /**
     * 获取appUid在startTime之后的未删除测量记录，按测量时间升序
     *
     * @param appUid
     */
    public List<BodyRecord> getRecordsByAppUidSince(String appUid,long startTime) {
        List<BodyRecord> recordList = null;
        try {
            // gt is strict, so a record measured exactly at startTime is left out. Results are in
            // ascending order, so the oldest comes first.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleRecordsEntityDao.Properties.AppUid.eq(appUid),
                            ScaleRecordsEntityDao.Properties.MeasureTime.gt(startTime))
                    .orderAsc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录失败");
        }
        return recordList;
    }

    /**
     * 获取appUid最新的size条未删除测量记录，按测量时间降序
     *
     * @param appUid
     */
    public List<BodyRecord> getMeasureRecordsByAppUid(String appUid, int size) {
        List<BodyRecord> recordList = null;
        try {
            // Returns at most size rows, newest first; a user with fewer records gets all of them.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleRecordsEntityDao.Properties.AppUid.eq(appUid))
                    .orderDesc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .limit(size)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录失败");
        }
        return recordList;
    }

    /**
     * 获取截止时间之前（已过期）的测量记录，按测量时间升序
     */
    public List<BodyRecord> getOverdueMeasureRecords() {
        List<BodyRecord> recordList = null;
        try {
            // Unlike the other record queries, there is no status filter, so records in the
            // deleted status are included. Records measured before the cutoff are overdue.
            long cutoffTime = getCutoffTime();
            // lt is strict, so a record measured exactly at the cutoff midnight is not overdue.
            // The oldest record comes first.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(
                            ScaleRecordsEntityDao.Properties.MeasureTime.lt(cutoffTime)
                    )
                    .orderAsc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录失败");
        }
        return recordList;
    }

    /**
     * 获取299天前当日零点对应的截止时间
     * @return 截止时间
     */
    public long getCutoffTime(){
        // The cutoff is computed from the wall clock at call time, so two calls made on either
        // side of midnight give different days.
        long current = System.currentTimeMillis();
        // 299 days × 86,400,000 ms = 25,833,600,000 ms; the product is computed in long because of
        // the 299L, so it does not overflow int.
        long cutond = current - 299L*24*60*60*1000;
        // Formatting keeps only the day, so 15:30 on the day 299 days back becomes that day's date
        // string.
        String cutoffTime = formatTime(cutond,dateFormat);
        AppLogger.INSTANCE.logDebug(logTag, "截止时间：："+cutoffTime);
        // Parsing the day string back gives 00:00 of that day in the default time zone, which is
        // the midnight cutoff. A failed parse here would give -1.
        return parseDate(cutoffTime,dateFormat).getTime();
    }

    /**
     * 按状态获取测量记录，按测量时间降序
     */
    public List<BodyRecord> getRecordsByStatus(int status) {
        List<BodyRecord> recordList = null;
        try {
            // Unlike most record queries here, the status must match exactly, so this can list
            // deleted records when that status is passed.
            recordList = daoSession.getScaleRecordsEntityDao()
                    .queryBuilder()
                    .where(ScaleRecordsEntityDao.Properties.Status.eq(status))
                    .orderDesc(ScaleRecordsEntityDao.Properties.MeasureTime)
                    .build()
                    .list();
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "查询用户测量记录失败");
        }
        return recordList;
    }

    /**
     * 删除测量记录
     *
     * @param recordId 测量记录的id
     */
    public void deleteMeasureRecord(String recordId) {
        try {
            // Hard deletes one record by primary key, whatever its status.
            daoSession.getScaleRecordsEntityDao().deleteByKey(recordId);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称记录员失败");
        }
    }

    /**
     * 按主键批量删除测量记录
     */
    public void deleteRecordsByIds(List<String> ids) {
        try {
            // All record ids are removed in one transaction through deleteByKeyInTx.
            daoSession.getScaleRecordsEntityDao().deleteByKeyInTx(ids);
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称多个记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除体脂称多个记录员失败");
        }
    }

    /**
     * 删除指定appUid用户的全部测量记录
     */
    public void deleteRecordsByAppUid(String appUid) {
        try {
            // A raw DELETE removes every record of the user in any status, including active ones,
            // not only deleted ones.
            String sql = "DELETE FROM SCALE_RECORDS_ENTITY WHERE "
                    + ScaleRecordsEntityDao.Properties.AppUid.columnName
                    + " = ?";
            daoSession.getDatabase().execSQL(sql, new Object[]{appUid});
            AppLogger.INSTANCE.logDebug(logTag, "删除人员下的体脂称测量记录成功");
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "删除人员下的体脂称测量记录失败");
        }
    }

    /**
     * 查询appUid对应的未删除用户
     *
     * @param appId
     */
    public UserEntity getUserByAppUid(String appId) {
        try {
            // No sort order is given, so if several users that are not deleted share this appUid,
            // which one is returned depends on the database's row order.
            List<UserEntity> users = daoSession.getScaleUserEntityDao()
                    .queryBuilder()
                    .where(ScaleUserEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleUserEntityDao.Properties.AppUid.eq(appId))
                    .limit(1).build().list();
            if (users != null && users.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户成功");
                return users.get(0);
            }
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户成功--结果为空");
            return null;
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表失败");
            return null;
        }
    }

    /**
     * 根据userServerId获取未删除的用户
     */
    public UserEntity getUserByServerId(Long userServerId) {
        try {
            // Looks up by the server-side id that updateServerUserId writes into records; null
            // means no match or a failed query.
            List<UserEntity> users = daoSession.getScaleUserEntityDao()
                    .queryBuilder()
                    .where(ScaleUserEntityDao.Properties.Status.notEq(ScaleEntity.STATUS_DELETED),
                            ScaleUserEntityDao.Properties.ServerUserId.eq(userServerId))
                    .limit(1)
                    .build()
                    .list();
            if (users != null && users.size() > 0) {
                AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户成功");
                return users.get(0);
            }
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户成功--结果为空");
            return null;
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(logTag, "获取体脂称用户列表失败");
            return null;
        }
    }
}
