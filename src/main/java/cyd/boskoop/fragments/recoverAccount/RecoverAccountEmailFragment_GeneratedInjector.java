/*
 * Hilt entry point installed in FragmentComponent; its one method fills the @Inject fields of a
 * RecoverAccountEmailFragment, and that fragment's inject() calls it.
 */
package cyd.boskoop.fragments.recoverAccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecoverAccountEmailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecoverAccountEmailFragment_GeneratedInjector {
  void injectRecoverAccountEmailFragment(
      RecoverAccountEmailFragment recoverAccountEmailFragment);
}
