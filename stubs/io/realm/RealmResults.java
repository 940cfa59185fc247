// Stand-in for Realm's query results (io.realm.RealmResults): the records a
// RealmQuery found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    public RealmResults(Collection<E> found) {
        super(found);
    }
}
