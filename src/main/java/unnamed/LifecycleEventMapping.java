/*
 * Lookup table that turns each Lifecycle event into a small case number, from 1 for ON_CREATE to 7
 * for ON_ANY, indexed by the enum ordinal. Any slot not assigned stays 0.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;

public abstract class LifecycleEventMapping {
    public static final int[] EVENT_SWITCH_MAP;

    static {
        int[] indices = new int[Lifecycle$Event.values().length];
        try {
            // Each assignment sits in its own try block, so a constant missing at run time leaves
            // only that slot at 0 instead of failing class initialisation.
            indices[Lifecycle$Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            indices[Lifecycle$Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        EVENT_SWITCH_MAP = indices;
    }
}
