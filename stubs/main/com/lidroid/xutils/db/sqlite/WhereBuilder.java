// Stand-in for xUtils 2's WhereBuilder (com.lidroid.xutils.db.sqlite): builds a WHERE clause for the
// DbUtils stand-in. Column names and operators go into the SQL; every value is kept apart and bound
// as a parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** A clause of one condition: columnName op value (e.g. "qunid", "=", 3). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder result = new WhereBuilder();
        result.append(null, columnName, op, value);
        return result;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(' ').append(conj).append(' ');
        }
        String o = op.trim();
        if (value == null && ("=".equals(o) || "==".equals(o))) {
            sql.append('"').append(columnName).append("\" IS NULL");
        } else if (value == null && ("!=".equals(o) || "<>".equals(o))) {
            sql.append('"').append(columnName).append("\" IS NOT NULL");
        } else {
            sql.append('"').append(columnName).append("\" ").append(o).append(" ?");
            args.add(toSqlValue(value));
        }
    }

    /** The value as SQLite stores it: booleans as 1/0, dates as milliseconds. */
    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    /** The clause with ? for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values, in the order of their ?. */
    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return getSql();
    }
}
