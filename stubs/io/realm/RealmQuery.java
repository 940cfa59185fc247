// Stand-in for Realm's query (io.realm.RealmQuery): string conditions on a model class's fields,
// run against the Realm stand-in's SQLite table.
package io.realm;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import standin.FieldTable;

public class RealmQuery<E extends RealmObject> {
    private final SQLiteDatabase db;
    private final Class<E> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /** Made by Realm.where(Class). */
    public RealmQuery(SQLiteDatabase db, Class<E> type) {
        this.db = db;
        this.type = type;
    }

    /** The field's text starts with the value (case-sensitive). */
    public RealmQuery<E> beginsWith(String field, String value) {
        return add("instr(\"" + field + "\", ?) = 1", value);
    }

    /** The field's text is the value. */
    public RealmQuery<E> equalTo(String field, String value) {
        return add("\"" + field + "\" = ?", value);
    }

    /** Every record that meets all conditions, oldest first. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(FieldTable.query(db, type, where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0])));
    }

    private RealmQuery<E> add(String condition, String value) {
        where.append(where.length() == 0 ? "" : " AND ").append(condition);
        args.add(value);
        return this;
    }
}
