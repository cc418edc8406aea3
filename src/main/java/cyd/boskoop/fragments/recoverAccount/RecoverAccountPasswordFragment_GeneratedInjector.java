/*
 * Hilt entry point installed in FragmentComponent; its single method fills the @Inject fields of a
 * RecoverAccountPasswordFragment when that fragment's inject() runs.
 */
package cyd.boskoop.fragments.recoverAccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecoverAccountPasswordFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecoverAccountPasswordFragment_GeneratedInjector {
  void injectRecoverAccountPasswordFragment(
      RecoverAccountPasswordFragment recoverAccountPasswordFragment);
}
