// Stand-in for the TouchEffects library's effect kinds: SCALE shrinks a pressed view a little,
// NONE leaves it as it is.
package com.lky.toucheffectsmodule.types;

public enum TouchEffectsWholeType {
    SCALE, NONE
}
