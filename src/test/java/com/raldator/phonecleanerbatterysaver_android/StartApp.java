/*
 * Mounts storage and starts the process, then runs the app screen by screen from a launcher
 * intent, keeping the current activity and a step counter across the loop. On each step it idles,
 * draws the decor view into a numbered PNG, and either agrees to the splash dialogs and repeats
 * the step on the same activity, or builds the activity the current one started. The loop ends on
 * the fifth screen or when nothing further starts, and the last activity reached is printed.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.t2c.mma.xg6m7.R;

/**
 * The start command (outside the default test run): the application, then SplashActivity as the
 * launcher starts it, each screen it reaches with its posted work run, a picture of each under
 * target/screens/, and the activity reached printed. On a first launch the privacy and
 * phone-permission dialogs show; they are then agreed to, as a person would, to go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Taps privacy agree, then tvKnow, returning at the first one not on screen. Only when both
     * were there does it grant the requested permissions and deliver a granted result for each of
     * the two.
     */
    private static void agree(Activity splash) {
        for (int id : new int[]{R.id.tv_privacy_agree, R.id.tvKnow}) {
            if (splash.findViewById(id) == null) return;
            Phone.tap(splash, id);
        }
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(1315, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void start() throws Exception {
        Phone.mountStorage();
        Phone.startProcess();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int i = 1; ; i++) {
            // Three seconds of main-looper time let the splash delay and each screen's posted work
            // run before the picture is taken.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = activity.getWindow().getDecorView();
            // The decor view is laid out at the configured 360x640dp xhdpi, so the bitmap takes
            // its pixel size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are numbered by step; if the dialogs show first, step 1 and step 2 both
            // picture SplashActivity, as "1-SplashActivity.png" and "2-SplashActivity.png".
            File png = new File(dir, i + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
            if (activity instanceof SplashActivity && activity.findViewById(R.id.tv_privacy_agree) != null) {
                agree(activity);
                // The same splash is idled and pictured again so its move to the next screen is
                // caught.
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The i == 5 bound keeps a chain of started activities from looping without end.
            if (next == null || next.getComponent() == null || i == 5) break;
            // The next screen is built from the started intent itself, so its extras reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("reached: " + activity.getClass().getName());
    }
}
