// Stand-in for Realm's query results (io.realm.RealmResults, obfuscated g.b.j_2): the records a
// RealmQuery found, as a list.
package g.b;

import java.util.ArrayList;
import java.util.Collection;

import io.realm.RealmObject;

public class j_2<E extends RealmObject> extends ArrayList<E> {
    public j_2(Collection<E> found) {
        super(found);
    }
}
