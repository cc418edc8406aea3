/*
 * Implements TimeSource by holding the application context and nothing else.
 */
package cyd.boskoop.service;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import unnamed.TimeSource;

public class TimeService implements TimeSource {

    public final Context context;

    public TimeService(@ApplicationContext Context context) {
        this.context = context;
    }
}
