// Stand-in for the TouchEffects library's global settings (obfuscated f.l.a.b), set once from the
// application: b(type) the effect for pressed views, a(name) the view kinds it covers ("ALL" or a
// layout tag name), a(type) the effect for the rows of lists (AdapterView, RecyclerView).
package f.l.a;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

import java.util.HashSet;
import java.util.Set;

public final class b {
    private static final b SETTINGS = new b();
    public TouchEffectsWholeType type = TouchEffectsWholeType.NONE;
    public TouchEffectsWholeType listType = TouchEffectsWholeType.NONE;
    private final Set<String> viewNames = new HashSet<>();

    private b() {
    }

    public static b get() {
        return SETTINGS;
    }

    /** Sets the effect of pressed views. */
    public static b b(TouchEffectsWholeType type) {
        SETTINGS.type = type;
        return SETTINGS;
    }

    /** Adds a view kind (a layout tag name, or "ALL") that gets the effect. */
    public b a(String viewName) {
        viewNames.add(viewName);
        return this;
    }

    /** Sets the effect of list rows. */
    public b a(TouchEffectsWholeType type) {
        listType = type;
        return this;
    }

    public boolean covers(String viewName) {
        return viewNames.contains("ALL") || viewNames.contains(viewName);
    }
}
