/*
 * Returns the signing signatures of a named package by asking the PackageManager for its package
 * info, and passes the debug flags to the superclass.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureFetcher extends CoroutineExceptionKey
{
    public PackageSignatureFetcher(final int debugFlags)
    {
        super(debugFlags);
    }

    @Override
    public final Signature[] getSignatures(final PackageManager pm, final String callingPackage) throws PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when no package has that name.
        final PackageInfo pi = pm.getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);

        return pi.signatures;
    }
}
