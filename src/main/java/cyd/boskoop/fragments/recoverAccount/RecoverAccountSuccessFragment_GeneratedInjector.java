/*
 * Hilt entry point, installed in the fragment component, that lets the component inject the fields
 * of the account-recovery success fragment.
 */
package cyd.boskoop.fragments.recoverAccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RecoverAccountSuccessFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RecoverAccountSuccessFragment_GeneratedInjector {
  void injectRecoverAccountSuccessFragment(RecoverAccountSuccessFragment fragment);
}
