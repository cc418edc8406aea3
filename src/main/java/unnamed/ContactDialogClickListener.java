package unnamed;

/**
 * The buttons of the delete confirmation: code 0 deletes the selected contact, any other code
 * cancels. Both end the request, so the dialog does not come back.
 */
public final class ContactDialogClickListener implements Runnable {
    public final int code;
    public final ContactFragmentHelper host;

    public ContactDialogClickListener(ContactFragmentHelper host, int code) {
        this.code = code;
        this.host = host;
    }

    @Override
    public final void run() {
        if (this.code == 0) {
            new ContactActionRunnable(this.host.viewModel, 2).run();
        }
        this.host.viewModel.deleteRequested.setValue(Boolean.FALSE);
    }
}
