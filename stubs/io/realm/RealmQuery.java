// Stand-in for Realm's query (io.realm.RealmQuery, members obfuscated as the callers name them):
// string conditions on a model class's fields, run against the Realm stand-in's SQLite table.
package io.realm;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import g.b.j_2;
import standin.FieldTable;

public class RealmQuery<E extends RealmObject> {
    private final SQLiteDatabase db;
    private final Class<E> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    /** Made by l_2.b(Class), Realm's where(Class). */
    public RealmQuery(SQLiteDatabase db, Class<E> type) {
        this.db = db;
        this.type = type;
    }

    /** beginsWith(field, value): the field's text starts with the value (case-sensitive). */
    public RealmQuery<E> a(String field, String value) {
        return add("instr(\"" + field + "\", ?) = 1", value);
    }

    /** equalTo(field, value): the field's text is the value. */
    public RealmQuery<E> b(String field, String value) {
        return add("\"" + field + "\" = ?", value);
    }

    /** findAll(): every record that meets all conditions, oldest first. */
    public j_2<E> a() {
        return new j_2<>(FieldTable.query(db, type, where.length() == 0 ? null : where.toString(),
                args.toArray(new String[0])));
    }

    private RealmQuery<E> add(String condition, String value) {
        where.append(where.length() == 0 ? "" : " AND ").append(condition);
        args.add(value);
        return this;
    }
}
