// Stand-in for the TouchEffects library's global settings (TouchEffectsManager), set once from the
// application: build(type) the effect for pressed views, addViewType(name) the view kinds it covers
// ("ALL" or a layout tag name), setListWholeType(type) the effect for the rows of lists (AdapterView,
// RecyclerView).
package com.lky.toucheffectsmodule;

import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

import java.util.HashSet;
import java.util.Set;

public final class TouchEffectsManager {
    private static final TouchEffectsManager SETTINGS = new TouchEffectsManager();
    public TouchEffectsWholeType type = TouchEffectsWholeType.NONE;
    public TouchEffectsWholeType listType = TouchEffectsWholeType.NONE;
    private final Set<String> viewNames = new HashSet<>();

    private TouchEffectsManager() {
    }

    public static TouchEffectsManager get() {
        return SETTINGS;
    }

    /** Sets the effect of pressed views. */
    public static TouchEffectsManager build(TouchEffectsWholeType type) {
        SETTINGS.type = type;
        return SETTINGS;
    }

    /** Adds a view kind (a layout tag name, or "ALL") that gets the effect. */
    public TouchEffectsManager addViewType(String viewName) {
        viewNames.add(viewName);
        return this;
    }

    /** Sets the effect of list rows. */
    public TouchEffectsManager setListWholeType(TouchEffectsWholeType type) {
        listType = type;
        return this;
    }

    public boolean covers(String viewName) {
        return viewNames.contains("ALL") || viewNames.contains(viewName);
    }
}
