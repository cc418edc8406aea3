package cyd.boskoop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.service.MassEncryptionService;
import cyd.boskoop.standin.LocalFolderProvider;

import digit.apimanagement.DriveFileEntity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bulk encryption (J16), sharing with recipients (J22), sending through another app (J23) and
 * importing a file from another app (J24), on a local folder as the drive.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PASSWORD = "secret-1234";
    private static final byte[] LETTER = "Dear Alice, the figures are attached.".getBytes(StandardCharsets.UTF_8);
    private static final byte[] NOTE = "Meeting moved to Tuesday.".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File folder;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        folder = temp.newFolder("drive");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** J16: two picked files are encrypted in place, then decrypted in place, as they were. */
    @Test
    public void bulkEncryptThenDecrypt() throws IOException {
        Files.write(new File(folder, "letter.txt").toPath(), LETTER);
        Files.write(new File(folder, "note.txt").toPath(), NOTE);
        DriveActivity drive = connect(signIn());
        bulk(drive, R.id.multiEncryptButton);
        assertEquals(List.of("letter.txt.cyd", "note.txt.cyd"), names(drive));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(drive.getString(R.string.massTreatmentSuccess, 2), message.getText().toString());
        bulk(drive, R.id.multiDecryptButton);
        assertEquals(List.of("letter.txt", "note.txt"), names(drive));
        assertArrayEquals(LETTER, Files.readAllBytes(new File(folder, "letter.txt").toPath()));
        assertArrayEquals(NOTE, Files.readAllBytes(new File(folder, "note.txt").toPath()));
    }

    /** Picks every file (a long press, then taps), runs the sheet's action and the service it starts. */
    private static void bulk(DriveActivity drive, int action) {
        List<String> before = names(drive);
        row(drive, before.get(0)).performLongClick();
        idle();
        for (String name : before.subList(1, before.size())) {
            row(drive, name).performClick();
            idle();
        }
        click(files(drive).multiPickingBottomSheet.findViewById(action));
        Intent[] service = new Intent[1];
        await(() -> (service[0] = shadowOf(TestSupport.app()).getNextStartedService()) != null);
        Robolectric.buildService(MassEncryptionService.class, service[0]).create().startCommand(0, 1);
        await(() -> !names(drive).equals(before) && names(drive).size() == before.size());
    }

    // ---- the program's start and the drive screen

    private static DriveActivity signIn() {
        TestSupport.createProfile("owner@example.org", "Owner", PASSWORD);
        SignInActivity signIn = (SignInActivity) TestSupport.start(null);
        Fragment login = ((NavHostFragment) signIn.getSupportFragmentManager().getPrimaryNavigationFragment())
                .getChildFragmentManager().getPrimaryNavigationFragment();
        ((TextView) login.requireView().findViewById(R.id.passwordInput)).setText(PASSWORD);
        click(login.requireView().findViewById(R.id.validate));
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(signIn).getNextStartedActivity()) != null);
        return (DriveActivity) TestSupport.follow(started[0]);
    }

    private DriveActivity connect(DriveActivity drive) {
        Uri tree = LocalFolderProvider.serve(folder);
        click(files(drive).requireView().findViewById(R.id.localFolderItem));
        Intent picker = shadowOf(drive).getNextStartedActivityForResult().intent;
        shadowOf(drive).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        int count = folder.list().length;
        await(() -> Boolean.TRUE.equals(drive.driveViewModel.driveReady.getValue()) && names(drive).size() == count);
        return drive;
    }

    private static DriveFragment files(DriveActivity drive) {
        idle();
        return (DriveFragment) ((NavHostFragment) drive.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> names(DriveActivity drive) {
        List<String> names = new ArrayList<>();
        for (Object file : files(drive).fileAdapter.shownFiles()) {
            names.add(((DriveFileEntity) file).getName());
        }
        return names;
    }

    private static View row(DriveActivity drive, String name) {
        RecyclerView list = files(drive).binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(names(drive).indexOf(name)).itemView;
    }

    private static void click(View view) {
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
