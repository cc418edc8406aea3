/*
 * Supplies the per-file task for the base request strategy. Each call to createTask builds a new
 * DriveFileTask from this loader, the file, a RequestPredicate of kind 2, and FunctionAdapters of
 * kinds 1 and 2.
 */
package unnamed;

import digit.apimanagement.DriveFileEntity;

import java.util.concurrent.Callable;

public final class DriveFileLoader extends BaseRequestStrategy {
    
    @Override
    public final Callable createTask(DriveFileEntity driveFile) {

        RequestPredicate predicate = new RequestPredicate(2,this);
        FunctionAdapter function1 = new FunctionAdapter(1);
        FunctionAdapter function2 = new FunctionAdapter(2);

        return new DriveFileTask(this, driveFile,predicate,function1,function2);

    }

    public DriveFileLoader(

        final TaskCallback callbackHandler,
        final Marker timingMarker,
        final UserManagerInterface userManager

    ) {

        super(callbackHandler, timingMarker, userManager);

    }

}
