/*
 * Captures a navigation back-stack entry as a Parcelable snapshot and rebuilds a live entry from
 * it later. The entry constructor copies the route id, destination id and arguments, and lets
 * performSave fill a fresh Bundle with saved state. writeToParcel and the Parcel constructor move
 * the four fields in the same order: string, int, bundle, bundle. createBackStackEntry turns the
 * snapshot back into a NavBackStackEntry for a destination, host lifecycle state and store
 * provider supplied by the caller.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle$State;
import androidx.navigation.NavBackStackEntry;

import java.util.Objects;

public final class BackStackEntryState implements Parcelable {
    public final String routeId;
    public final int destinationId;
    public final Bundle arguments;
    public final Bundle savedState;

    public static final Parcelable.Creator<BackStackEntryState> CREATOR = new IndexedCreator(15);

    /**
     * Reads fields in exactly the order writeToParcel writes them. Route id and saved state must
     * be non-null or requireNonNull throws, while arguments may come back null.
     */
    public BackStackEntryState(Parcel in) {
        routeId = Objects.requireNonNull(in.readString());
        destinationId = in.readInt();
        arguments = in.readBundle(BackStackEntryState.class.getClassLoader());
        savedState = Objects.requireNonNull(in.readBundle(BackStackEntryState.class.getClassLoader()));
    }

    public BackStackEntryState(NavBackStackEntry entry) {
        Objects.requireNonNull(entry);
        routeId = entry.f;
        destinationId = entry.b.id;
        arguments = entry.c_2;
        // A new Bundle is created for every snapshot, so each snapshot holds its own saved state.
        savedState = new Bundle();
        entry.i.performSave(savedState);
    }

    public NavBackStackEntry createBackStackEntry(Context context, NavigationDestination destination, Lifecycle$State hostLifecycleState, ViewModelStoreProvider storeProvider){

        Objects.requireNonNull(hostLifecycleState);

        Bundle entryArgs = null;
        if (arguments != null) {
            // Setting the context's class loader lets custom Parcelable values inside the
            // arguments be unparcelled when they are first read.
            arguments.setClassLoader(context.getClassLoader());
            entryArgs = arguments;
        }

        return  new NavBackStackEntry(context, destination, entryArgs, hostLifecycleState, storeProvider,
                Objects.requireNonNull(routeId), savedState);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        Objects.requireNonNull(dest);
        dest.writeString(routeId);
        dest.writeInt(destinationId);
        dest.writeBundle(arguments);
        dest.writeBundle(savedState);
    }
}
