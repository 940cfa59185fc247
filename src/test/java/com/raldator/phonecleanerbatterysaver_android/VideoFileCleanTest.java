/*
 * Starts VideoActivity and FileCleanupActivity from their home tiles, writes files with
 * CleanFiles, and waits for the background scan to set "scan_finish" before reading the row and
 * card sizes. Cleaning, and deleting inside a picker whose result CleanFiles.back hands back, are
 * checked on disk and against the lowered totals. The file clean also rebuilds its screen to show
 * that the static lists carry over. The last test holds the scan's thread through ShadowLog.stream
 * to close the screen mid-walk.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.file.view.ViewFileKind;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.video.view.ViewVideoItem;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Short-video clean and file clean: folder and card sizes, deleting, and the lists handed back. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileCleanTest {

    /**
     * These are the two app data folders whose cache, log and picture subfolders the video clean
     * removes.
     */
    private static final String AWEME = "Android/data/com.ss.android.ugc.aweme/";
    private static final String KUAI = "Android/data/com.smile.gifmaker/";
    /**
     * CAM1 is the camera video that the picker test deletes; the second camera video stays.
     */
    private static final String CAM1 = "DCIM/Camera/VID_20240101_120000_000000001.mp4";

    private static String size(VideoActivity video, int row) {
        return ((ViewVideoItem) video.findViewById(row)).tv_item_size.getText().toString();
    }

    private static String card(FileCleanupActivity files, int id) {
        return ((ViewFileKind) files.findViewById(id)).tv_kind_size.getText().toString();
    }

    @Test
    public void videoCleanDeletesAppFoldersAndCameraPickerLowersRow() {
        Intent intent = CleanFiles.fromHome(R.id.hitw_video);
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Sizes are in bytes at 1000 per KB. Rubbish is KUAI's logs plus files/picture,
        // 150000+50000 = "200.00KB", and cache is AWEME's cache/video tree, 400000+200000 =
        // "600.00KB". The camera videos make 600000+400000. KUAI files/keep.dat and the other
        // app's file belong to no row.
        CleanFiles.put(AWEME + "cache/video/a.dat", 400000);
        CleanFiles.put(AWEME + "cache/video/sub/b.dat", 200000);
        CleanFiles.put(KUAI + "logs/l.dat", 150000);
        CleanFiles.put(KUAI + "files/picture/p.dat", 50000);
        CleanFiles.put(KUAI + "files/keep.dat", 3000);
        CleanFiles.put("Android/data/com.other.app/video/x.dat", 9000);
        CleanFiles.put(CAM1, 600000);
        CleanFiles.put("DCIM/Camera/VID_20240102_120000_000000002.mp4", 400000);

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        assertEquals("200.00KB", size(video, R.id.video_rubbish));
        assertEquals("600.00KB", size(video, R.id.video_cache));
        // Exactly 10^6 bytes is the first MB.
        assertEquals("1.00MB", size(video, R.id.video_file));
        assertTrue(video.video_rubbish.getChoose() && video.video_cache.getChoose());
        // The total is in MB to one decimal: 0.2 + 0.6 + 1.0 = 1.8.
        assertEquals("1.8", video.tv_number.getText().toString());

        Phone.tap(video, R.id.tv_clean_immediately);
        // The folders are deleted off the main thread.
        CleanFiles.waitFor(() -> !CleanFiles.exists(AWEME + "cache/video") && !CleanFiles.exists(KUAI + "logs") && !CleanFiles.exists(KUAI + "files/picture"));
        assertFalse(CleanFiles.exists(AWEME + "cache/video"));
        assertFalse(CleanFiles.exists(KUAI + "logs"));
        assertFalse(CleanFiles.exists(KUAI + "files/picture"));
        // Only the listed subfolders go; a sibling file in the same app folder and other apps'
        // folders stay.
        assertTrue(CleanFiles.exists(KUAI + "files/keep.dat"));
        assertTrue(CleanFiles.exists("Android/data/com.other.app/video/x.dat"));
        // Only the camera row is left after cleaning, so the total falls to 1.0 MB.
        assertEquals("1.0", video.tv_number.getText().toString());
        Intent deleted = shadowOf(video).getNextStartedActivity();
        assertEquals("video", PreferenceUtil.getString("rubbishFrom", ""));
        // The delete screen reports the two cleaned rows, 200 + 600 = 800 KB.
        CleanFiles.assertDeleteScreen(deleted, "800.00", "短视频清理");

        Phone.tap(video, R.id.video_file);
        Intent camIntent = shadowOf(video).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), camIntent.getComponent().getClassName());
        PhotoActivity cam = Robolectric.buildActivity(PhotoActivity.class, camIntent).setup().get();
        CleanFiles.choose(cam, CAM1);
        CleanFiles.deleteChosen(cam);
        assertFalse(CleanFiles.exists(CAM1));
        CleanFiles.back(cam, video, camIntent);
        // With CAM1's 600000 bytes gone, 400000 remain, shown as "400.00KB" and a 0.4 MB total.
        assertEquals("400.00KB", size(video, R.id.video_file));
        assertEquals("0.4", video.tv_number.getText().toString());
    }

    @Test
    public void fileCleanCardsListTheirOwnFilesAndDropOnReturn() {
        Intent intent = CleanFiles.fromHome(R.id.hitw_file);
        assertEquals(FileCleanupActivity.class.getName(), intent.getComponent().getClassName());
        // The two empty files feed the empty card. a.pdf and "a copy.pdf" are put with the same
        // size and extra arguments and make the repeat card 5000+5000 = "10.00KB". big.zip at
        // 10000001 bytes shows as "10.00MB", and c.txt (100 bytes) counts in no card.
        CleanFiles.put("Documents/empty.txt", 0);
        CleanFiles.put("Download/empty2.doc", 0);
        CleanFiles.put("Documents/big.zip", 10000001);
        CleanFiles.put("Documents/a.pdf", 5000, 'a', 0);
        CleanFiles.put("Download/a copy.pdf", 5000, 'a', 0);
        CleanFiles.put("Documents/c.txt", 100);

        ActivityController<FileCleanupActivity> controller = Robolectric.buildActivity(FileCleanupActivity.class, intent).setup();
        FileCleanupActivity files = controller.get();
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        assertEquals("0.00KB", card(files, R.id.vfd_none));
        assertEquals("10.00KB", card(files, R.id.vfd_repeat));
        assertEquals("10.00MB", card(files, R.id.vfd_big));
        // The total, 10.00 MB plus 10 KB, shows as "10.0" in MB.
        assertEquals("10.0", files.tv_rubbish_number.getText().toString());

        Phone.tap(files, R.id.vfd_big);
        Intent bigIntent = shadowOf(files).getNextStartedActivity();
        FileActivity big = Robolectric.buildActivity(FileActivity.class, bigIntent).setup().get();
        assertEquals(5, big.displayItems.size());
        CleanFiles.choose(big, "Documents/big.zip");
        CleanFiles.deleteChosen(big);
        assertFalse(CleanFiles.exists("Documents/big.zip"));
        CleanFiles.back(big, files, bigIntent);
        assertEquals("0.00KB", card(files, R.id.vfd_big));
        // With big.zip gone only the repeat card's 10 KB is left, so the total switches to KB and
        // still reads "10.0", now with unit "Kb".
        assertEquals("10.0", files.tv_rubbish_number.getText().toString());
        assertEquals("Kb", files.tv_unit.getText().toString());

        Phone.tap(files, R.id.vfd_none);
        Intent noneIntent = shadowOf(files).getNextStartedActivity();
        FileActivity none = Robolectric.buildActivity(FileActivity.class, noneIntent).setup().get();
        assertEquals(6, none.displayItems.size());
        CleanFiles.choose(none, "Documents/empty.txt");
        CleanFiles.deleteChosen(none);
        assertFalse(CleanFiles.exists("Documents/empty.txt"));
        assertTrue(CleanFiles.exists("Download/empty2.doc"));
        CleanFiles.back(none, files, noneIntent);
        // noneFiles is static, so the list handed back, now only empty2.doc, outlives this screen.
        assertEquals(1, FileCleanupActivity.noneFiles.size());

        // Destroying and rebuilding the screen runs a fresh scan. The repeat card and total stay
        // as they were because only big.zip and empty.txt were deleted.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(FileCleanupActivity.class, intent).setup();
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        assertEquals("10.00KB", card(controller.get(), R.id.vfd_repeat));
        assertEquals("10.0", controller.get().tv_rubbish_number.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void fileCleanClosedDuringItsWalkStopsTheWalk() throws Exception {
        Intent intent = CleanFiles.fromHome(R.id.hitw_file);
        CleanFiles.put("Documents/empty1.txt", 0);
        CleanFiles.put("Documents/empty2.txt", 0);
        CleanFiles.put("Download/empty3.doc", 0);
        // The walk logs a line after each document it sorts; holding that line holds the walk there.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);
        // The walk's thread is captured inside println so the test can join it after letting it
        // go.
        Thread[] walk = new Thread[1];
        // The original stream is kept and restored in finally, so a timeout doesn't leave later
        // tests logging into the blocking stream.
        PrintStream log = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                // Only the first "readFile" line blocks; once walk[0] is set, later lines pass
                // straight through.
                if (walk[0] == null && line.contains("readFile")) {
                    walk[0] = Thread.currentThread();
                    held.countDown();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        ActivityController<FileCleanupActivity> controller = Robolectric.buildActivity(FileCleanupActivity.class, intent).setup();
        try {
            // The assertion fails if the walk hasn't logged a sorted document within 20 seconds.
            assertTrue(held.await(20, TimeUnit.SECONDS));
        } finally {
            ShadowLog.stream = log;
        }
        // The screen is destroyed while the walk is held and only then released, so the rest of
        // the walk runs after the close.
        controller.pause().stop().destroy();
        go.countDown();
        // The bounded join lets the walk finish before the lists and the preference are read.
        walk[0].join(20000);
        Phone.idle(300);
        // The closed screen's walk neither fills the lists a new visit starts from nor ends its scan.
        assertTrue(FileCleanupActivity.noneFiles.isEmpty());
        assertFalse(PreferenceUtil.getBoolean("scan_finish", false));
    }
}
