/*
 * Reads, deletes and updates rows of the DLENTITY table through daoSession. Lookups by package
 * name or by status build a raw where clause from the generated column names and map the rows to
 * DownloadAppEntity. When such a query throws, they log the exception and return null. The bulk
 * deletes and the status update run hand-built SQL directly on the database with no catch, so
 * their errors reach the caller.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.dao.DLEntityDao;

import java.util.List;

/**
 * 封装对 DLENTITY 表数据的各种操作
 */
public class DLEntityRepository extends BaseDbManager {

    /**
     * Hands the context to BaseDbManager; daoSession and TAG, which every method here relies on,
     * are not declared in this class.
     */
    public DLEntityRepository(Context context) {
        super(context);
    }

    /**
     * 按包名删除下载记录
     *
     * @param packageName apk 包名
     */
    public void deleteByPackageName(String packageName) {
        // Runs one DELETE for every row whose package name column equals the argument, without
        // loading the rows first; with zero matches nothing is deleted.
        daoSession.getDLEntityDao().queryBuilder()
                .where(DLEntityDao.Properties.PackageName.eq(packageName))    //添加删除条件
                .buildDelete()                                                                           //构建删除语句
                .executeDelete();                                                                      //删除操作

    }

    /**
     * Returns the first DownloadAppEntity whose package name matches, or null when the DAO for
     * that class is missing, nothing matches or the query throws; the exception is only logged.
     */
    public DownloadAppEntity findByPackageName(String packageName) {
        List result = null;
        try {
            if (daoSession.getDao(DownloadAppEntity.class) == null) {
                return null;
            }

            // Only the column name is appended; the package name is bound to the ? placeholder, so
            // quotes inside it are taken as data rather than as SQL.
            StringBuilder where = new StringBuilder("where ");
            where.append(DLEntityDao.Properties.PackageName.columnName).append(" = ?");
            result = daoSession.getDao(DownloadAppEntity.class).queryRaw(where.toString(), packageName);
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(TAG, e.toString());
        }
        // No order is given, so with several matching rows the database decides which one comes
        // first.
        if (result != null && result.size() > 0) {
            return (DownloadAppEntity) result.get(0);
        }
        return null;
    }


    /**
     * The clause reads "where <status column> = 5 order By <status column>"; no match gives an
     * empty list, and an exception from the DAO gives null.
     */
    public List<DownloadAppEntity> getFinishedEntities() {
        try {
            EntityProperty statusP = DLEntityDao.Properties.Status;
            StringBuilder where = new StringBuilder("where ");
            where.append(statusP.columnName)
                    .append(" = 5")
                    .append(" order By ")
                    .append(statusP.columnName);

            List result = daoSession.getDao(DownloadAppEntity.class).queryRaw(where.toString());
            return result;
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(TAG, e.toString());
            // 查询失败时返回 null
            return null;
        }
    }


    /**
     * Builds the same clause as getFinishedEntities, so it returns the same rows, or null on an
     * exception.
     */
    public List<DownloadAppEntity> getFinishedEntitiesOrdered() {
        try {
            EntityProperty statusP = DLEntityDao.Properties.Status;
            StringBuilder where = new StringBuilder("where ");
            where.append(statusP.columnName)
                    .append(" = 5")
                    .append(" order By ")
                    .append(statusP.columnName);

            List result = daoSession.getDao(DownloadAppEntity.class).queryRaw(where.toString());
            return result;
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(TAG, e.toString());
            // 查询失败时返回 null
            return null;
        }
    }




    /**
     * Same query shape with status 7; callers must handle both null on failure and an empty list.
     */
    public List<DownloadAppEntity> getCancelledEntities() {
        try {
            EntityProperty statusP = DLEntityDao.Properties.Status;
            StringBuilder where = new StringBuilder("where ");
            where.append(statusP.columnName)
                    .append(" = 7")
                    .append(" order By ")
                    .append(statusP.columnName);

            List result = daoSession.getDao(DownloadAppEntity.class).queryRaw(where.toString());
            return result;
        } catch (Exception e) {
            AppLogger.INSTANCE.logDebug(TAG, e.toString());
            // 查询失败时返回 null
            return null;
        }
    }

    /**
     * 删除状态为 7 的记录
     */
    public void deleteCancelledEntities() {
        // Deletes every row with status 7 in a single statement; any exception from execSQL is not
        // caught here.
        StringBuilder sql = new StringBuilder();
        EntityProperty statusP = DLEntityDao.Properties.Status;

        // The table name is written literally while the column name comes from the generated
        // property, so renaming the table means editing this string by hand.
        sql.append("delete from ")
                .append("DLENTITY where ")            // 要匹配的表名
                .append(statusP.columnName)
                .append(" = 7 ");  // 状态值
        daoSession.getDatabase().execSQL(sql.toString());
    }

    /** 将状态为 7 的记录改为状态 3 **/
    public void resetCancelledEntities() {
        // Sets status to 3 on every row that has status 7; rows with any other status are left
        // untouched.
        StringBuilder sql = new StringBuilder();

        EntityProperty statusP = DLEntityDao.Properties.Status;

        sql.append("update ")
                .append("DLENTITY set ")  // 要更新的表名
                .append(statusP.columnName)
                .append(" = 3")
                .append("  where ")
                .append(statusP.columnName)
                .append(" = 7 ");
        daoSession.getDatabase().execSQL(sql.toString());
    }

    /**
     * 删除下载进度为 0 的记录
    * */
    public void deleteEmptyProgressEntities() {
        // Deletes rows whose progress column is exactly 0; every row with a nonzero progress
        // stays.
        StringBuilder sql = new StringBuilder();
        EntityProperty progresP = DLEntityDao.Properties.Progress;

        sql.append("delete from ")
                .append("DLENTITY where ")            // 要匹配的表名
                .append(progresP.columnName)
                .append(" = 0 ");
        daoSession.getDatabase().execSQL(sql.toString());
    }

}
