/*
 * Hilt entry point that lets code outside constructor injection fetch the two deep-action
 * singletons, keyed by their generic types.
 */
package cyd.boskoop.deepaction;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import unnamed.DeepAction;
import unnamed.HttpProtocolException;
import unnamed.VerifyAccountType;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface IDeepActionEntryPoint {

    DeepAction<HttpProtocolException> bindImportcontactDeepAction();
    DeepAction<VerifyAccountType> bindVerifyAccountDeepAction();
}
