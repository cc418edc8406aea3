/*
 * Tells Hilt's annotation processing that cyd.boskoop.BoskoopApp, marked with @HiltAndroidApp, is
 * the application root; the empty class exists only to carry this annotation.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

@AggregatedRoot(
    root = "cyd.boskoop.BoskoopApp",
    originatingRoot = "cyd.boskoop.BoskoopApp",
    originatingRootPackage = "cyd.boskoop",
    originatingRootSimpleNames = {
        "BoskoopApp"
    },
    rootPackage = "cyd.boskoop",
    rootSimpleNames = {
        "BoskoopApp"
    },
    rootAnnotation = HiltAndroidApp.class
)
public class _cyd_boskoop_BoskoopApp {
}
