// Stand-in for LitePal's static entry (org.litepal.LitePal): starts a query on the stored models.
package org.litepal;

public class LitePal {
    /** where("column=? and ...", values...): the clause first, then one value per "?". */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
