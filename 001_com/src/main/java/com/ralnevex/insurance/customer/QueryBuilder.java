/*
 * where and whereOr add QueryConditions to a list, and build, buildDelete and buildCount turn that
 * list into one WHERE clause. The entries are ANDed and their values are collected as string
 * arguments in placeholder order. orderAsc and orderDesc accumulate an ORDER BY list, and limit
 * and offset page the SELECT only. The builder keeps its state, so list, unique and count build a
 * fresh statement from everything added so far on each call. Query reads rows through the DAO,
 * while DeleteQuery and CountQuery run directly on the DAO's database.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a SELECT, DELETE or COUNT on one DAO's table from conditions on its properties. Values are
 * bound as parameters, never written into the SQL text.
 */
public class QueryBuilder<T> {
    private final AbstractDao<T, ?> dao;
    /**
     * Entries are joined with AND in the order they were added.
     */
    private final List<QueryCondition> conditions = new ArrayList<>();
    /**
     * Builds up across order calls: orderAsc(a).orderDesc(b) yields "a" ASC,"b" DESC, using the
     * columns' names.
     */
    private final StringBuilder orderBy = new StringBuilder();
    /**
     * Null means not set, and build then leaves the clause out.
     */
    private Integer limit;
    private Integer offset;

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    /** Adds conditions that must all hold. */
    public QueryBuilder<T> where(QueryCondition cond, QueryCondition... condMore) {
        conditions.add(cond);
        // Each extra condition becomes its own ANDed entry; condMore may be empty.
        Collections.addAll(conditions, condMore);
        return this;
    }

    /** Adds one condition that holds when any of the given ones holds. */
    public QueryBuilder<T> whereOr(QueryCondition cond1, QueryCondition cond2, QueryCondition... condMore) {
        conditions.add(or(cond1, cond2, condMore));
        return this;
    }

    /**
     * Returns a nested condition without adding it, to be passed to where or to another or/and.
     */
    public QueryCondition or(QueryCondition cond1, QueryCondition cond2, QueryCondition... condMore) {
        return QueryCondition.combine("OR", cond1, cond2, condMore);
    }

    public QueryCondition and(QueryCondition cond1, QueryCondition cond2, QueryCondition... condMore) {
        return QueryCondition.combine("AND", cond1, cond2, condMore);
    }

    /** Orders ascending by the given properties. */
    public QueryBuilder<T> orderBy(EntityProperty... properties) {
        return orderAsc(properties);
    }

    public QueryBuilder<T> orderAsc(EntityProperty... properties) {
        return order(" ASC", properties);
    }

    public QueryBuilder<T> orderDesc(EntityProperty... properties) {
        return order(" DESC", properties);
    }

    private QueryBuilder<T> order(String direction, EntityProperty[] properties) {
        for (EntityProperty property : properties) {
            if (orderBy.length() > 0) {
                orderBy.append(',');
            }
            // Double quotes make SQLite read the column name as an identifier.
            orderBy.append('"').append(property.columnName).append('"').append(direction);
        }
        return this;
    }

    public QueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryBuilder<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String whereClause(List<String> args) {
        if (conditions.isEmpty()) {
            return "";
        }
        // For example, where(a=?) followed by whereOr(b=?, c=?) gives " WHERE (a=?) AND (((b=?) OR
        // (c=?)))", with the args holding a's values, then b's, then c's.
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            QueryCondition condition = conditions.get(i);
            sb.append('(').append(condition.getSql()).append(')');
            for (Object value : condition.getValues()) {
                // Each condition's values follow its SQL, which keeps args aligned with the '?'
                // marks. Values become strings, and null stays null.
                args.add(value == null ? null : String.valueOf(value));
            }
        }
        return sb.toString();
    }

    public Query<T> build() {
        List<String> args = new ArrayList<>();
        // dao.selectAllSql() supplies the start of the statement, and the clauses follow in
        // SQLite's order: WHERE, ORDER BY, LIMIT, OFFSET.
        StringBuilder sql = new StringBuilder(dao.selectAllSql()).append(whereClause(args));
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit.intValue());
            if (offset != null) {
                sql.append(" OFFSET ").append(offset.intValue());
            }
        } else if (offset != null) {
            // SQLite takes OFFSET only after LIMIT, and LIMIT -1 means no limit, so offset(20)
            // alone gives " LIMIT -1 OFFSET 20".
            sql.append(" LIMIT -1 OFFSET ").append(offset.intValue());
        }
        return new Query<>(dao, sql.toString(), args.toArray(new String[0]));
    }

    public DeleteQuery buildDelete() {
        List<String> args = new ArrayList<>();
        // Ignores ordering, limit and offset; only the conditions restrict the delete.
        String sql = "DELETE FROM \"" + dao.getTablename() + "\"" + whereClause(args);
        return new DeleteQuery(dao.getDatabase(), sql, args.toArray(new String[0]));
    }

    public CountQuery buildCount() {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM \"" + dao.getTablename() + "\"" + whereClause(args);
        return new CountQuery(dao.getDatabase(), sql, args.toArray(new String[0]));
    }

    public List<T> list() {
        return build().list();
    }

    public T unique() {
        return build().unique();
    }

    public long count() {
        return buildCount().count();
    }

    /** A built SELECT. */
    public static class Query<T> {
        private final AbstractDao<T, ?> dao;
        private final String sql;
        private final String[] args;

        Query(AbstractDao<T, ?> dao, String sql, String[] args) {
            this.dao = dao;
            this.sql = sql;
            this.args = args;
        }

        public List<T> list() {
            return dao.loadAllFromCursor(dao.getDatabase().rawQuery(sql, args));
        }

        /** The single matching entity, or null when none matches. */
        public T unique() {
            // Loads every match to learn the count, then throws when there are two or more.
            List<T> result = list();
            if (result.size() > 1) {
                throw new IllegalStateException("Expected unique result, but count was " + result.size());
            }
            return result.isEmpty() ? null : result.get(0);
        }
    }

    /** A built DELETE. */
    public static class DeleteQuery {
        private final Database db;
        private final String sql;
        private final String[] args;

        DeleteQuery(Database db, String sql, String[] args) {
            this.db = db;
            this.sql = sql;
            this.args = args;
        }

        public void executeDelete() {
            db.execSQL(sql, args);
        }
    }

    /** A built COUNT. */
    public static class CountQuery {
        private final Database db;
        private final String sql;
        private final String[] args;

        CountQuery(Database db, String sql, String[] args) {
            this.db = db;
            this.sql = sql;
            this.args = args;
        }

        public long count() {
            Cursor cursor = db.rawQuery(sql, args);
            try {
                // An empty result gives 0, and finally closes the cursor even when reading throws.
                return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } finally {
                cursor.close();
            }
        }
    }
}
