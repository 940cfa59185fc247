/*
 * Starts each clean screen from the intent its home tile produces and writes files with
 * CleanFiles. It then waits for the background scan to set "scan_finish" and checks the row sizes,
 * the one-tap clean and a picker round trip. In the round trip a file is chosen and deleted in
 * PhotoActivity or FileActivity, and CleanFiles.back hands the result to the clean screen so the
 * source row shrinks. The QQActivity test also checks the running total before and after.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.phonecleanerbatterysaver_android.weixin.WeixinActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QQ and WeChat clean: the rows' sizes, cleaning the rubbish, and the lists that come back from the pickers. */
@RunWith(RobolectricTestRunner.class)
public class QQWeixinCleanTest {

    /**
     * Each row is a ViewQQMainItem; its size label reads as text such as "3.00KB".
     */
    private static String size(QQActivity qq, int row) {
        return ((com.raldator.phonecleanerbatterysaver_android.qq.view.ViewQQMainItem) qq.findViewById(row)).tv_item_size.getText().toString();
    }

    @Test
    public void qqCleanDeletesRubbishAndPickersLowerRows() {
        Intent intent = CleanFiles.fromHome(R.id.hitw_qq);
        assertEquals(QQActivity.class.getName(), intent.getComponent().getClassName());
        String qq = "Android/data/com.tencent.mobileqq/";
        // Sizes are in bytes and the labels count 1000 bytes per KB: rubbish 2000+1000 = "3.00KB",
        // photos 3000+1000 = "4.00KB", videos 5000+4000 = "9.00KB", files 6000+2000 = "8.00KB".
        // files/keep.dat (800) belongs to no row and must survive the clean.
        CleanFiles.put(qq + "qzone/zip_cache/c.dat", 2000);
        CleanFiles.put(qq + "tencent/MobileQQ/babyQIconRes/i.dat", 1000);
        CleanFiles.put(qq + "files/keep.dat", 800);
        CleanFiles.put("tencent/QQ_Images/p1.jpg", 3000);
        CleanFiles.put("tencent/QQ_Images/p2.png", 1000);
        CleanFiles.put(qq + "Tencent/MobileQQ/shortvideo/v.mp4", 5000);
        CleanFiles.put("tencent/MobileQQ/shortvideo/w.mp4", 4000);
        CleanFiles.put(qq + "Tencent/QQfile_recv/d.pdf", 6000);
        CleanFiles.put("tencent/QQfile_recv/e.txt", 2000);

        QQActivity screen = Robolectric.buildActivity(QQActivity.class, intent).setup().get();
        // The scan runs off the main thread and sets "scan_finish" when done; the idle then lets
        // the posted UI updates land.
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        assertEquals("3.00KB", size(screen, R.id.qq_rubbish));
        assertEquals("4.00KB", size(screen, R.id.qq_photo));
        assertEquals("9.00KB", size(screen, R.id.qq_video));
        assertEquals("8.00KB", size(screen, R.id.qq_file));
        assertTrue(screen.qq_rubbish.getChoose());
        // The total is the four rows in KB: 3 + 4 + 9 + 8 = 24.
        assertEquals("24.00", screen.tv_number.getText().toString());

        Phone.tap(screen, R.id.tv_clean_immediately);
        assertFalse(CleanFiles.exists(qq + "qzone/zip_cache/c.dat"));
        assertFalse(CleanFiles.exists(qq + "tencent/MobileQQ/babyQIconRes/i.dat"));
        assertTrue(CleanFiles.exists(qq + "files/keep.dat"));
        // Cleaning starts the delete screen, which is checked for the 3.00 cleaned and the QQ
        // title.
        Intent deleted = shadowOf(screen).getNextStartedActivity();
        assertEquals("qq", PreferenceUtil.getString("rubbishFrom", ""));
        CleanFiles.assertDeleteScreen(deleted, "3.00", "QQ清理");

        Phone.tap(screen, R.id.qq_photo);
        Intent photoIntent = shadowOf(screen).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent).setup().get();
        CleanFiles.choose(photo, "tencent/QQ_Images/p1.jpg");
        CleanFiles.deleteChosen(photo);
        assertFalse(CleanFiles.exists("tencent/QQ_Images/p1.jpg"));
        // Handing the picker's result back lowers the photo row to p2.png's 1000 bytes.
        CleanFiles.back(photo, screen, photoIntent);
        assertEquals("1.00KB", size(screen, R.id.qq_photo));

