/*
 * Runtime-retained marker carrying one boolean flag, MainThread, false by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MainThreadOnly {
  boolean MainThread() default false;
}
