/*
 * Tests PhotoActivity as QQ clean opens it. Six images with different sizes and ages are placed
 * under tencent/QQ_Images/. The QQ scan must store "scan_finish" before the photo tile is tapped.
 * displayItems is one flat list in which each group's header and its files share a type number.
 * Choosing files updates the delete label with their total size. Deleting removes files and rows.
 * Pressing back returns RESULT_FIRST_USER + 2 and leaves the remaining paths in PathCache.paths.
 */
package com.raldator.phonecleanerbatterysaver_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.util.PathCache;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PhotoActivity as QQ clean opens it: date groups, choosing, deleting, preview and the hand-back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /**
     * This folder is relative to external storage; full() turns a name into the absolute path used
     * by displayItems and PathCache.
     */
    private static final String DIR = "tencent/QQ_Images/";

    /**
     * The position is scrolled into view first, because findViewHolderForAdapterPosition returns
     * null for a row that is not bound.
     */
    private static View cell(PhotoActivity photo, int position, int id) {
        photo.recyclerview.scrollToPosition(position);
        Phone.idle(100);
        return photo.recyclerview.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String full(String name) {
        return new File(Environment.getExternalStorageDirectory(), DIR + name).toString();
    }

    @Test
    public void photosGroupedChosenDeletedPreviewedAndHandedBack() {
        Intent intent = CleanFiles.fromHome(R.id.hitw_qq);
        CleanFiles.put(DIR + "a.jpg", 1000, 'a', 0);
        CleanFiles.put(DIR + "b.jpg", 2000, 'b', 3);
        CleanFiles.put(DIR + "c.jpg", 3000, 'c', 20);
        CleanFiles.put(DIR + "d.png", 4000, 'd', 100);
        CleanFiles.put(DIR + "e.jpg", 5000, 'e', 400);
        CleanFiles.put(DIR + "f.jpg", 6000, 'f', 400);
        QQActivity qq = Robolectric.buildActivity(QQActivity.class, intent).setup().get();
        // The photo tile is tapped only after the scan has stored "scan_finish". The extra 300 ms
        // lets the screen catch up.
        CleanFiles.waitFor(() -> PreferenceUtil.getBoolean("scan_finish", false));
        Phone.idle(300);
        Phone.tap(qq, R.id.qq_photo);
        Intent photoIntent = shadowOf(qq).getNextStartedActivity();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent).setup().get();

        // Headers at 0, 3, 5 and 7, each followed by its files.
        assertEquals(10, photo.displayItems.size());
        // Types 1 (header, a, b), 2 (header, c), 3 (header, d) and 4 (header, e, f). The last
        // argument of put decides the group.
        int[] types = {1, 1, 1, 2, 2, 3, 3, 4, 4, 4};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], photo.displayItems.get(i).getType());
        }
        assertTrue(photo.displayItems.get(7).isTitle());
        assertEquals(full("c.jpg"), photo.displayItems.get(4).getPath());
        assertEquals("更早", ((TextView) cell(photo, 7, R.id.tv_group_title)).getText().toString());

        CleanFiles.choose(photo, DIR + "c.jpg");
        // The sizes follow 1000-byte KB. c alone is 3000. Choosing group 4 adds e and f, for 3000
        // + 5000 + 6000 = 14,000. Clicking it again takes them out.
        assertEquals("删除(3.00KB)", photo.tv_photo_delete.getText().toString());
        assertTrue(cell(photo, 7, R.id.iv_group_choose).performClick());
        assertEquals("删除(14.00KB)", photo.tv_photo_delete.getText().toString());
        assertTrue(cell(photo, 7, R.id.iv_group_choose).performClick());
        assertEquals("删除(3.00KB)", photo.tv_photo_delete.getText().toString());
        Phone.tap(photo, R.id.tv_choose_all);
        // Choose-all gives 1000 + 2000 + 3000 + 4000 + 5000 + 6000 = 21,000 bytes. A second tap
        // clears every choice, and the label goes back to "删除".
        assertEquals("删除(21.00KB)", photo.tv_photo_delete.getText().toString());
        Phone.tap(photo, R.id.tv_choose_all);
        assertEquals("删除", photo.tv_photo_delete.getText().toString());

        CleanFiles.choose(photo, DIR + "c.jpg");
        assertTrue(cell(photo, 7, R.id.iv_group_choose).performClick());
        // The confirm dialog asks about the 3 chosen photos. Confirming deletes c, e and f.
        Phone.tap(photo, R.id.tv_photo_delete);
        assertEquals("确定删除3张照片吗？删除后无法恢复", ((TextView) photo.findViewById(R.id.tv_number_type)).getText().toString());
        Phone.tap(photo, R.id.btn_dialog_cancel_sure);
        for (String gone : new String[]{"c.jpg", "e.jpg", "f.jpg"}) {
            assertFalse(gone, CleanFiles.exists(DIR + gone));
        }
        // 10 rows minus the 3 deleted file rows leaves 7.
        assertEquals(7, photo.displayItems.size());
        assertEquals("删除", photo.tv_photo_delete.getText().toString());
        // Nothing stays chosen: one more file chosen is asked about alone.
        CleanFiles.choose(photo, DIR + "a.jpg");
        Phone.tap(photo, R.id.tv_photo_delete);
        assertEquals("确定删除1张照片吗？删除后无法恢复", ((TextView) photo.findViewById(R.id.tv_number_type)).getText().toString());
        Phone.tap(photo, R.id.btn_dialog_cancel_cancel);
        // Choosing a.jpg a second time takes it out again, so nothing is chosen when the preview
        // is opened.
        CleanFiles.choose(photo, DIR + "a.jpg");

        // A tap on a photo opens PhotoTempActivity with that row's path in the "path" extra. A tap
        // on the preview image finishes it.
        assertTrue(cell(photo, 1, R.id.iv_photo).performClick());
        Intent preview = shadowOf(photo).getNextStartedActivity();
        assertEquals(PhotoTempActivity.class.getName(), preview.getComponent().getClassName());
        String shown = preview.getStringExtra("path");
        assertEquals(photo.displayItems.get(1).getPath(), shown);
        PhotoTempActivity temp = Robolectric.buildActivity(PhotoTempActivity.class, preview).setup().get();
        Phone.tap(temp, R.id.iv_photo_temp);
        assertTrue(temp.isFinishing());

        Phone.tap(photo, R.id.iv_back);
        // Leaving with back hands over RESULT_FIRST_USER + 2 and the three files still present.
        assertEquals(Activity.RESULT_FIRST_USER + 2, shadowOf(photo).getResultCode());
        assertEquals(3, PathCache.paths.size());
        assertTrue(PathCache.paths.containsAll(Arrays.asList(full("a.jpg"), full("b.jpg"), full("d.png"))));
    }
}
