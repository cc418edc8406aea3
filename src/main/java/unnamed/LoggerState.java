/*
 * Holds a process-wide initialized flag, starting false, created when the class loads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class LoggerState {

public static final AtomicBoolean initialized;

static {
Logger.getLogger(LoggerState.class.getName());
initialized = new AtomicBoolean(false);
}

}