        Phone.tap(screen, R.id.qq_file);
        Intent fileIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileActivity.class.getName(), fileIntent.getComponent().getClassName());
        FileActivity files = Robolectric.buildActivity(FileActivity.class, fileIntent).setup().get();
        CleanFiles.choose(files, qq + "Tencent/QQfile_recv/d.pdf");
        CleanFiles.deleteChosen(files);
        assertFalse(CleanFiles.exists(qq + "Tencent/QQfile_recv/d.pdf"));
        CleanFiles.back(files, screen, fileIntent);
        assertEquals("2.00KB", size(screen, R.id.qq_file));
        // The cleaned rubbish no longer counts, so the total is photos 1 + videos 9 + files 2 =
        // 12.
        assertEquals("12.00", screen.tv_number.getText().toString());
    }

    @Test
    public void weixinCleanDeletesJunkAndVideoPickerLowersRow() {
        Intent intent = CleanFiles.fromHome(R.id.hiv_weixin);
        assertEquals(WeixinActivity.class.getName(), intent.getComponent().getClassName());
        // Rubbish is 1000+500+700 = "2.20KB"; keep.dat (900) belongs to no row. Photos are 2000
        // and videos 3000+1000 = "4.00KB".
        CleanFiles.put("tencent/MicroMsg/xlog/a.xlog", 1000);
        CleanFiles.put("Android/data/com.tencent.mm/files/tbslog/t.log", 500);
        CleanFiles.put("tencent/MicroMsg/wxacache/w.dat", 700);
        CleanFiles.put("tencent/MicroMsg/keep.dat", 900);
        CleanFiles.put("tencent/MicroMsg/WeiXin/a.jpg", 2000);
        CleanFiles.put("tencent/MicroMsg/WeiXin/b.mp4", 3000);
        CleanFiles.put("tencent/MicroMsg/WeiXin/c.mp4", 1000);

        WeixinActivity screen = Robolectric.buildActivity(WeixinActivity.class, intent).setup().get();
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        assertEquals("2.20KB", size(screen, R.id.qq_rubbish));
        assertEquals("2.00KB", size(screen, R.id.qq_photo));
        assertEquals("4.00KB", size(screen, R.id.qq_video));
        // WeixinActivity hides the file row, so only three rows carry sizes.
        assertEquals(View.GONE, screen.qq_file.getVisibility());

        Phone.tap(screen, R.id.tv_clean_immediately);
        assertFalse(CleanFiles.exists("tencent/MicroMsg/xlog/a.xlog"));
        assertFalse(CleanFiles.exists("Android/data/com.tencent.mm/files/tbslog/t.log"));
        assertFalse(CleanFiles.exists("tencent/MicroMsg/wxacache/w.dat"));
        assertTrue(CleanFiles.exists("tencent/MicroMsg/keep.dat"));
        Intent deleted = shadowOf(screen).getNextStartedActivity();
        assertEquals("weixin", PreferenceUtil.getString("rubbishFrom", ""));
        CleanFiles.assertDeleteScreen(deleted, "2.20", "微信清理");

        Phone.tap(screen, R.id.qq_video);
        Intent videoIntent = shadowOf(screen).getNextStartedActivity();
        PhotoActivity video = Robolectric.buildActivity(PhotoActivity.class, videoIntent).setup().get();
        CleanFiles.choose(video, "tencent/MicroMsg/WeiXin/b.mp4");
        CleanFiles.deleteChosen(video);
        assertFalse(CleanFiles.exists("tencent/MicroMsg/WeiXin/b.mp4"));
        CleanFiles.back(video, screen, videoIntent);
        // Deleting b.mp4 leaves only c.mp4's 1000 bytes in the video row.
        assertEquals("1.00KB", size(screen, R.id.qq_video));
    }
}
