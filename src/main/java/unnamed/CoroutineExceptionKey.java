package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

/**
 * kind selects the role the injector built it for: 15 is the AES key manager ("AESKeyManagerBC"),
 * 18 the authorization code parser.
 */
public class CoroutineExceptionKey implements AesKeyManager, AuthorizationCodeParser {
    public final int kind;

    public CoroutineExceptionKey(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 18: the "code" query parameter of a sign-in redirect URI.
     */
    @Override
    public String parseCode(String redirect) {
        return Uri.parse(redirect).getQueryParameter("code");
    }

    /**
     * The provider package's signing certificates (what PackageSignatureFetcher overrides).
     */
    public Signature[] getSignatures(PackageManager pm, String callingPackage) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES).signatures;
    }
}
