// Stand-in for Realm's model base class (io.realm.RealmObject). The Realm stand-in (io.realm.Realm)
// keeps a subclass's own fields as a row of a SQLite table named after the class.
package io.realm;

public abstract class RealmObject {
}
