// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils): a working object store on Android's SQLite.
// An entity class maps to the table named after the class (its name with '.' as '_'); each field of a
// plain type (numbers, boolean, String, Date, byte[]) is a column, named by its @Column or else by
// the field; the @Id field (else a field "id" or "_id") is the primary key, numbered by SQLite when
// it is 0. Tables are made on first save. Values always go to SQLite as bound parameters.
// As in xUtils, finders answer null when the entity's table does not exist yet.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    /** Called by create() when the stored version of the database differs from the one asked for. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database name; the upgrade listener runs when the version changed. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils result = INSTANCES.get(dbName);
        if (result == null) {
            result = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, result);
        }
        SQLiteDatabase db = result.database;
        int oldVersion = db.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(result, oldVersion, dbVersion);
                } else {
                    try {
                        result.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            db.setVersion(dbVersion);
        }
        return result;
    }

    // ---------------------------------------------------------------- mapping

    static String tableName(Class<?> type) {
        // Only the class name is used; xUtils takes the table name from a @Table annotation when
        // the class has one, and this stub never reads it.
        return type.getName().replace('.', '_');
    }

    private static boolean isColumnType(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
                || t == Character.class || Date.class.isAssignableFrom(t) || t == byte[].class;
    }

    private static String columnName(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null && c.column().length() > 0 ? c.column() : f.getName();
    }

    /** The column fields of the class and its superclasses, the id field first. */
    private static List<Field> columns(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        Field id = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Here the Java transient modifier decides which fields are skipped; xUtils
                // decides by its own @Transient annotation, which this stub does not read.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isColumnType(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                if (f.isAnnotationPresent(Id.class)) {
                    id = f;
                } else {
                    result.add(f);
                }
            }
        }
        if (id == null) {
            for (Field f : result) {
                if (f.getName().equals("id") || f.getName().equals("_id")) {
                    id = f;
                    break;
                }
            }
            result.remove(id);
        }
        if (id != null) {
            result.add(0, id);
        }
        return result;
    }

    private static Field idField(Class<?> type) {
        List<Field> cols = columns(type);
        if (cols.isEmpty()) {
            return null;
        }
        Field first = cols.get(0);
        return first.isAnnotationPresent(Id.class) || first.getName().equals("id") || first.getName().equals("_id") ? first : null;
    }

    private static boolean isIntegral(Class<?> t) {
        return t == int.class || t == long.class || t == short.class || t == byte.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Byte.class;
    }

    private static String sqlType(Class<?> t) {
        if (isIntegral(t) || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private boolean tableIsExist(Class<?> entityType) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(Class<?> entityType) throws DbException {
        Field id = idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
        boolean first = true;
        for (Field f : columns(entityType)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(columnName(f)).append("\" ");
            if (f.equals(id)) {
                // Each column gets only its name and type, and every integral id becomes
                // AUTOINCREMENT; xUtils also writes constraints from its @Unique, @NotNull and
                // @Check annotations and a default from @Column, and leaves out AUTOINCREMENT for
                // an id marked @NoAutoIncrement.
                sql.append(isIntegral(f.getType()) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()) + " PRIMARY KEY");
            } else {
                sql.append(sqlType(f.getType()));
            }
        }
        sql.append(')');
        exec(sql.toString(), null);
    }

    private static void put(ContentValues values, String column, Object v) {
        v = sqlValue(v);
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Long) {
            values.put(column, (Long) v);
        } else if (v instanceof Integer) {
            values.put(column, (Integer) v);
        } else if (v instanceof Short) {
            values.put(column, (Short) v);
        } else if (v instanceof Byte) {
            values.put(column, (Byte) v);
        } else if (v instanceof Double) {
            values.put(column, (Double) v);
        } else if (v instanceof Float) {
            values.put(column, (Float) v);
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else {
            values.put(column, String.valueOf(v));
        }
    }

    private static Object sqlValue(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        // A char is stored here as one-character TEXT and read back as the first character of that
        // text, whereas xUtils stores a char column as its INTEGER code.
        if (v instanceof Character) {
            return String.valueOf(v);
        }
        return v;
    }

    private static boolean isUnsetId(Field id, Object entity) throws IllegalAccessException {
        Object v = id.get(entity);
        return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
    }

    private ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        for (Field f : columns(entity.getClass())) {
            if (f.equals(id) && (!withId || isUnsetId(f, entity))) {
                continue;
            }
            put(values, columnName(f), f.get(entity));
        }
        return values;
    }

    private static void setId(Field id, Object entity, long rowId) throws IllegalAccessException {
        Class<?> t = id.getType();
        if (t == int.class || t == Integer.class) {
            id.set(entity, (int) rowId);
        } else if (t == long.class || t == Long.class) {
            id.set(entity, rowId);
        } else if (t == short.class || t == Short.class) {
            id.set(entity, (short) rowId);
        }
    }

    private static String[] stringArgs(List<Object> args) {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            Object v = sqlValue(args.get(i));
            result[i] = v == null ? null : String.valueOf(v);
        }
        return result;
    }

    private void exec(String sql, List<Object> args) throws DbException {
        try {
            if (args == null || args.isEmpty()) {
                database.execSQL(sql);
            } else {
                Object[] bind = new Object[args.size()];
                for (int i = 0; i < bind.length; i++) {
                    bind[i] = sqlValue(args.get(i));
                }
                database.execSQL(sql, bind);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- writing

    /** Inserts the entity; a numeric id of 0 is numbered by SQLite and set back on the entity. */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            Field id = idField(entity.getClass());
            // Writing the generated id back makes this save act like xUtils's saveBindingId;
            // xUtils's own save leaves the entity's id field untouched.
            boolean numbered = id != null && isIntegral(id.getType()) && isUnsetId(id, entity);
            long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values(entity, true));
            if (numbered) {
                setId(id, entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Always one SQLite transaction, so a single failed insert rolls back the whole list;
        // xUtils, with transactions off by default, only takes its write lock and keeps the rows
        // already inserted.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the entity's columns to the row with its id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        if (!tableIsExist(type)) {
            return;
        }
        Field id = idField(type);
        if (id == null) {
            // Thrown only when the class has no id field; xUtils throws this when the id value is
            // null, which here instead binds the text "null" as the id to match.
            throw new DbException("this entity[" + type + "]'s id value is null");
        }
        try {
            database.update(tableName(type), only(values(entity, false), updateColumnNames),
                    "\"" + columnName(id) + "\" = ?", new String[]{String.valueOf(sqlValue(id.get(entity)))});
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the entity's columns (not its id) to every row the clause matches. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        if (!tableIsExist(type)) {
            return;
        }
        try {
            String where = whereBuilder == null ? null : whereBuilder.getSql();
            String[] args = whereBuilder == null ? null : stringArgs(whereBuilder.getArgs());
            database.update(tableName(type), only(values(entity, false), updateColumnNames), where, args);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues only(ContentValues values, String[] columnNames) {
        if (columnNames == null || columnNames.length == 0) {
            return values;
        }
        ContentValues result = new ContentValues();
        for (String name : columnNames) {
            if (values.containsKey(name)) {
                put(result, name, values.get(name));
            }
        }
        return result;
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        String sql = "DELETE FROM \"" + tableName(entityType) + "\"";
        if (whereBuilder != null && whereBuilder.getSql().length() > 0) {
            exec(sql + " WHERE " + whereBuilder.getSql(), whereBuilder.getArgs());
        } else {
            exec(sql, null);
        }
    }

    /** Deletes the entity's row (by its id). */
    public void delete(Object entity) throws DbException {
        Field id = idField(entity.getClass());
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "] has no id");
        }
        try {
            deleteById(entity.getClass(), id.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Field id = idField(entityType);
        if (id == null) {
            throw new DbException("this entity[" + entityType + "] has no id");
        }
        delete(entityType, WhereBuilder.b(columnName(id), "=", idValue));
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS \"" + tableName(entityType) + "\"", null);
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        List<String> tables = new ArrayList<String>();
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            exec("DROP TABLE IF EXISTS \"" + table + "\"", null);
        }
    }

    // ---------------------------------------------------------------- reading

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        WhereBuilder where = selector.getWhereBuilder();
        String[] args = where == null ? null : stringArgs(where.getArgs());
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.toSql(tableName(type)), args);
            List<Field> cols = columns(type);
            while (cursor.moveToNext()) {
                result.add(read(type, cols, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector.limit(1));
        return all == null || all.isEmpty() ? null : all.get(0);
    }

    private static <T> T read(Class<T> type, List<Field> cols, Cursor cursor) throws DbException {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : cols) {
                int i = cursor.getColumnIndex(columnName(f));
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(i));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (s.length() > 0) {
                        f.set(entity, s.charAt(0));
                    }
                } else if (t == byte[].class) {
                    f.set(entity, cursor.getBlob(i));
                } else if (t == java.sql.Date.class) {
                    f.set(entity, new java.sql.Date(cursor.getLong(i)));
                } else if (Date.class.isAssignableFrom(t)) {
                    f.set(entity, new Date(cursor.getLong(i)));
                } else {
                    f.set(entity, cursor.getString(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }
}
