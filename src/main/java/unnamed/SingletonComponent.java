package unnamed;

import cyd.boskoop.BoskoopApp_GeneratedInjector;
import cyd.boskoop.deepaction.IDeepActionEntryPoint;
import cyd.boskoop.di.DriveClientEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The singleton component type. Hilt and the app's own EntryPoints lookups cast the component to
 * each interface listed here, so every entry point installed in the singleton component must be
 * among them.
 */
public abstract class SingletonComponent implements BoskoopApp_GeneratedInjector,
    DriveClientEntryPoint,
    IDeepActionEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.components.SingletonComponent,
    GeneratedComponent {
}
