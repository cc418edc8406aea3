/*
 * Plain holder that pairs a WelcomeFragment with a WelcomeViewModel through two public, mutable
 * fields.
 */
package unnamed;

import cyd.boskoop.fragments.WelcomeFragment;
import cyd.boskoop.viewmodels.WelcomeViewModel;

public final class WelcomeFragmentHost 
                           {

    public WelcomeViewModel welcomeViewModel;
    public WelcomeFragment welcomeFragment;

}
