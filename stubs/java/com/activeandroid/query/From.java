// Stand-in for ActiveAndroid's From clause (see Select and Delete).
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelQueries;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<T> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From<T> where(String clause, Object... args) {
        return and(clause, args);
    }

    public From<T> and(String clause, Object... args) {
        if (mWhere.length() > 0) mWhere.append(" AND ");
        mWhere.append('(').append(clause).append(')');
        for (Object a : args) mArgs.add(a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a));
        return this;
    }

    public From<T> orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /** The matching rows (for a Delete, the number of removed rows is not reported). */
    public List<T> execute() {
        String where = mWhere.length() == 0 ? null : mWhere.toString();
        String[] args = mArgs.toArray(new String[0]);
        if (mDelete) {
            ModelQueries.delete(mType, where, args);
            // For a Delete this returns an empty list, whereas ActiveAndroid's execute returns
            // null there.
            return new ArrayList<>();
        }
        return ModelQueries.select(mType, where, args, mOrderBy, mLimit);
    }

    public T executeSingle() {
        if (mDelete) {
            execute();
            return null;
        }
        mLimit = "1";
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        return ModelQueries.count(mType, mWhere.length() == 0 ? null : mWhere.toString(), mArgs.toArray(new String[0]));
    }
}
