// Stand-in for Realm's instance class (io.realm.Realm, obfuscated g.b.l_2). Records live in the
// SQLite file "default.realm.db" (one table per RealmObject class, see standin.FieldTable), so they
// are kept across restarts. As Realm does, x() hands out the one open instance and counts it, and
// close() gives one back: the last close closes the instance (its use then throws) and the next x()
// opens a new one.
package g.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmQuery;
import standin.FieldTable;

public class l_2 {
    private static Context context;
    private static l_2 instance;

    private final SQLiteDatabase db;
    /** Objects made by a(Class) in the open transaction, written when it commits. */
    private final List<RealmObject> created = new ArrayList<>();
    private int opened;
    private boolean closed;

    private l_2(SQLiteDatabase db) {
        this.db = db;
    }

    /** init(context): remembers the application; a new start opens the database anew. */
    public static synchronized void b(Context appContext) {
        context = appContext.getApplicationContext();
        instance = null;
    }

    /** getDefaultInstance(): the one instance, opened on first use after b(Context). */
    public static synchronized l_2 x() {
        if (instance == null) {
            instance = new l_2(FieldTable.open(context, "default.realm.db"));
        }
        instance.opened++;
        return instance;
    }

    /** close(): gives back one x(); the last one closes the instance. */
    public void close() {
        synchronized (l_2.class) {
            if (!closed && --opened == 0) {
                closed = true;
                if (instance == this) instance = null;
            }
        }
    }

    /** isClosed() */
    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    /** where(Class): a query over the stored records of that class. */
    public <E extends RealmObject> RealmQuery<E> b(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(db, type);
    }

    /** beginTransaction(): opens a write transaction on the calling thread. */
    public void b() {
        checkOpen();
        db.beginTransaction();
        created.clear();
    }

    /** createObject(Class): a new record, stored with the values its fields hold at commit. */
    public <E extends RealmObject> E a(Class<E> type) {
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

    /** commitTransaction(): writes the records made since b() and ends the transaction. */
    public void g() {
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
