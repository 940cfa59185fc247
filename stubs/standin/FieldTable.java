// Helper shared by the LitePal stand-in (org.litepal) and the Realm stand-in (io.realm):
// keeps objects of a model class as rows of a SQLite table named after the class, one column per
// declared non-static field, through Android's own SQLiteDatabase with values bound as parameters.
package standin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FieldTable {
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();

    private FieldTable() {
    }

    /**
     * Opens the named database file in the app's database folder, creating it on first use. The
     * file outlives the process, so records are kept across restarts.
     */
    public static synchronized SQLiteDatabase open(Context context, String name) {
        File file = context.getDatabasePath(name);
        SQLiteDatabase db = OPEN.get(file.getPath());
        if (db == null) {
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            OPEN.put(file.getPath(), db);
        }
        return db;
    }

    /** Inserts one row holding the object's field values and returns its row id (-1 on failure). */
    public static long insert(SQLiteDatabase db, Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                // Quoted, as a field may be named like an SQL keyword (HistoryInfo.select).
                String col = '"' + f.getName() + '"';
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof String) {
                    values.put(col, (String) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(col, ((Number) v).doubleValue());
                } else {
                    values.put(col, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insert(table(db, model.getClass()), null, values);
    }

    /**
     * Reads the rows that match a where clause (null for all) with its "?" values, oldest first,
     * each as a new object of the class.
     */
    public static <T> List<T> query(SQLiteDatabase db, Class<T> type, String where, String[] args) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db.query(table(db, type), null, where, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                T item = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(item, c.getString(i));
                    } else if (t == int.class) {
                        f.setInt(item, c.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(item, c.getLong(i));
                    } else if (t == double.class) {
                        f.setDouble(item, c.getDouble(i));
                    } else if (t == float.class) {
                        f.setFloat(item, c.getFloat(i));
                    } else {
                        f.setBoolean(item, c.getInt(i) != 0);
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Creates the class's table when it is not there yet and returns its name. */
    private static String table(SQLiteDatabase db, Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName() + "\" (");
        List<Field> fields = fields(type);
        for (int i = 0; i < fields.size(); i++) {
            Class<?> t = fields.get(i).getType();
            sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" ")
                    .append(t == String.class ? "TEXT" : t == double.class || t == float.class ? "REAL" : "INTEGER");
        }
        db.execSQL(sql.append(')').toString());
        return type.getSimpleName();
    }

    /** The stored fields: the class's own non-static, non-transient String and primitive fields. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            Class<?> t = f.getType();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                    || !(t == String.class || t == int.class || t == long.class || t == double.class
                    || t == float.class || t == boolean.class)) {
                continue;
            }
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }
}
