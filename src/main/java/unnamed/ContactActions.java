package unnamed;

/**
 * The click dispatch of a binding: ItemClickListener passes the id of the clicked view's
 * callback.
 */
public interface ContactActions {
    void onAction(int id);
}
