package cyd.boskoop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import cyd.boskoop.service.InMemoryAndroidKeyStore;
import cyd.boskoop.standin.NextcloudServer;
import cyd.boskoop.standin.TestTls;
import digit.apimanagement.DriveFileEntity;
import digit.apimanagement.Token;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.NextcloudDriveRequestor;
import unnamed.TokenAuthenticator;

@RunWith(RobolectricTestRunner.class)
public class NextcloudScratch {
    @Test
    public void all() throws Exception {
        InMemoryAndroidKeyStore.install();
        TestTls.install();
        File folder = Files.createTempDirectory("nc").toFile();
        NextcloudServer server = NextcloudServer.start(folder);
        server.addUser("alice", "pw");
        server.addUser("bob", "pw2");
        new File(folder, "alice/Letters").mkdir();
        Files.write(new File(folder, "alice/notes.txt").toPath(), "hello".getBytes());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(TestSupport.app().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        TokenAuthenticator client = (TokenAuthenticator) TestSupport.component().bindNextcloudClient();
        new Thread(() -> {
            try {
                Intent opened;
                while ((opened = shadowOf(TestSupport.app()).getNextStartedActivity()) == null) Thread.sleep(50);
                System.out.println("OPENED " + opened);
                HttpURLConnection page = (HttpURLConnection) new URL(opened.getDataString()).openConnection();
                page.setRequestMethod("POST");
                page.setDoOutput(true);
                try (OutputStream out = page.getOutputStream()) {
                    out.write(("user=alice&password=pw").getBytes(StandardCharsets.UTF_8));
                }
                System.out.println("GRANT " + page.getResponseCode());
            } catch (Exception e) { e.printStackTrace(); }
        }).start();
        Token token = client.tokenListener.fetchToken(server.host());
        System.out.println("TOKEN " + token.getAccess_token() + " " + token.getAccount_id() + " " + token.getProvider());
        NextcloudDriveRequestor r = (NextcloudDriveRequestor) client.tokenStore;
        String at = token.getAccess_token();
        List l = r.listRoot(token);
        for (Object o : l) { DriveFileEntity e = (DriveFileEntity) o; System.out.println("ENTRY " + e.getId() + " " + e.getName() + " folder=" + e.isFolder() + " size=" + e.getSize() + " parent=" + e.getParentId()); }
        DriveFileEntity up = r.upload(at, out -> out.write("content!".getBytes()), "a b.txt.cyd", null);
        System.out.println("UP " + up.getId() + " " + up.getName());
        DriveFileEntity up2 = r.upload(at, out -> out.write("content2".getBytes()), "up.txt", "root");
        System.out.println("UP2 " + up2.getId() + " " + new String(r.downloadFileBytes(at, up2.getId(), null, null)));
        DriveFileEntity dir = r.createFolder(at, "Invoices", "root");
        System.out.println("DIR " + dir.getId() + " " + dir.isFolder());
        System.out.println("RENAME " + r.renameFile(at, "up2.txt", up2.getId()));
        List l2 = r.listRoot(token);
        for (Object o : l2) System.out.println("ENTRY2 " + ((DriveFileEntity) o).getId());
        DriveFileEntity up3 = new DriveFileEntity(); up3.setId("/remote.php/dav/files/alice/up2.txt");
        System.out.println("MOVE " + r.moveFile(up3, dir.getId(), at));
        System.out.println("CHILD " + r.listChildren(token, dir.getId(), null).size());
        DriveFileEntity moved = (DriveFileEntity) r.listChildren(token, dir.getId(), null).get(0);
        System.out.println("SHARE " + r.isCreated(at, moved, "x@@@bob", false));
        System.out.println("PERMS " + r.listPermissions(at, moved));
        System.out.println("UPDATE " + r.isUpdated(at, moved, token.getAccount_id().split("@@@")[0] + "@@@bob", true));
        List shares = r.listPermissions(at, dir);
        System.out.println("FOLDERPERMS " + shares.size() + " " + ((digit.apimanagement.FilePermissionEntity) shares.get(0)).getRole());
        List children = r.listChildren(token, dir.getId(), null);
        System.out.println("SHARED " + ((DriveFileEntity) children.get(0)).getIsShared());
        System.out.println("DELSHARE " + r.isDeleted(moved, at, ((digit.apimanagement.FilePermissionEntity) shares.get(0)).getId()));
        System.out.println("DELETE " + r.deleteFile(at, dir.getId()));
        System.out.println("FINAL " + java.util.Arrays.toString(new File(folder, "alice").list()));
        server.stop();
    }
}
