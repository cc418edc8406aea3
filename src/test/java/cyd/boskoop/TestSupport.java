package cyd.boskoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.fragments.DriveFragment;
import cyd.boskoop.service.EncryptedSharedPrefsHelper;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.LocalFolderProvider;

import digit.apimanagement.DriveFileEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KeyData;
import unnamed.SettingsInitThread;
import unnamed.SettingsManager;
import unnamed.UserManagerInterface;

/**
 * Test helpers: the program's start as Android does it (the launcher activity from the manifest,
 * then each activity it starts), and a profile made through the app's own UserManager.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static BoskoopApp app() {
        return (BoskoopApp) RuntimeEnvironment.getApplication();
    }

    /**
     * The DI's singleton component, to reach the app's own managers.
     */
    public static DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl component() {
        return (DaggerBoskoopApp_HiltComponents_SingletonC$SingletonCImpl) app().generatedComponent();
    }

    public static UserManagerInterface userManager() {
        return (UserManagerInterface) component().userManagerProvider2.get();
    }

    /**
     * Creates and saves a profile (keys protected by the password) as the register screen does.
     */
    public static void createProfile(String email, String name, String password) {
        KeyData form = new KeyData();
        form.email = email;
        form.username = name;
        form.password = password;
        form.passwordConfirmation = password;
        form.accepted = true;
        userManager().initializeRegister(form);
        userManager().resetKeys();
    }

    /**
     * The account-server client the DI makes (its address is the goldenApiUrl setting of then).
     */
    public static unnamed.CertificateApiClient accountServer() {
        return (unnamed.CertificateApiClient) component().provideGoldenRequestorProvider.get();
    }

    /**
     * The app's settings manager, as the DI made it.
     */
    public static SettingsManager settings() {
        return (SettingsManager) component().bindSecureSettingsProvider.get();
    }

    /**
     * Points the app at a settings service, through its existing pref defaultLockystarSettingsHome.
     * The app reads that pref when the DI creates SettingsManager at start, as after a restart of
     * the app with the pref stored; a load still running from the start is waited for first.
     */
    public static void useSettingsService(String url) {
        EncryptedSharedPrefsHelper prefs = (EncryptedSharedPrefsHelper) component().encryptedSharedPrefsHelperProvider.get();
        prefs.putEncrypted(app(), "defaultLockystarSettingsHome", url);
        SettingsManager settings = settings();
        // the start's load runs on its own thread, which may not have begun its fetch yet
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SettingsInitThread) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        CompletableFuture pending;
        synchronized (settings) {
            pending = settings.pendingLoad;
        }
        if (pending != null) {
            try {
                pending.join();
            } catch (RuntimeException ignored) {
                // the start's load from the default address fails here: no network
            }
        }
        SettingsManager.settingsUrl = prefs.decryptPref(app(), "defaultLockystarSettingsHome");
    }

    /**
     * Starts the launcher activity and follows the activities it starts, until one stays open.
     */
    public static Activity start(Intent startIntent) {
        InMemoryAndroidKeyStore.install();
        forgetFileProviderRoots();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        Intent intent = startIntent != null ? startIntent : launcher;
        intent.setClassName(app(), info.activityInfo.name);
        return follow(intent);
    }

    /**
     * FileProvider keeps the roots (data directories) it read first in a static map, which the
     * run's one Robolectric class loader keeps from test class to test class, while each test gets
     * a new data directory: emptied, as in a new process, it reads this test's.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the activity the intent names, then the next one it starts, while it finishes.
     */
    public static Activity follow(Intent intent) {
        while (true) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (!activity.isFinishing() || next == null) {
                return activity;
            }
            intent = next;
        }
    }

    /**
     * The texts of the visible text views under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // ---- the screens, as the tests drive them

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work the screen hands to a background thread (listing, encryption, upload). */
    public static void await(BooleanSupplier done) {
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

    public static void click(View view) {
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    public static void click(Fragment screen, int id) {
        View view = screen.requireView().findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        idle();
    }

    public static void type(Fragment screen, int id, String text) {
        ((TextView) screen.requireView().findViewById(id)).setText(text);
        idle();
    }

    public static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    public static Fragment host(FragmentActivity activity, int hostId) {
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static Fragment screen(FragmentActivity activity) {
        return host(activity, R.id.nav_host_fragment);
    }

    /** Types the password on the login screen the start opened and returns the drive screen it opens. */
    public static DriveActivity login(FragmentActivity signIn, String password) {
        Fragment login = host(signIn, R.id.nav_register_fragment);
        type(login, R.id.passwordInput, password);
        click(login, R.id.validate);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return (DriveActivity) follow(next[0]);
    }

    /** Connects a folder as the local drive through the folder picker and waits for its listing. */
    public static DriveActivity connect(DriveActivity drive, File folder) {
        Uri tree = LocalFolderProvider.serve(folder);
        click(files(drive).requireView().findViewById(R.id.localFolderItem));
        Intent picker = shadowOf(drive).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        shadowOf(drive).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        int count = folder.list().length;
        await(() -> Boolean.TRUE.equals(drive.driveViewModel.driveReady.getValue()) && names(drive).size() == count);
        return drive;
    }

    public static DriveFragment files(DriveActivity drive) {
        idle();
        return (DriveFragment) ((NavHostFragment) drive.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static List<String> names(DriveActivity drive) {
        List<String> names = new ArrayList<>();
        for (Object file : files(drive).fileAdapter.shownFiles()) {
            names.add(((DriveFileEntity) file).getName());
        }
        return names;
    }

    /** The row of the named file, laid out. */
    public static View row(DriveActivity drive, String name) {
        RecyclerView list = files(drive).binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(names(drive).indexOf(name)).itemView;
    }

    /** Runs an entry of the named file's sheet. */
    public static void sheet(DriveActivity drive, String name, int entry) {
        click(row(drive, name).findViewById(R.id.driveItemMore));
        click(files(drive).fileBottomSheet.findViewById(entry));
    }

    /** Runs an entry of the add sheet. */
    public static void plusSheet(DriveActivity drive, int entry) {
        DriveFragment files = files(drive);
        click(files.binding.addButton);
        click(files.drivePlusBottomSheet.findViewById(entry));
    }

    /** Types the answer into the input dialog shown last and confirms it. */
    public static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
