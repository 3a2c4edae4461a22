/*
 * Pairs a WHERE fragment with its bound values, which QueryBuilder splices into its clause and
 * argument list. combine nests several conditions into one fragment whose values are the parts'
 * values in the same order as their SQL, so placeholders and values stay aligned.
 */
package com.ralnevex.insurance.customer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One WHERE condition: an SQL fragment with '?' placeholders and the values bound to them, in order.
 */
public class QueryCondition {
    private final String sql;
    private final List<Object> values;

    public QueryCondition(String sql, Object... values) {
        this.sql = sql;
        // Copies the varargs into a new list, so later writes to the array do not reach the
        // condition.
        List<Object> list = new ArrayList<>(values.length);
        Collections.addAll(list, values);
        this.values = list;
    }

    QueryCondition(String sql, List<Object> values) {
        this.sql = sql;
        this.values = values;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getValues() {
        return values;
    }

    /** Joins conditions with AND/OR, each in parentheses. */
    static QueryCondition combine(String op, QueryCondition first, QueryCondition second, QueryCondition... more) {
        List<QueryCondition> all = new ArrayList<>();
        all.add(first);
        all.add(second);
        Collections.addAll(all, more);
        StringBuilder sb = new StringBuilder("(");
        List<Object> values = new ArrayList<>();
        // For example, combine("AND", "a=?" with [1], "b=?" with [2]) gives "((a=?) AND (b=?))"
        // with values [1, 2].
        for (int i = 0; i < all.size(); i++) {
            if (i > 0) {
                sb.append(' ').append(op).append(' ');
            }
            sb.append('(').append(all.get(i).sql).append(')');
            values.addAll(all.get(i).values);
        }
        sb.append(')');
        return new QueryCondition(sb.toString(), values);
    }

    /** The value as SQLite stores it: booleans as 1/0, dates as milliseconds. */
    static Object toSqlValue(Object value) {
        // true gives 1 and false gives 0, a Date gives its epoch milliseconds, and null and every
        // other value pass through unchanged.
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
