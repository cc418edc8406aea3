package unnamed;

/**
 * The base fragment under the name the already-have-an-account screen uses for it.
 */
public abstract class ViewModelFragment extends BaseFragment {

    public ViewModelFragment() {
    }

    public ViewModelFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
