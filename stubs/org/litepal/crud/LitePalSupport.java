// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): save() stores the
// model's fields as a new row of its class's table in the SQLite file "litepal.db".
package org.litepal.crud;

import org.litepal.LitePalApplication;

import standin.FieldTable;

public class LitePalSupport {
    /** Stores this record; true when the row was written. */
    public boolean save() {
        return FieldTable.insert(FieldTable.open(LitePalApplication.getContext(), "litepal.db"), this) != -1;
    }
}
