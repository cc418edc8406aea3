package unnamed;

import android.net.Uri;

/**
 * kind selects the role the injector built it for: 15 is the AES key manager ("AESKeyManagerBC"),
 * 18 the authorization code parser.
 */
public final class CoroutineExceptionKey implements AesKeyManager, AuthorizationCodeParser {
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
}
