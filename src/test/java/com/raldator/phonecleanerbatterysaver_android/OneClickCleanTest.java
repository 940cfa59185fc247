/*
 * Tests the clean that Home's one-click tile starts. CleanFiles supplies the tile's intent, writes
 * files under external storage and waits while the app's worker threads run. Without ads, the
 * intent targets ScanningActivity. With "bfy.ads" set, it targets ScanningTwoActivity, which then
 * hands over to FinishActivity. The checks cover which files are deleted or kept, the size text
 * shown, and the "clean_size" percentage saved in PreferenceUtil.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The one-click clean from Home: the scan, what it deletes, the size shown and stored. */
@RunWith(RobolectricTestRunner.class)
public class OneClickCleanTest {

    @After
    public void adsOff() {
        System.clearProperty("bfy.ads");
    }

    @Test
    public void oneClickCleanDeletesJunkAndShowsTotal() {
        // Without ads, the tile's intent leads to ScanningActivity.
        Intent intent = CleanFiles.fromHome(R.id.tv_one_click_clean);
        assertEquals(ScanningActivity.class.getName(), intent.getComponent().getClassName());
        // The app cache paths, the empty file and one of the two duplicate PDFs count as junk.
        // a.pdf and b.pdf are written with the same fill, c.pdf with another, and DCIM/keep.jpg is
        // an ordinary file.
        CleanFiles.put("tencent/MicroMsg/xlog/a.xlog", 1000);
        CleanFiles.put("Android/data/com.tencent.mobileqq/qzone/zip_cache/c.dat", 2000);
        CleanFiles.put("tencent/blob/mqq/b.dat", 500);
        CleanFiles.put("Android/data/com.ss.android.ugc.aweme/cache/video/v1.dat", 4000);
        CleanFiles.put("Android/data/com.ss.android.ugc.aweme/cache/video/sub/v2.dat", 3000);
        CleanFiles.put("Documents/empty.txt", 0);
        CleanFiles.put("Documents/a.pdf", 700, 'a', 0);
        CleanFiles.put("Documents/b.pdf", 700, 'a', 0);
        CleanFiles.put("Documents/c.pdf", 700, 'c', 0);
        CleanFiles.put("DCIM/keep.jpg", 900);
        // 10 blocks of 4096 bytes on each volume: 81,920 bytes in all.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 5, 5);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 10, 5, 5);

        // The scan runs on other threads; waitFor keeps the looper running until the "already
        // cleaned" panel is visible.
        ScanningActivity scan = Robolectric.buildActivity(ScanningActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> scan.flt_leannup_already.getVisibility() == View.VISIBLE);
        assertFalse(CleanFiles.exists("tencent/MicroMsg/xlog/a.xlog"));
        assertFalse(CleanFiles.exists("Android/data/com.tencent.mobileqq/qzone/zip_cache/c.dat"));
        assertFalse(CleanFiles.exists("tencent/blob/mqq/b.dat"));
        // The whole video folder is gone, including its sub folder.
        assertFalse(CleanFiles.exists("Android/data/com.ss.android.ugc.aweme/cache/video"));
        assertFalse(CleanFiles.exists("Documents/empty.txt"));
        // The XOR holds only when exactly one of the two same-content PDFs survives.
        assertTrue(CleanFiles.exists("Documents/a.pdf") ^ CleanFiles.exists("Documents/b.pdf"));
        assertTrue(CleanFiles.exists("Documents/c.pdf"));
        assertTrue(CleanFiles.exists("DCIM/keep.jpg"));
        // 1000 + 2000 + 500 + 4000 + 3000 + 0 + 700 = 11,200 bytes, shown as 11.20KB, so a KB here
        // is 1000 bytes. The stored 13 is 11,200 / 81,920 = 13.67, cut down rather than rounded.
        assertEquals("11.20KB", scan.tv_clean_number.getText().toString());
        assertEquals(View.VISIBLE, scan.tv_one.getVisibility());
        assertEquals(View.GONE, scan.tv_three.getVisibility());
        // 11,200 of 81,920 bytes: 13%.
        assertEquals(13, PreferenceUtil.getInt("clean_size", 0));
    }

    @Test
    public void oneClickCleanWithNothingShowsNothingView() {
        Intent intent = CleanFiles.fromHome(R.id.tv_one_click_clean);
        CleanFiles.put("Documents/note.txt", 300);
        ScanningActivity scan = Robolectric.buildActivity(ScanningActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> scan.flt_leannup_already.getVisibility() == View.VISIBLE);
        // When nothing is junk, the "nothing" text shows, the size stays hidden and the file is
        // kept. "clean_size" is not written, so the -1 default comes back.
        assertEquals(View.VISIBLE, scan.tv_three.getVisibility());
        assertEquals(View.GONE, scan.tv_clean_number.getVisibility());
        assertTrue(CleanFiles.exists("Documents/note.txt"));
        assertEquals(-1, PreferenceUtil.getInt("clean_size", -1));
    }

    @Test
    public void firstCleanOfDayWithAdsEndsOnFinishAndDeepCleanScansAgain() {
        System.setProperty("bfy.ads", "true");
        Intent intent = CleanFiles.fromHome(R.id.tv_one_click_clean);
        // With ads on, the first clean of the day goes to ScanningTwoActivity instead.
        assertEquals(ScanningTwoActivity.class.getName(), intent.getComponent().getClassName());
        CleanFiles.put("tencent/MicroMsg/xlog/a.xlog", 1500);
        ScanningTwoActivity scan = Robolectric.buildActivity(ScanningTwoActivity.class, intent).setup().get();
        // scanState is static and becomes 1 when the scan is done.
        CleanFiles.waitFor(() -> ScanningTwoActivity.scanState == 1);
        assertFalse(CleanFiles.exists("tencent/MicroMsg/xlog/a.xlog"));
        // rubbishSize equals the 1500 bytes of the one deleted file.
        assertEquals(1500f, ScanningTwoActivity.rubbishSize, 0);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        // Once the scan is done, it starts FinishActivity and finishes itself.
        assertTrue(scan.isFinishing());

        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, finish.findViewById(R.id.csl_one).getVisibility());
        Phone.tap(finish, R.id.rtl_deep_clean);
        // Two seconds let the deep-clean tap start its next scan.
        Phone.idle(2000);
        Intent deep = shadowOf(finish).getNextStartedActivity();
        assertEquals(ScanningTwoActivity.class.getName(), deep.getComponent().getClassName());

        CleanFiles.put("Android/data/com.ss.android.ugc.aweme/picture/p.dat", 2500);
        // scanState is static and still 1 from the first run, so it is reset here. Otherwise the
        // wait below would return before the second scan ran.
        ScanningTwoActivity.scanState = 0;
        ScanningTwoActivity scan2 = Robolectric.buildActivity(ScanningTwoActivity.class, deep).setup().get();
        CleanFiles.waitFor(() -> ScanningTwoActivity.scanState == 1);
        assertFalse(CleanFiles.exists("Android/data/com.ss.android.ugc.aweme/picture"));
        assertEquals(2500f, ScanningTwoActivity.rubbishSize, 0);
        FinishActivity done = Robolectric.buildActivity(FinishActivity.class, shadowOf(scan2).getNextStartedActivity()).setup().get();
        // The second finish screen shows its other panel, the data line and a reduction of 1%.
        assertEquals(View.VISIBLE, done.findViewById(R.id.csl_two).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_data).getVisibility());
        assertEquals("已为您减少1%的垃圾占用空间", ((TextView) done.findViewById(R.id.tv_reduce_rubbish_space)).getText().toString());
    }
}
