package cyd.boskoop;

import static cyd.boskoop.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lockystar.ariane.R;

import cyd.boskoop.bridge.BridgeService;
import cyd.boskoop.fragments.BridgeClientFragmentAskProfilePassword;
import cyd.boskoop.fragments.BridgeClientFragmentConfirmationNumber;
import cyd.boskoop.fragments.BridgeServerValidationCodeFragment;
import cyd.boskoop.managers.TokenManager;
import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.GoldenServer;
import digit.apimanagement.Token;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.KeyData;
import unnamed.UserManagerInterface;

/**
 * A profile carried over the bridge, through a real MQTT broker (Debian's mosquitto on the
 * loopback) whose address the app reads from its settings (bridgeUrl). The one app instance of the
 * run plays both devices: BridgeServerActivity sends its profile, BridgeClientActivity receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String EMAIL = "owner@example.org";
    private static final String PASSWORD = "secret-1234";

    private GoldenServer golden;
    private Process broker;

    @Before
    public void setUp() throws Exception {
        InMemoryAndroidKeyStore.install();
        golden = GoldenServer.start(0);
        TestSupport.useSettingsService(golden.settingsUrl());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        broker = startBroker(port);
        golden.setSetting("bridgeUrl", "tcp://127.0.0.1:" + port);
    }

    @After
    public void tearDown() {
        broker.destroy();
        golden.stop();
    }

    /**
     * The receiving side shows its code, the sender types it, and the received profile unlocks with
     * the sender's drive connection.
     */
    @Test
    public void profileCrossesTheBridge() throws Exception {
        UserManagerInterface users = createProfile();
        TokenManager tokens = (TokenManager) component().tokenManagerProvider.get();
        Token drive = new Token();
        drive.setEmail(EMAIL);
        drive.setProvider("GOOGLE");
        drive.setAccount_id("drive-account");
        drive.setAccess_token("drive-access");
        tokens.upsertToken(drive);
        Handshake handshake = handshake();
        type(handshake.serverPage, R.id.bridgeServerCode, handshake.code);
        click(handshake.serverPage, R.id.bridgeServerConfirm);
        await(() -> host(handshake.client, R.id.nav_bridge_client_fragment) instanceof BridgeClientFragmentAskProfilePassword);
        assertTrue(handshake.server.isFinishing());

        // The receiving device has no profile of its own: this one is gone before the import.
        assertTrue(profileFile().delete());
        tokens.removeToken(drive);
        assertTrue(tokens.getTokens().isEmpty());
        users.resetKeys();
        Fragment passwordPage = host(handshake.client, R.id.nav_bridge_client_fragment);
        type(passwordPage, R.id.bridgeProfilePassword, PASSWORD);
        click(passwordPage, R.id.bridgeImportProfile);
        assertTrue(handshake.client.isFinishing());
        assertTrue(profileFile().exists());
        users.resetKeys();
        assertTrue(users.unlockKeys(PASSWORD.toCharArray()));
        assertEquals(EMAIL, users.getUserProfil().getEmail());
        assertEquals("drive-access", tokens.getTokens().get(0).getAccess_token());
    }

    /** A code other than the one that came with the AES key sends nothing. */
    @Test
    public void wrongCodeIsRefused() {
        createProfile();
        Handshake handshake = handshake();
        String wrong = handshake.code.equals("000000") ? "111111" : "000000";
        type(handshake.serverPage, R.id.bridgeServerCode, wrong);
        click(handshake.serverPage, R.id.bridgeServerConfirm);
        TextView field = handshake.serverPage.requireView().findViewById(R.id.bridgeServerCode);
        assertEquals(app().getString(R.string.bridge_wrong_code), field.getError().toString());
        assertFalse(handshake.server.isFinishing());
        assertTrue(host(handshake.server, R.id.nav_bridge_server_fragment) instanceof BridgeServerValidationCodeFragment);
    }

    // ---- the two sides up to the code

    private static final class Handshake {
        BridgeClientActivity client;
        BridgeServerActivity server;
        Fragment serverPage;
        String code;
    }

    /**
     * The receiving side asks for the e-mail's bridge, the sending side opens its own; both end on
     * their code pages once the public key, then the wrapped AES key and code, went through the
     * broker.
     */
    private static Handshake handshake() {
        ServiceController<BridgeService> service = hostService();
        Handshake handshake = new Handshake();
        handshake.client = Robolectric.buildActivity(BridgeClientActivity.class).setup().get();
        Fragment emailPage = host(handshake.client, R.id.nav_bridge_client_fragment);
        type(emailPage, R.id.inputEmail, EMAIL);
        click(emailPage, R.id.bridgeClientValidate);
        // Android starts the service the app asked for; here the test hands it the start intent.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(EMAIL, start.getStringExtra("EMAIL_KEY"));
        service.withIntent(start).startCommand(0, 1);
        await(() -> service.get().subscribed);

        handshake.server = Robolectric.buildActivity(BridgeServerActivity.class).setup().get();
        await(() -> host(handshake.server, R.id.nav_bridge_server_fragment) instanceof BridgeServerValidationCodeFragment
                && host(handshake.client, R.id.nav_bridge_client_fragment) instanceof BridgeClientFragmentConfirmationNumber);
        handshake.serverPage = host(handshake.server, R.id.nav_bridge_server_fragment);
        handshake.code = ((TextView) host(handshake.client, R.id.nav_bridge_client_fragment).requireView()
                .findViewById(R.id.bridgeClientCode)).getText().toString();
        assertTrue(handshake.code.matches("[0-9]{6}"));
        return handshake;
    }

    /** Robolectric runs no service by itself: the bridge service is created and its binder registered. */
    private static ServiceController<BridgeService> hostService() {
        ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(app(), BridgeService.class),
                new ComponentName(app(), BridgeService.class), service.get().onBind(null));
        return service;
    }

    /** Debian's broker on the loopback port, as the README starts it. */
    private static Process startBroker(int port) throws Exception {
        File config = File.createTempFile("mosquitto", ".conf");
        config.deleteOnExit();
        Files.writeString(config.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        String binary = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process process = new ProcessBuilder(binary, "-c", config.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return process;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > end) {
                    process.destroy();
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
    }

    // ---- the app

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File profileFile() {
        return new File(app().getFilesDir(), "userprofil.json");
    }

    /** A profile made by the app's user manager, as the sign-up does; its keys stay unlocked. */
    private static UserManagerInterface createProfile() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        KeyData form = new KeyData();
        form.email = EMAIL;
        form.username = "Owner";
        form.password = PASSWORD;
        form.passwordConfirmation = PASSWORD;
        start._userManager.initializeRegister(form);
        return start._userManager;
    }





}
