package unnamed;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained component type: it builds activity components and hands Hilt the retained
 * lifecycle, which Hilt clears when the activity's view models are cleared.
 */
public abstract class RetainedComponentBase implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
