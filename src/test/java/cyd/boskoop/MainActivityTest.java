/*
 * Checks under Robolectric that launching MainActivity deletes files left in the temp folder under
 * the app's files directory and shows a two-page pager. A one-byte file is planted before launch,
 * and the main looper is drained so queued work has run. The attached fragments are then searched
 * for the placeholder page numbered 1 to check its label.
 */
package cyd.boskoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lockystar.ariane.R;

import cyd.boskoop.service.InMemoryAndroidKeyStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlaceholderFragment;

/**
 * Issue 16: MainActivity, the template screen (declared in the manifest, reached by no menu or
 * route), opens with its tab pages and clears the temp files on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity launch.
        InMemoryAndroidKeyStore.install();
    }

    @Test
    public void opensWithItsTabPages() throws IOException {
        File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp");
        // mkdirs because the folder may not exist on a fresh files directory.
        temp.mkdirs();
        File leftOver = new File(temp, "left-over.tmp");
        try (FileOutputStream out = new FileOutputStream(leftOver)) {
            out.write(1);
        }

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Drains tasks posted to the main looper so fragments are attached and deferred work is
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(leftOver.exists());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Comparing with Integer.valueOf(1).equals lets a null page value simply not match
            // instead of throwing.
            if (fragment instanceof PlaceholderFragment && Integer.valueOf(1).equals(((PlaceholderFragment) fragment).viewModel._page.getValue())) {
                TextView label = fragment.requireView().findViewById(R.id.section_label);
                assertEquals("Hello world from section: 1", label.getText().toString());
                return;
            }
        }
        // Reached only when no attached fragment is a placeholder for page 1.
        throw new AssertionError("the first tab page is not shown");
    }
}
