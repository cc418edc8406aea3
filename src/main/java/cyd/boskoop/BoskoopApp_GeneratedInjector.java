/*
 * Declares the method by which the singleton component injects BoskoopApp; Hilt_BoskoopApp casts
 * that component to this type in hiltInternalInject.
 */
package cyd.boskoop;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BoskoopApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface BoskoopApp_GeneratedInjector {
  void injectBoskoopApp(BoskoopApp boskoopApp);
}
