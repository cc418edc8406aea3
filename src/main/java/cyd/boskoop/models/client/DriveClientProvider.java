/*
 * Keeps two name-keyed maps: client classes collected from the injected KeyClassProvider set, and
 * client instances that getClient looks up. createClient resolves a class by name and gets an
 * instance from the Hilt entry point by reflection, taking the first entry-point method that the
 * MethodFilter accepts for that class. createClient returns the instance without storing it, so
 * getClient only finds entries already placed in clients.
 */
package cyd.boskoop.models.client;

import android.content.Context;

import cyd.boskoop.di.DriveClientEntryPoint;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import unnamed.ClientRegistry;
import unnamed.KeyClassProvider;
import unnamed.Marker;
import unnamed.MethodFilter;

public class DriveClientProvider implements ClientRegistry {

    public final Context context;
    public final HashMap<String, Class<? extends Marker>> classes = new HashMap<>();
    public final HashMap<String, Marker> clients = new HashMap<>();

    public DriveClientProvider(@ApplicationContext Context context,
                               Set<KeyClassProvider> classProviders) {
        this.context = context;

        for (KeyClassProvider p : classProviders) {
            // Providers that share a key name overwrite each other, and the set's iteration order
            // decides which type stays.
            classes.put(p.getKeyName(), p.getType());
        }
    }

    @Override
    public final Marker getClient(String class_name) throws Exception {
        Marker client = clients.get(class_name);
        // An unknown name fails with a checked Exception instead of returning null.
        if (client == null) {
            throw new Exception("DriveClient not found");
        }
        return client;
    }


    public final Marker createClient(String class_name) {
        DriveClientEntryPoint entryPoint = EntryPoints.get(context, DriveClientEntryPoint.class);
        // Null when the name was never registered, and that null class is then handed to
        // MethodFilter.
        Class<? extends Marker> clazz = classes.get(class_name);
        try {
            Marker client =
                    (Marker) Arrays.stream(entryPoint.getClass().getMethods())
                            .filter(new MethodFilter(1, clazz))
                            .findFirst()
                            .get()
                            .invoke(entryPoint);
            return client;
        } catch (Exception e) {
            return null;
        }
    }
}
