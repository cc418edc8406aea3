package unnamed;

/**
 * The base fragment under the name the login screen uses for it.
 */
public abstract class BaseLayoutFragment extends BaseFragment {

    public BaseLayoutFragment() {
    }

    public BaseLayoutFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
