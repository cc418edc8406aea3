package unnamed;

/**
 * Kind 14: the OAuth client information of a drive (client id and, for Google, client secret),
 * built by the drive strategies (RequestHolder.getRequest) for the token requestors. Kind 20: a bottom
 * sheet of the drive screen and its binding (BottomSheetBinder).
 */
public class CallbackDispatcher2 {
    public final int kind;
    public final boolean flag;
    public Object clientId;
    public Object clientSecret;
    public Object sheetBinding;
    public Object sheet;

    public CallbackDispatcher2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
