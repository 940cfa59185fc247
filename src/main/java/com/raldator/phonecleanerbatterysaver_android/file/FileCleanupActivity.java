/*
 * Scans external storage on a worker thread for office, text, PDF and zip files and sorts each
 * match into a big, empty or duplicate group, adding sizes to running totals. The walk posts path
 * updates as message 2 and a final message 1 to a main-thread Handler, whose callbacks fill the
 * three cards, stop the radar and show the total. A scan_finish preference gates opening a group
 * in FileActivity, and the returned PathCache.paths rebuilds that group. The group lists, the
 * duplicate index and the repeat and total sizes are static and are reset in onDestroy.
 */
package com.raldator.phonecleanerbatterysaver_android.file;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.FileActivity;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import app.util.AppDialogs;
import app.util.AppUtils;
import app.util.Md5Hasher;
import app.util.PathCache;
import app.util.PermissionCallback;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.file.view.ViewFileKind;
import com.raldator.phonecleanerbatterysaver_android.software.SoftwareActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.t2c.mma.xg6m7.R;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileCleanupActivity extends BaseActivity {

    @BindView(R.id.vfd_none)
    public ViewFileKind vfd_none;

    @BindView(R.id.vfd_repeat)
    public ViewFileKind vfd_repeat;

    @BindView(R.id.iv_radar)
    public ImageView iv_radar;

    @BindView(R.id.vfd_big)
    public ViewFileKind vfd_big;

    @BindView(R.id.flt_main)
    public FrameLayout flt_main;

    @BindView(R.id.tv_file_path)
    public TextView tv_file_path;

    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.rtl_fiel_amin)
    public RelativeLayout rtl_fiel_amin;

    @BindView(R.id.tv_rubbish_number)
    public TextView tv_rubbish_number;

    @BindView(R.id.tv_unit)
    public TextView tv_unit;

    /**
     * Each callback is set once in initCallbacks and is invoked only by the handler, which
     * null-checks it first.
     */
    public RepeatUpdateCallback repeatUpdateCallback;
    public NoneUpdateCallback noneUpdateCallback;
    public ScanFinishCallback scanFinishCallback;
    public PathChangeCallback pathChangeCallback;
    /**
     * Written by the worker thread and read by the handler when message 2 is handled. The message
     * itself carries no path.
     */
    public String currentPath;
    public Handler handler;
    /**
     * noneSize and bigSize are instance fields, changed only by scanFiles and onActivityResult.
     * The repeat and total sizes are static because the static checkDuplicate adds to them.
     */
    public float noneSize = 0;
    public float bigSize = 0;

    /**
     * fileHashes and filePaths are parallel lists: the hash at index i belongs to the file at
     * filePaths.get(i). Only first copies are stored, because a match returns before the add.
     */
    public static List<String> fileHashes = new ArrayList<>();
    public static List<String> filePaths = new ArrayList<>();
    /**
     * Keyed by that same index. It becomes true once the first copy at that index has been counted
     * into the repeat group, so that copy is added only once.
     */
    public static SparseBooleanArray duplicateFlags = new SparseBooleanArray();
    public static float totalSize = 0;
    public static float repeatSize = 0;
    /**
     * Created in initCallbacks before the scan thread starts, and null until then.
     */
    public static ArrayList<String> bigFiles;
    public static ArrayList<String> repeatFiles;
    public static ArrayList<String> noneFiles;

    /**
     * Turns a byte count into text with one decimal place, dividing by 1000 at each step, and sets
     * tv_unit to match, so it must run on the main thread. Example: 2,500,000 gives compareSize
     * 2500, which is above 1000 but not above 1,000,000, so the unit is MB and the text is 2.5.
     * 3,000,000,000 gives 3.0 GB, and 500 gives 0.5 Kb.
     */
    public final String formatSize(float size) {
        DecimalFormat df = new DecimalFormat("0.0");
        float compareSize = size / 1000f;
        String fileLength;
        if (compareSize > 1000f * 1000f) {
            tv_unit.setText("" + getString(R.string.gb));
            fileLength = df.format(compareSize / 1000000f);
        } else if (compareSize > 1000f) {
            tv_unit.setText("" + getString(R.string.mb));
            fileLength = df.format(compareSize / 1000f);
        } else {
            tv_unit.setText("Kb");
            fileLength = df.format(compareSize);
        }
        return fileLength;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_file_cleanup;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();
        // The radar starts before initCallbacks launches the scan, and onScanFinished stops it.
        setRadarAnimating(true);
        // initCallbacks must run here because it creates the lists and the handler that the scan
        // thread uses, then starts that thread.
        initCallbacks();
        initClickListeners();
        // app.initialized is shared by the whole process, so the ad setup runs once even when this
        // screen opens again.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }

        /*横幅广告*/
        loadBannerAd(flt_main);

    }

    /**
     * 加载横幅广告
     */
    public void loadBannerAd(FrameLayout flt_main) {
        /*广告开关 + 审核状态 + Pro权益*/
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            /*用户关闭*/
            if (PreferenceUtil.getBoolean("is_show_home_ad_file", false)) {
                // Once the user has closed the banner, the method returns without showing it or
                // changing flt_main.
                return;
            }
            // The banner is requested only when AppUtils.isToday rejects the stored ad_data value.
            // When the value is today, nothing is shown or hidden.
            if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                flt_main.setVisibility(View.VISIBLE);
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), flt_main, adCallback);

            }
        } else {
            // When ads are off, under review or the user is pro, the container is hidden.
            flt_main.setVisibility(View.GONE);
        }
    }

    /**
     * onShow and onHide toggle the banner container and its close button together.
     */
    public BannerAdCallback adCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            flt_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            flt_main.setVisibility(View.GONE);
        }
    };


    /**
     * Runs on the worker thread. Message 1 is sent only after the walk has ended, so the finish
     * callbacks see the final totals.
     */
    public final void scanDirectory(String rootPath) {
        File rootFile = new File(rootPath);
        File[] files = rootFile.listFiles();
        scanFiles(files);
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * A recursive walk. listFiles gives null for folders it cannot read, and the loop condition
     * treats that as empty; it also ends the walk once the screen is destroyed. Names are matched
     * with contains and case matters; only .PPT has an upper-case form listed.
     */
    public final void scanFiles(File[] files) {
        for (int i = 0; files != null && i < files.length && !isDestroyed(); i++) {
            String filename = files[i].getName();
            // Only files whose names match are sorted into groups. Folders are tested separately
            // below, so a folder whose name does not match is still walked.
            if (filename.contains(".docx") || filename.contains(".doc") || filename.contains(".xls") || filename.contains(".xlsx") || filename.contains(".pdf") || filename.contains(".txt") || filename.contains(".ppt") || filename.contains(".PPT") || filename.contains(".pptx") || filename.contains(".zip")) {
                if (files[i].isFile() && files[i].exists()) {
                    // The order decides the group. Above 10,000,000 bytes a file is big even if it
                    // is empty or a duplicate, then empty files are checked, and only the rest are
                    // hashed, so big files are never hashed.
                    if (files[i].length() > 10000000) {
                        bigSize += files[i].length();
                        totalSize += files[i].length();
                        bigFiles.add(files[i].toString());
                    } else if (isEmptyFile(files[i])) {
                        noneSize += files[i].length();
                        totalSize += files[i].length();
                        noneFiles.add(files[i].toString());
                    } else {
                        try {
                            // checkDuplicate may also add the earlier copy to repeatFiles and the
                            // sizes, so one match can add two entries.
                            if (checkDuplicate(files[i])) {
                                repeatSize += files[i].length();
                                totalSize += files[i].length();
                                repeatFiles.add(files[i].toString());
                            }
                        } catch (IOException e) {
                            // A read failure while hashing leaves the file out of all three
                            // groups.
                            e.printStackTrace();
                        }
                    }
                    Log.e("1111111111111", "readFile: ");
                }
            }
            // Path updates are sent only for paths that AppUtils.isShortPath accepts, so not every
            // file appears in tv_file_path.
            boolean isShortFile = AppUtils.isShortPath(files[i].toString());
            if (isShortFile) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                // currentPath is set before the send so the handler can read it. The handler shows
                // whatever the field holds at the moment it runs.
                currentPath = files[i].toString();
                handler.sendMessage(msg);
            }
            // Hidden folders (names starting with a dot) and folders whose length reads 0 are not
            // entered. The recursion goes as deep as the folder tree.
            if (files[i].isDirectory() && files[i].exists() && !filename.startsWith(".") && files[i].length() != 0) {
                scanFiles(new File(files[i].getAbsolutePath()).listFiles());
            }
        }
    }

    /**
     * 判断文件是否为空文件
     */
    public final boolean isEmptyFile(File file) {
        // try-with-resources closes the stream. A file counts as empty when available() reports 0
        // or less. A file that cannot be opened or read counts as not empty, so it goes on to the
        // duplicate check.
        try (InputStream inputStream = new FileInputStream(file)) {
            return inputStream.available() <= 0;
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());

        }
        return false;
    }

    /**
     * Compares the string form of Md5Hasher.md5File with each stored hash. Trace: A with hash H
     * comes first, so H and A's path go in at index 0 and false is returned. B with H matches
     * index 0; A is not flagged yet, so A's length and path are added, index 0 is flagged, and
     * true tells scanFiles to add B. C with H also matches, but A is already flagged, so only C is
     * added. If the stored path no longer exists, nothing is added for it, yet true is still
     * returned.
     */
    public static boolean checkDuplicate(File file) throws IOException {
        String hash = Md5Hasher.md5File(file).toString();
        if (fileHashes == null) {
            return false;
        }
        if (fileHashes.size() != 0) {
            int index = 0;
            for (String hashToCheck : fileHashes) {
                if (hash.equals(hashToCheck)) {
                    if (index >= filePaths.size()) {
                        continue;
                    }
                    File duplicate = new File(filePaths.get(index));
                    if (duplicate.exists()) {
                        if (!duplicateFlags.get(index, false)) {
                            repeatSize += duplicate.length();
                            totalSize += duplicate.length();
                            repeatFiles.add(filePaths.get(index));
                        }
                        if (!duplicateFlags.get(index, false)) {
                            duplicateFlags.put(index, true);
                        }
                    }
                    return true;
                }
                index++;
            }
        }
        // Only a file that still exists is stored as a first copy.
        if (file.exists()) {
            fileHashes.add(hash);
            filePaths.add(file.toString());
        }
        return false;
    }

    /**
     * Starts R.anim.img_animation on the radar at an even speed, or clears it. It is called when
     * the screen opens and when the scan ends.
     */
    public final void setRadarAnimating(boolean isAnimating) {
        if (isAnimating) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            iv_radar.startAnimation(animation);
        } else {
            iv_radar.clearAnimation();
        }
    }

    /*使用权限*/
    public final boolean ensureUsageAccess() {
        // Below API 19 no check is made, and true is returned without opening anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;

            // When usage access is missing, a dialog offers the system usage-access settings and
            // false is returned at once. The answer is checked again in onActivityResult under
            // request code 1.
            if (!granted) {
                AppDialogs.showPermissionDialog(this, 9, new PermissionCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivityForResult(intent, 1);
                    }
                });
                return false;
            } else {
                // With access already granted, SoftwareActivity opens, this screen finishes and
                // true is returned.
                trackEvent("112");
                startActivity(new Intent(this, SoftwareActivity.class));
                finish();
            }
        }
        return true;
    }

    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_ad_close, R.id.rtl_inter_software, R.id.iv_file_cleanup_back, R.id.iv_file_cleanup_back_two, R.id.vfd_none, R.id.vfd_repeat, R.id.vfd_big}, new BaseActivity.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is dropped when isRapidClick reports a rapid repeat.
                if (isRapidClick()) return;
                switch (view.getId()) {
                    case R.id.rtl_inter_software:
                        ensureUsageAccess();
                        break;
                    case R.id.iv_file_cleanup_back:
                    case R.id.iv_file_cleanup_back_two:
                        finish();
                        break;
                    case R.id.vfd_big:
                        // The cards open FileActivity only after the scan thread has set
                        // scan_finish. Before each launch the from preference is set to the group
                        // name. Request codes 1010, 1011 and 1012 (empty, duplicate, big) are
                        // matched in onActivityResult.
                        if (PreferenceUtil.getBoolean("scan_finish", false)) {
                            Intent intent3 = new Intent(FileCleanupActivity.this, FileActivity.class);
                            PreferenceUtil.put("from", "file_big");
                            startActivityForResult(intent3, 1012);
                        } else {
                            ToastUtils.showLong(getString(R.string.scanning_wait));
                        }
                        break;
                    case R.id.vfd_repeat:
                        if (PreferenceUtil.getBoolean("scan_finish", false)) {
                            Intent intent2 = new Intent(FileCleanupActivity.this, FileActivity.class);
                            PreferenceUtil.put("from", "file_repeat");
                            startActivityForResult(intent2, 1011);
                        } else {
                            ToastUtils.showLong(getString(R.string.scanning_wait));
                        }
                        break;
                    case R.id.vfd_none:
                        if (PreferenceUtil.getBoolean("scan_finish", false)) {
                            Intent intent1 = new Intent(FileCleanupActivity.this, FileActivity.class);
                            PreferenceUtil.put("from", "file_none");
                            startActivityForResult(intent1, 1010);
                        } else {
                            ToastUtils.showLong(getString(R.string.scanning_wait));
                        }
                        break;
                    case R.id.iv_ad_close:
                        // Storing is_show_home_ad_file makes loadBannerAd return early on later
                        // visits.
                        PreferenceUtil.put("is_show_home_ad_file", true);
                        iv_ad_close.setVisibility(View.GONE);
                        flt_main.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Sets up the result lists, the callbacks and the handler, then starts the scan. This order
     * matters because the thread adds to these lists and posts to this handler.
     */
    public final void initCallbacks() {
        repeatFiles = new ArrayList<>();
        bigFiles = new ArrayList<>();
        noneFiles = new ArrayList<>();
        repeatUpdateCallback = new RepeatUpdateCallback() {
            @Override
            public void onRepeatUpdated() {
                vfd_repeat.setFileSize(FileCleanupActivity.this, AppUtils.formatSize(repeatSize), 1);
            }
        };
        noneUpdateCallback = new NoneUpdateCallback() {
            @Override
            public void onNoneUpdated() {
                vfd_none.setFileSize(FileCleanupActivity.this, AppUtils.formatSize(noneSize), 0);
            }
        };
        scanFinishCallback = new ScanFinishCallback() {
            @Override
            public void onScanFinished() {
                setRadarAnimating(false);
                vfd_big.setFileSize(FileCleanupActivity.this, AppUtils.formatSize(bigSize), 2);
                tv_rubbish_number.setText(formatSize(totalSize));
                rtl_fiel_amin.setVisibility(View.VISIBLE);
            }
        };
        pathChangeCallback = new PathChangeCallback() {
            @Override
            public void onPathChanged() {
                tv_file_path.setText(currentPath);
            }
        };
        // Created on the main thread during initData, so its messages are handled there and the
        // callbacks may change views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Message 1 updates the duplicate and empty cards first; the finish callback
                    // then fills the big card and the total.
                    case 1:
                        if (repeatUpdateCallback != null) {
                            repeatUpdateCallback.onRepeatUpdated();
                        }
                        if (noneUpdateCallback != null) {
                            noneUpdateCallback.onNoneUpdated();
                        }
                        if (scanFinishCallback != null) {
                            scanFinishCallback.onScanFinished();
                        }
                        break;
                    case 2:
                        if (pathChangeCallback != null) {
                            pathChangeCallback.onPathChanged();
                        }
                        break;
                }
            }
        };
        // scan_finish stays false for the whole walk, which blocks the card clicks. It turns true
        // only after scanDirectory returns, and not for a walk cut short by closing the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.put("scan_finish", false);
                // The walk starts from the root of external storage, turned into a string path.
                String extStoragePath = Environment.getExternalStorageDirectory() + "";
                scanDirectory(extStoragePath);
                if (!isDestroyed()) {
                    PreferenceUtil.put("scan_finish", true);
                }
            }
        }).start();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With result code 5, the group chosen by the request code is rebuilt from
        // PathCache.paths.
        if (resultCode == 5) {//返回数据处理
            if (requestCode == 1010) {
                // The list is taken and PathCache.paths is replaced with an empty one, so a later
                // result starts fresh. Sizes are summed again with File.length, which gives 0 for
                // a path no longer on disk.
                ArrayList<String> keptPaths = PathCache.paths;
                PathCache.paths = new ArrayList<>();
                float oldNoneSize = noneSize;
                noneSize = 0;
                noneFiles = new ArrayList<>();
                if (keptPaths != null && keptPaths.size() != 0) {
                    for (String path : keptPaths) {
                        File file = new File(path);
                        noneSize += file.length();
                        noneFiles.add(path);
                    }
                }
                // The total changes only by the difference. Example: a total of 30 MB, an old
                // group size of 5 MB and kept files of 2 MB give 27 MB.
                totalSize = totalSize + noneSize - oldNoneSize;
                tv_rubbish_number.setText("" + formatSize(totalSize));
                vfd_none.setFileSize(FileCleanupActivity.this, "" + AppUtils.formatSize(noneSize), 0);
            } else if (requestCode == 1011) {
                ArrayList<String> keptPaths = PathCache.paths;
                PathCache.paths = new ArrayList<>();
                float oldRepeatSize = repeatSize;
                repeatSize = 0;
                repeatFiles = new ArrayList<>();
                if (keptPaths != null && keptPaths.size() != 0) {
                    for (String path : keptPaths) {
                        File file = new File(path);
                        repeatSize += file.length();
                        repeatFiles.add(path);
                    }
                }
                totalSize = totalSize + repeatSize - oldRepeatSize;
                tv_rubbish_number.setText("" + formatSize(totalSize));
                vfd_repeat.setFileSize(FileCleanupActivity.this, "" + AppUtils.formatSize(repeatSize), 1);
            } else if (requestCode == 1012) {
                ArrayList<String> keptPaths = PathCache.paths;
                PathCache.paths = new ArrayList<>();
                float oldBigSize = bigSize;
                bigSize = 0;
                bigFiles = new ArrayList<>();
                if (keptPaths != null && keptPaths.size() != 0) {
                    for (String path : keptPaths) {
                        File file = new File(path);
                        bigSize += file.length();
                        bigFiles.add(path);
                    }
                }
                totalSize = totalSize + bigSize - oldBigSize;
                tv_rubbish_number.setText("" + formatSize(totalSize));
                vfd_big.setFileSize(FileCleanupActivity.this, "" + AppUtils.formatSize(bigSize), 2);
            }
        } else if (requestCode == 1) {
            // Back from the usage-access settings, the permission is checked again, and
            // SoftwareActivity opens only if access is granted. Unlike ensureUsageAccess, this
            // path does not finish the screen.
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                Toast.makeText(this, "请开启该权限", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, SoftwareActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static results are replaced with new lists and sizes, so a new visit does not add to
        // old entries.
        totalSize = 0;
        repeatSize = 0;
        fileHashes = new ArrayList<>();
        filePaths = new ArrayList<>();
        duplicateFlags = new SparseBooleanArray();
        repeatFiles = new ArrayList<>();
        bigFiles = new ArrayList<>();
        noneFiles = new ArrayList<>();
/*结束Destroy*/
        BFYAdMethod.onDestroy();

    }

    /**
     * The four callback interfaces are implemented in initCallbacks and are called only from the
     * handler.
     */
    public interface ScanFinishCallback {
        void onScanFinished();
    }

    public interface NoneUpdateCallback {
        void onNoneUpdated();
    }

    public interface RepeatUpdateCallback {
        void onRepeatUpdated();
    }

    public interface PathChangeCallback {
        void onPathChanged();
    }

}
