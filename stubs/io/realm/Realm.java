// Stand-in for Realm's instance class (io.realm.Realm). Records live in the
// SQLite file "default.realm.db" (one table per RealmObject class, see standin.FieldTable), so they
// are kept across restarts. As Realm does, getDefaultInstance() hands out the one open instance and
// counts it, and close() gives one back: the last close closes the instance (its use then throws) and
// the next getDefaultInstance() opens a new one.
package io.realm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import standin.FieldTable;

public class Realm {
    private static Context context;
    private static Realm instance;

    private final SQLiteDatabase db;
    /** Objects made by createObject(Class) in the open transaction, written when it commits. */
    private final List<RealmObject> created = new ArrayList<>();
    private int opened;
    private boolean closed;

    private Realm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Remembers the application; a new start opens the database anew. */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        instance = null;
    }

    /** The one instance, opened on first use after init(Context). */
    public static synchronized Realm getDefaultInstance() {
        if (instance == null) {
            instance = new Realm(FieldTable.open(context, "default.realm.db"));
        }
        instance.opened++;
        return instance;
    }

    /** Gives back one getDefaultInstance(); the last one closes the instance. */
    public void close() {
        synchronized (Realm.class) {
            if (!closed && --opened == 0) {
                closed = true;
                if (instance == this) instance = null;
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    /** A query over the stored records of that class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(db, type);
    }

    /** Opens a write transaction on the calling thread. */
    public void beginTransaction() {
        checkOpen();
        db.beginTransaction();
        created.clear();
    }

    /** A new record, stored with the values its fields hold at commit. */
    public <E extends RealmObject> E createObject(Class<E> type) {
        try {
            java.lang.reflect.Constructor<E> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            E object = ctor.newInstance();
            created.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the records made since beginTransaction() and ends the transaction. */
    public void commitTransaction() {
        try {
            for (RealmObject object : created) {
                FieldTable.insert(db, object);
            }
            db.setTransactionSuccessful();
        } finally {
            created.clear();
            db.endTransaction();
        }
    }
}
