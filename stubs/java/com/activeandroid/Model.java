// Stand-in for ActiveAndroid's Model: each non-static field of a subclass is a column of the
// table named after the class; save() inserts or updates the row, delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        android.database.sqlite.SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        if (mId == null) mId = db.insert(tableName(getClass()), null, values);
        else db.update(tableName(getClass()), values, "Id=?", new String[]{String.valueOf(mId)});
        return mId;
    }

    public final void delete() {
        if (mId == null) return;
        ActiveAndroid.getDatabase(getClass()).delete(tableName(getClass()), "Id=?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    static String tableName(Class<?> type) {
        return type.getSimpleName();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Every non-static, non-transient field of a String, number or boolean type
                // becomes a column, with no annotation needed, and fields of other types are
                // skipped; ActiveAndroid maps only fields marked @Column.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** Builds a model of the given type from the current cursor row. */
    static <T extends Model> T load(Class<T> type, Cursor c) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T m = ctor.newInstance();
            ((Model) m).mId = c.getLong(c.getColumnIndexOrThrow("Id"));
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(m, c.getString(i));
                else if (t == long.class || t == Long.class) f.set(m, c.getLong(i));
                else if (t == int.class || t == Integer.class) f.set(m, c.getInt(i));
                else if (t == short.class || t == Short.class) f.set(m, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(m, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(m, c.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(m, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(m, c.getFloat(i));
            }
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
