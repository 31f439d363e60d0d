/*
 * Stand-in for LitePal's DataSupport (no build of LitePal is served): a small store on Android's
 * SQLite. Each model class gets one table, named after the class and made from its instance fields
 * on first use; the int field "id" is the row id. Values are always bound as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps one database handle per application context, reopening it when the context changes and
 * then re-issuing each table's CREATE statement on first use. Unlike LitePal, which is configured
 * through litepal.xml, the file name here is fixed and each model class is mapped when first
 * touched.
 */
public class DataSupport {

    private static final String DATABASE_NAME = "litepal.db";
    private static SQLiteDatabase database;
    private static Context openedFor;
    private static final Set<String> createdTables = new HashSet<>();

    /**
     * Always inserts a new row, even for an object that was saved before, whereas LitePal updates
     * an object it has already saved.
     */
    public boolean save() {
        long rowId = openTable(getClass()).insert(tableName(getClass()), null, values());
        if (rowId == -1) {
            return false;
        }
        try {
            idField(getClass()).setInt(this, (int) rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * Writes this object's fields to the row with the given id; returns the number of rows changed.
     */
    public int update(long id) {
        // Every field is written, zeros and nulls included, whereas LitePal's update skips fields
        // holding their type's default value unless setToDefault names them.
        return openTable(getClass()).update(tableName(getClass()), values(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return openTable(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The first argument is the where clause with ? placeholders, the rest are their values.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String selection;
        private final String[] selectionArgs;
        private String orderBy;

        ClusterQuery(String[] conditions) {
            selection = conditions.length > 0 ? conditions[0] : null;
            selectionArgs = new String[Math.max(conditions.length - 1, 0)];
            System.arraycopy(conditions, 1, selectionArgs, 0, selectionArgs.length);
        }

        public ClusterQuery order(String column) {
            orderBy = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return query(modelClass, null);
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = query(modelClass, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        private <T> List<T> query(Class<T> modelClass, String limit) {
            List<T> rows = new ArrayList<>();
            Cursor cursor = openTable(modelClass).query(tableName(modelClass), null, selection, selectionArgs,
                    null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    T row = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : columns(modelClass, true)) {
                        int index = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(row, cursor.getString(index));
                        } else if (type == int.class) {
                            field.setInt(row, cursor.getInt(index));
                        } else if (type == long.class) {
                            field.setLong(row, cursor.getLong(index));
                        } else if (type == boolean.class) {
                            field.setBoolean(row, cursor.getInt(index) != 0);
                        } else if (type == double.class) {
                            field.setDouble(row, cursor.getDouble(index));
                        } else if (type == float.class) {
                            field.setFloat(row, cursor.getFloat(index));
                        }
                    }
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return rows;
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass(), false)) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value == null) {
                    values.putNull(field.getName());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static Field idField(Class<?> modelClass) {
        try {
            Field id = modelClass.getDeclaredField("id");
            id.setAccessible(true);
            return id;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(modelClass + " has no id field", e);
        }
    }

    private static List<Field> columns(Class<?> modelClass, boolean withId) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || (!withId && field.getName().equals("id"))) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static synchronized SQLiteDatabase openTable(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen() || openedFor != context) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            openedFor = context;
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
        String table = tableName(modelClass);
        // A table is created only if it is missing, so a field added to a model later gets no
        // column and inserts or updates for that class then fail; LitePal instead upgrades the
        // schema when the configured version rises.
        if (createdTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass, false)) {
                Class<?> type = field.getType();
                String columnType = type == String.class ? "TEXT"
                        : (type == double.class || type == float.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(columnType);
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
