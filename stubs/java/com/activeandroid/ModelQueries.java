// Stand-in for ActiveAndroid: the SQL behind the query builder, with bound arguments.
package com.activeandroid;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

public final class ModelQueries {
    private ModelQueries() {
    }

    public static <T extends Model> List<T> select(Class<T> type, String where, String[] args, String orderBy, String limit) {
        List<T> out = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase(type).query(Model.tableName(type), null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) out.add(Model.load(type, c));
        }
        return out;
    }

    public static int delete(Class<? extends Model> type, String where, String[] args) {
        return ActiveAndroid.getDatabase(type).delete(Model.tableName(type), where, args);
    }

    public static int count(Class<? extends Model> type, String where, String[] args) {
        return (int) DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(type), Model.tableName(type), where, args);
    }
}
