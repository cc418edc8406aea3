package unnamed;

import cyd.boskoop.viewmodels.WelcomeViewModel;

/**
 * Kind 15: opens the terms of use (setting CGUUrl) from the welcome screen in the browser. Run on
 * its own thread, since reading the settings may fetch them from the settings server.
 */
public final class TermsOfUseOpener implements Runnable {
    public final int kind;
    public final Object target;

    public TermsOfUseOpener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        WelcomeViewModel viewModel = (WelcomeViewModel) target;
        viewModel.preferences.openUrl(viewModel.userSession.getSetting("CGUUrl", null));
    }
}
