/*
 * Describes one table column and builds QueryCondition objects for it. Each condition method
 * quotes columnName and writes an SQL fragment with ? placeholders, passing the values separately.
 * Values go through QueryCondition.toSqlValue, except like, whose pattern is passed unchanged.
 * isNull and isNotNull bind nothing.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;

/**
 * One column of a DAO's table (its position, Java type, field name and column name), and the
 * conditions a query can set on it.
 */
public class EntityProperty {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public EntityProperty(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    private String column() {
        // Double quotes make the name an SQL identifier, so a column named like a keyword still
        // parses.
        return "\"" + columnName + "\"";
    }

    /**
     * Example: columnName STATUS with eq(3) gives "STATUS"=? and binds toSqlValue(3).
     */
    private QueryCondition compare(String op, Object value) {
        return new QueryCondition(column() + op + "?", QueryCondition.toSqlValue(value));
    }

    public QueryCondition eq(Object value) {
        return compare("=", value);
    }

    public QueryCondition notEq(Object value) {
        return compare("<>", value);
    }

    public QueryCondition gt(Object value) {
        return compare(">", value);
    }

    public QueryCondition ge(Object value) {
        return compare(">=", value);
    }

    public QueryCondition lt(Object value) {
        return compare("<", value);
    }

    public QueryCondition le(Object value) {
        return compare("<=", value);
    }

    public QueryCondition like(String pattern) {
        return new QueryCondition(column() + " LIKE ?", pattern);
    }

    public QueryCondition between(Object low, Object high) {
        return new QueryCondition(column() + " BETWEEN ? AND ?",
                QueryCondition.toSqlValue(low), QueryCondition.toSqlValue(high));
    }

    public QueryCondition in(Object... values) {
        return inOrNot(" IN (", values);
    }

    public QueryCondition in(Collection<?> values) {
        // The collection becomes an array in its iteration order, which is the order of the
        // placeholders.
        return inOrNot(" IN (", values.toArray());
    }

    public QueryCondition notIn(Object... values) {
        return inOrNot(" NOT IN (", values);
    }

    public QueryCondition notIn(Collection<?> values) {
        return inOrNot(" NOT IN (", values.toArray());
    }

    private QueryCondition inOrNot(String op, Object[] values) {
        // One placeholder per value: three values give "ID" IN (?,?,?). An empty array gives "ID"
        // IN () with nothing bound.
        StringBuilder sb = new StringBuilder(column()).append(op);
        Object[] bound = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
            bound[i] = QueryCondition.toSqlValue(values[i]);
        }
        return new QueryCondition(sb.append(')').toString(), bound);
    }

    public QueryCondition isNull() {
        return new QueryCondition(column() + " IS NULL");
    }

    public QueryCondition isNotNull() {
        return new QueryCondition(column() + " IS NOT NULL");
    }
}
