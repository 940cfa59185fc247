// Stand-in for LitePal's query builder (org.litepal.FluentQuery): finds the stored rows of a model
// class that match the where clause, from the SQLite file "litepal.db".
package org.litepal;

import java.util.Arrays;
import java.util.List;

import standin.FieldTable;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The matching records, oldest first; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length == 0 ? null : conditions[0];
        String[] args = conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return FieldTable.query(FieldTable.open(LitePalApplication.getContext(), "litepal.db"), modelClass, where, args);
    }
}
