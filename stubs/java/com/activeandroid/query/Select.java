// Stand-in for ActiveAndroid's query builder: new Select().from(X.class).where("a=? AND b=?", a, b)
// .orderBy("c").execute(); arguments are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
