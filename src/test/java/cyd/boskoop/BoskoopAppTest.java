package cyd.boskoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ToastEvent;

/**
 * The start: the manifest's application builds the Hilt graph and injects itself and the activities
 * from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BoskoopAppTest {

    /**
     * The handler the app receives is registered on the app's bus, so a message posted for the
     * user is shown.
     */
    @Test
    public void startWiresTheUserMessagesToTheEventBus() {
        BoskoopApp app = (BoskoopApp) RuntimeEnvironment.getApplication();
        app._eventBus.post(new ToastEvent(app, "hello"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An activity gets the singletons of the app's component, not copies.
     */
    @Test
    public void activityIsInjectedWithTheAppSingletons() {
        BoskoopApp app = (BoskoopApp) RuntimeEnvironment.getApplication();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).create().get();
        assertSame(app._eventBus, activity._eventBus);
    }
}
