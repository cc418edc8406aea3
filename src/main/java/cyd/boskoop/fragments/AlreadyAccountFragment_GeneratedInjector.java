package cyd.boskoop.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt injection generated for {@link AlreadyAccountFragment}.
 *
 * <p>Triggered automatically by Dagger. Performs member injection for
 * the fragment managed within the {@link FragmentComponent}.</p>
 */
@OriginatingElement(topLevelClass = AlreadyAccountFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AlreadyAccountFragment_GeneratedInjector {
    /**
     * Called from both attach overrides of AlreadyAccountFragment behind its injected flag, so it
     * runs at most once per instance.
     */
    void injectAlreadyAccountFragment(AlreadyAccountFragment alreadyAccountFragment);
}
