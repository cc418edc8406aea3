package unnamed;

/**
 * kind selects the role the injector built it for: 15 is the AES key manager ("AESKeyManagerBC"),
 * 18 the authorization code parser.
 */
public final class CoroutineExceptionKey implements AesKeyManager {
    public final int kind;

    public CoroutineExceptionKey(int kind) {
        this.kind = kind;
    }
}
