package unnamed;

/**
 * Called with a request and the fragment passed along with it.
 */
public interface ResultListener {
    void onResult(Request request, BaseFragment baseFragment);
}
