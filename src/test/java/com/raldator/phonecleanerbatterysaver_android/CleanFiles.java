package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Files of a test on the phone's storage, the home tile that opens a cleaning screen, and waiting for its scan. */
final class CleanFiles {

    static final long DAY = 24 * 3600 * 1000L;

    /** A file of the given size under the storage root, filled with the byte fill, last changed daysAgo days back. */
    static File put(String path, int size, int fill, int daysAgo) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] b = new byte[size];
            java.util.Arrays.fill(b, (byte) fill);
            out.write(b);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        f.setLastModified(System.currentTimeMillis() - daysAgo * DAY);
        return f;
    }

    static File put(String path, int size) {
        return put(path, size, 'x', 0);
    }

    static boolean exists(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }

    /** Storage mounted and granted; Home shown, its tile tapped; the intent it started. */
    static Intent fromHome(int tile) {
        Phone.mountStorage();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle(1000);
        Phone.tap(main, tile);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main thread until the scan thread's work shows, up to 20 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Phone.idle(20);
        }
    }

    /** Taps the choose mark of the file at path in a PhotoActivity or FileActivity grid. */
    static void choose(PhotoActivity photo, String path) {
        String full = new File(Environment.getExternalStorageDirectory(), path).toString();
        for (int i = 0; i < photo.displayItems.size(); i++) {
            if (full.equals(photo.displayItems.get(i).getPath())) {
                photo.recyclerview.scrollToPosition(i);
                Phone.idle(100);
                assertTrue(photo.recyclerview.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_choose).performClick());
                return;
            }
        }
        throw new AssertionError("not listed: " + path);
    }

    /** The delete button, then the sure button of its dialog. */
    static void deleteChosen(PhotoActivity photo) {
        Phone.tap(photo, R.id.tv_photo_delete);
        Phone.tap(photo, R.id.btn_dialog_cancel_sure);
    }

    /** Leaves a picking screen by its back button and hands its result to the screen that started it. */
    static void back(Activity picker, Activity caller, Intent started) {
        Phone.tap(picker, R.id.iv_back);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** DeleteActivity opened with the intent a clean started shows the cleaned size and the source's title. */
    static void assertDeleteScreen(Intent deleted, String size, String title) {
        assertEquals(DeleteActivity.class.getName(), deleted.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(DeleteActivity.class, deleted).setup().get();
        assertEquals(size, ((TextView) screen.findViewById(R.id.tv_size)).getText().toString());
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_delete_title)).getText().toString());
    }
}
