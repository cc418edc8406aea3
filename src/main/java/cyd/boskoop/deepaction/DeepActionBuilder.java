/*
 * Holds the application context for deep-action construction. Its static initializer sets
 * DEFAULT_STATE to 0 and logs the class name once, when the class is loaded.
 */
package cyd.boskoop.deepaction;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.IDeepActionBuilder;
import unnamed.SecurityUtils;

public class DeepActionBuilder implements IDeepActionBuilder {
    public static final int DEFAULT_STATE;

    public final Context context;

    static {
        DEFAULT_STATE = 0;
        String name = DeepActionBuilder.class.getName();
        SecurityUtils.logWithPrefix("Loading class ", name, name);
    }

    public DeepActionBuilder(@ApplicationContext Context context) {
        this.context = context;
    }
}
