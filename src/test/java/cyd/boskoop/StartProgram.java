package cyd.boskoop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host that starts the program (README: "Start the program"): launches the manifest's launcher
 * activity under Robolectric, prints the texts of the screen it leads to and saves a screenshot of
 * it to target/start-screen.png. With -Dariane.profile=email,name,password a profile is made
 * first, so the start leads to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        String profile = System.getProperty("ariane.profile");
        if (profile != null && !profile.isEmpty()) {
            String[] parts = profile.split(",", 3);
            cyd.boskoop.service.InMemoryAndroidKeyStore.install();
            TestSupport.createProfile(parts[0], parts[1], parts[2]);
        }
        Activity activity = TestSupport.start(null);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : TestSupport.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
