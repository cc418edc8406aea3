package unnamed;

/**
 * Kind 14: the OAuth client information of a drive (client id and, for Google, client secret),
 * built by the drive strategies (RequestHolder.getRequest) for the token requestors. Kind 20: a bottom
 * sheet of the drive screen and its binding (BottomSheetBinder). Kind 27: the fragment and view model
 * ShareFileFragment's observers report to (INSTANCE is the shared one of that kind).
 */
public class CallbackDispatcher2 {
    public final int kind;
    public final boolean flag;
    public Object clientId;
    public Object clientSecret;
    public Object sheetBinding;
    public Object sheet;
    public Object fragment;
    public Object viewModel;
    public static final CallbackDispatcher2 INSTANCE = new CallbackDispatcher2(27, false);

    public CallbackDispatcher2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
