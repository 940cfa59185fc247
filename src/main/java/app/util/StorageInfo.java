/*
 * Reports storage figures as strings built from StatFs block counts of the external storage
 * directory and the system root directory. Both methods return "" when external storage is not
 * mounted. getStorageUsage returns the floored share of used blocks across both volumes, counting
 * blocks without weighting them by block size. getStorageUsagePercent instead relates a
 * caller-supplied byte count to the two volumes' combined size in bytes. The numbers are produced
 * with Math.floor, so they come out with a trailing ".0", as in "66.0".
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StorageInfo {

    public static String getStorageUsage(){

        //判断是否挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long sdBlockCount = sf.getBlockCount();
            long sdAvailCount = sf.getAvailableBlocks();

            // The root (system) volume is measured as well, and its blocks are added to the
            // external ones.
            File internalDir = Environment.getRootDirectory();
            StatFs internalSf = new StatFs(internalDir.getPath());
            // Example: 1000 external blocks with 400 available and 500 root blocks with 100
            // available give (600 + 400) / 1500 * 100 = 66.67, floored to "66.0".
            long internalBlockCount = internalSf.getBlockCount();
            long internalAvailCount = internalSf.getAvailableBlocks();

            Log.e("11111111111",  "block大小:" + blockSize +",block数目:" + sdBlockCount +",总大小:"+blockSize*sdBlockCount/1024+"KB");
            Log.e("22222222222",  "可用的block数目：:" + sdAvailCount + ",剩余空间:" + blockSize*sdAvailCount/1024 + "KB");

            // 已用 block 数占总 block 数的百分比
            return Math.floor((sdBlockCount - sdAvailCount + internalBlockCount - internalAvailCount) / ((float) sdBlockCount + internalBlockCount) * 100.0F) + "";
        } else {
            // An unmounted external volume yields "" rather than a number, so callers must check
            // for it before parsing.
            return "";
        }

    }

    /**
     * totalSize (bytes) as a percent of the combined size in bytes of both volumes, floored and
     * raised to at least 1. Returns "" when external storage is not mounted.
     */
    public static String getStorageUsagePercent(float totalSize){
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            //获取sdcard的路径：外存目录
            File path = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(path.getPath());
            //每格所占大小
            long blockSize = statfs.getBlockSize();
            //获取SDCard上BLOCK总数
            long sdBlockCount = statfs.getBlockCount();
            //可用的BLOCK数量
            long sdAvailCount = statfs.getAvailableBlocks();

            //获取系统存储路径
            File internalPath = Environment.getRootDirectory();
            StatFs statFs = new StatFs(internalPath.getPath());
            // Unlike getStorageUsage, each volume's block count is multiplied by its own block
            // size, so the denominator is in bytes.
            long internalBlockSize = statFs.getBlockSize();
            //获取BLOCK数量
            long internalBlockCount = statFs.getBlockCount();

            Log.e("11111111111",  "block大小:" + blockSize +",block数目:" + sdBlockCount +",总大小:"+blockSize*sdBlockCount/1024+"KB");
            Log.e("22222222222",  "可用的block数目：:" + sdAvailCount + ",剩余空间:" + sdAvailCount*blockSize/1024 + "KB");

            // Only total capacity is used here; sdAvailCount is only logged. Example: 1000 × 4096
            // + 500 × 4096 = 6,144,000 bytes. A totalSize of 61,440 gives 1.0, and a totalSize of
            // 30,000 gives 0.48, which floors to 0.
            double percent = Math.floor(totalSize / ((double) sdBlockCount * blockSize + internalBlockCount * internalBlockSize) * 100.0F);
            // Results below 1 are raised to 1.0, so 0 becomes "1.0". There is no upper cap, so a
            // totalSize larger than both volumes gives more than 100.
            return "" + (percent < 1.0 ? 1.0 : percent);
        }
        return "";
    }
}
