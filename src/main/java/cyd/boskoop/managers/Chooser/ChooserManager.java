/*
 * Holds the Hilt-injected application context and a raw, initially empty HashMap exposed as a
 * public field for callers to share as a cache.
 */
package cyd.boskoop.managers.Chooser;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.HashMap;

import unnamed.ChooserHolder;

public class ChooserManager implements ChooserHolder {

    public final Context context;

    public final HashMap cache = new HashMap();

    public ChooserManager(@ApplicationContext Context context){
        this.context = context;
    }
}
