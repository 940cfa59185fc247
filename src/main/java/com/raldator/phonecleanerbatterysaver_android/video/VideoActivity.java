/*
 * Scans external storage on a background thread for app-data folders under /Android/data whose
 * path contains one of five listed package names, and for .mp4 files under /DCIM/Camera. It then
 * lets the user delete the selected folders. The scan thread adds sizes into shared float fields
 * and path lists and posts messages to scanHandler. scanHandler runs on the thread that created it
 * and calls the four callback objects to redraw the counters and item rows. A "scan_finish"
 * preference holds back cleaning and item taps until both scans end. cleanSelected starts deletion
 * threads, subtracts the cleaned sizes and opens DeleteActivity, and onActivityResult re-measures
 * the video list when PhotoActivity returns.
 */
package com.raldator.phonecleanerbatterysaver_android.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.DeleteActivity;
import com.raldator.phonecleanerbatterysaver_android.PhotoActivity;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.video.view.ViewVideoItem;
import com.raldator.phonecleanerbatterysaver_android.view.DoubleWaveView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.blankj.utilcode.util.FileUtils;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;
import app.util.PathCache;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.tv_two)
    public TextView tv_two;

    @BindView(R.id.video_rubbish)
    public ViewVideoItem video_rubbish;
    @BindView(R.id.video_cache)
    public ViewVideoItem video_cache;
    @BindView(R.id.video_file)
    public ViewVideoItem video_file;

    @BindView(R.id.tv_clean_immediately)
    public TextView tv_clean_immediately;
    @BindView(R.id.tv_clean_already)
    public TextView tv_clean_already;

    @BindView(R.id.rtl_can_clean)
    public RelativeLayout rtl_can_clean;

    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.banner_container)
    public ImageView banner_container;
    @BindView(R.id.banner_container_chuanshanjia)
    public FrameLayout banner_container_chuanshanjia;

    @BindView(R.id.tv_number)
    public TextView tv_number;
    @BindView(R.id.flt_wave)
    public FrameLayout flt_wave;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_now_scanning)
    public TextView tv_now_scanning;

    @BindView(R.id.rtl_button_inter_file)
    public RelativeLayout rtl_button_inter_file;

    //所有垃圾的总大小
    public float totalSize = 0f;
    //垃圾的大小
    public float rubbishSize = 0f;
    //缓存的大小
    public float cacheSize = 0f;
    //选中能清理的大小
    public float selectedSize = 0f;
    //手机视频的大小
    public float fileSize = 0f;
    /**
     * Bytes removed by the current cleanSelected call; it is sent to DeleteActivity as
     * "rubbishsize" and then reset to 0.
     */
    public float cleanedSize = 0f;

    //当前正在扫描的路径
    public String currentPath;

    //垃圾的地址集合
    public ArrayList<String> rubbishPaths;
    //缓存的地址集合
    public ArrayList<String> cachePaths;
    //手机视频文件的地址集合
    public static ArrayList<String> videoFiles;

    //更新垃圾UI回调
    public RubbishCallback rubbishCallback;
    //更新缓存UI回调
    public CacheCallback cacheCallback;
    public FinishCallback finishCallback;
    public NumberCallback numberCallback;
    /**
     * Created in initCallbacks, so it delivers messages on that thread's looper; the scan thread
     * only posts to it and reads no views itself.
     */
    public Handler scanHandler;

    /**
     * Message codes for scanHandler: 1 is posted once per scanned entry, 2 after the /Android/data
     * scan and 3 after the camera scan.
     */
    private static final int UPDATE_PATHNAME = 1;
    private static final int UPDATE_UI = 2;
    private static final int SCAN_FINISH = 3;

    public DoubleWaveView waveView;
    //需要扫描垃圾的根目录
    public String[] scanDirs = {"/Android/data",
            "/DCIM/Camera"};

    @Override
    public int getContentLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();
        initVideoItems();
        initCallbacks();
        setClickListeners();
        // The app-wide initialized flag makes this setup run once per process, not on every visit
        // to this screen.
        if (!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(), false, BFYConfig.getOtherParamsForKey("adJson", ""), false);
            app.initialized = true;
        }
        // initWave sizes the wave from flt_wave's width and height, which stay 0 until layout has
        // run; the 200 ms delay gives layout a chance to happen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initWave();
            }
        }, 200);
        showAdBanner(banner_container);

    }

    /**
     * The banner is requested only when ad state is on, review state is off and "isPro" is false.
     * It is skipped once the close button has stored "is_show_home_ad_video", and also skipped
     * when AppUtils.isToday accepts the saved "ad_data". In every other case the image, close
     * button and container are hidden.
     */
    public void showAdBanner(ImageView showAdView) {

        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
            if (PreferenceUtil.getBoolean("is_show_home_ad_video", false)) {
                return;
            }
            if (!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                banner_container_chuanshanjia.setVisibility(View.VISIBLE);
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), AppUtils.getAdJson(), banner_container_chuanshanjia, bannerCallback);
            }
        } else {
            showAdView.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            banner_container_chuanshanjia.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the close button in step with the banner, so it can only be tapped while a banner is
     * on screen.
     */
    public BannerAdCallback bannerCallback = new BannerAdCallback() {
        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            banner_container_chuanshanjia.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            banner_container_chuanshanjia.setVisibility(View.GONE);
        }
    };
    /**
     * Children are deleted first because deleting a directory that still has entries fails. A path
     * that no longer exists returns without deleting; a directory that cannot be listed (null) has
     * no children walked.
     */
    public final void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++)
                deleteRecursive(children[i]);
        } else if (!file.exists()) {
            return;
        }
        // This also removes the directory itself once its children are gone; the boolean result is
        // ignored.
        file.delete();
    }

    /**
     * Uses steps of 1000, not 1024. Example: 2,500,000 bytes gives kb = 2500, above 1000 but not
     * above 1,000,000, so "2.50MB". 3,000,000,000 bytes gives kb = 3,000,000, so "3.00GB".
     */
    public static String formatBytes(float size) {
        DecimalFormat format = new DecimalFormat("0.00");
        float kb = size / 1000;
        if (kb > 1000 * 1000) {
            float gb = kb / 1000000f;
            return format.format(gb) + "GB";
        } else if (kb > 1000) {
            float mb = kb / 1000;
            return format.format(mb) + "MB";
        } else {
            return format.format(kb) + "KB";
        }
    }

    /**
     * Returns only the number for tv_number and, as a side effect, writes the unit into tv_unit,
     * so it must run on the main thread. Example: 1,500,000,000 bytes is 1500 MB, above 1000, so
     * the unit becomes GB and "1.5" is returned.
     */
    public final String formatSize(float size) {
        DecimalFormat format = new DecimalFormat("0.0");
        float mb = size / 1000f / 1000f;
        if (mb > 1000) {
            tv_unit.setText("" + getString(R.string.gb));
            float gb = mb / 1000;
            return format.format(gb);
        } else {
            tv_unit.setText("" + getString(R.string.mb));
            return format.format(mb);
        }
    }

    /**
     * Runs on the scan thread. A missing or unreadable directory gives a null array, which
     * scanFiles skips, so the message is still posted. Type 1 posts UPDATE_UI, type 2 posts
     * SCAN_FINISH, and any other type posts nothing.
     */
    public final void scanDirectory(String path, int type) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        scanFiles(files, type);
        Message message = scanHandler.obtainMessage();
        switch (type) {
            case 1:
                message.what = UPDATE_UI;
                break;
            case 2:
                message.what = SCAN_FINISH;
                break;
            default:
                return;
        }
        scanHandler.sendMessage(message);
    }

    /**
     * Walks entries depth first. Type 1 sorts directories into cache (name contains "video") or
     * rubbish (name contains "picture" or "logs"), only under a path that isShortVideoDir accepts.
     * Type 2 counts files whose name contains ".mp4" and is at least 30 characters long. A null
     * array (unreadable directory) is skipped, and the walk ends once the screen is destroyed.
     */
    public final void scanFiles(File[] files, int type) {
        if (files != null) {
            for (int i = 0; i < files.length && !isDestroyed(); i++) {
                String fileName = files[i].getName();
                if (files[i].exists() && (type == 1) && files[i].isDirectory() && fileName.contains("video") && isShortVideoDir(files[i])) {//短视频缓存
                    // FileUtils.getLength measures the whole folder. The folder is counted once
                    // here and then never entered, because its path is now in cachePaths, so its
                    // files are not counted a second time.
                    cacheSize += FileUtils.getLength(files[i]);
                    totalSize += FileUtils.getLength(files[i]);
                    selectedSize += FileUtils.getLength(files[i]);
                    cachePaths.add(files[i].toString());
                } else if (files[i].exists() && (type == 1) && (files[i].isDirectory() && fileName.contains("picture") || files[i].isDirectory() && fileName.contains("logs")) && isShortVideoDir(files[i])) {//所有对应的软件垃圾
                    rubbishSize += FileUtils.getLength(files[i]);
                    totalSize += FileUtils.getLength(files[i]);
                    selectedSize += FileUtils.getLength(files[i]);//添加到选中里面去
                    rubbishPaths.add(files[i].toString());
                } else if ((type == 2) && (files[i].isFile()) && (files[i].exists()) && fileName.contains(".mp4") && (fileName.length() >= 30)) {//相机目录中的视频文件
                    fileSize += files[i].length();
                    totalSize += files[i].length();
                    videoFiles.add(files[i].toString());
                }
                // One message per entry. The handler shows whatever currentPath holds when it
                // runs, which may already be a later entry.
                Message message = scanHandler.obtainMessage();
                message.what = UPDATE_PATHNAME;
                currentPath = files[i].toString();
                scanHandler.sendMessage(message);
                // Descends only into non-hidden, non-zero-length directories whose path passes
                // isShortVideoDir and that were not just counted whole as cache or rubbish; every
                // other directory is left unvisited.
                if (files[i].isDirectory() && files[i].exists() && !fileName.startsWith(".") && files[i].length() != 0) {
                    if (!isShortVideoDir(files[i]) || cachePaths.contains(files[i].toString()) || rubbishPaths.contains(files[i].toString())) {
                        continue;
                    }
                    scanFiles(new File(files[i].getAbsolutePath()).listFiles(), type);
                }
            }
        }
    }

    /**
     * Matches a substring anywhere in the path, so folders nested inside a matching package folder
     * also pass. Under /Android/data only matching folders are entered. Under /DCIM/Camera a
     * subfolder is entered only if its path contains one of these names.
     */
    public final boolean isShortVideoDir(File file) {
        return file.getPath().contains("com.smile.gifmaker") || file.getPath().contains("com.ss.android.article.video") || file.getPath().contains("com.ss.android.ugc.aweme") || file.getPath().contains("com.ss.android.ugc.live") || file.getPath().contains("com.tencent.weishi");
    }

    public final void setClickListeners() {
        setClickListeners(new int[]{R.id.iv_ad_close, R.id.rtl_button_inter_file, R.id.iv_back, R.id.video_rubbish, R.id.video_cache, R.id.video_file, R.id.tv_clean_immediately}, new BaseActivity.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isRapidClick rejects are dropped before any branch runs.
                if (isRapidClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_ad_close:
                        // Stored so that showAdBanner returns early on later visits and the banner
                        // stays hidden.
                        PreferenceUtil.put("is_show_home_ad_video", true);
                        iv_ad_close.setVisibility(View.GONE);
                        banner_container_chuanshanjia.setVisibility(View.GONE);
                        break;
                    case R.id.rtl_button_inter_file:
                        trackEvent("111");
                        startActivity(new Intent(VideoActivity.this, FileCleanupActivity.class));
                        // This screen closes after opening the file cleanup screen, so back does
                        // not return here.
                        finish();
                        break;
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_clean_immediately:
                        // Cleaning waits for "scan_finish", which the scan thread sets only after
                        // both scans finish. Earlier taps would act on lists that are still
                        // growing.
                        if (!PreferenceUtil.getBoolean("scan_finish", false)) {
                            ToastUtils.showShort(getString(R.string.scanning_wait));
                            return;
                        }
                        cleanSelected();
                        break;
                    case R.id.video_rubbish:
                        if (!PreferenceUtil.getBoolean("scan_finish", false)) {
                            ToastUtils.showShort(getString(R.string.scanning_wait));
                            return;
                        }
                        // A tap does nothing when no rubbish was found. Otherwise selectedSize
                        // grows or shrinks by rubbishSize. Example: with 2 MB of rubbish and 3 MB
                        // of cache both selected, selectedSize is 5 MB; unchecking rubbish leaves
                        // 3 MB.
                        if (rubbishPaths == null || rubbishPaths.size() == 0) {
                            return;
                        }
                        video_rubbish.setChoose(!video_rubbish.getChoose());
                        if (video_rubbish.getChoose()) {
                            selectedSize = selectedSize + rubbishSize;
                        } else {
                            selectedSize = selectedSize - rubbishSize;
                        }
                        tv_now_scanning.setText(getString(R.string.already_choose, formatBytes(selectedSize)));
                        break;
                    case R.id.video_cache:
                        if (!PreferenceUtil.getBoolean("scan_finish", false)) {
                            ToastUtils.showShort(getString(R.string.scanning_wait));
                            return;
                        }
                        if (cachePaths == null || cachePaths.size() == 0) {
                            return;
                        }
                        // Same toggle rule as rubbish, using cacheSize. Both rows begin checked
                        // when their size is non-zero.
                        video_cache.setChoose(!video_cache.getChoose());
                        if (video_cache.getChoose()) {
                            selectedSize = selectedSize + cacheSize;
                        } else {
                            selectedSize = selectedSize - cacheSize;
                        }
                        tv_now_scanning.setText(getString(R.string.already_choose, formatBytes(selectedSize)));
                        break;
                    case R.id.video_file:
                        if (!PreferenceUtil.getBoolean("scan_finish", false)) {
                            ToastUtils.showShort(getString(R.string.scanning_wait));
                            return;
                        }
                        Intent fileIntent = new Intent(VideoActivity.this, PhotoActivity.class);
                        PreferenceUtil.put("from", "video_file");
                        // The result comes back to onActivityResult under request code 1015. The
                        // "from" preference is stored before the activity starts.
                        startActivityForResult(fileIntent, 1015);
                        break;
                }
            }
        });
    }

    /**
     * Row index 0 is rubbish, 1 is cache and 2 is video files, the same indices every later
     * setData call uses. Each row starts at zero size with the last argument true, while later
     * updates pass false.
     */
    public final void initVideoItems() {
        video_rubbish.setData(this, 0, "" + AppUtils.formatSize(0f), true);
        video_cache.setData(this, 1, "" + AppUtils.formatSize(0f), true);
        video_file.setData(this, 2, "" + AppUtils.formatSize(0f), true);
    }

    /**
     * Folders are deleted on a thread of their own, so large ones do not hold up the screen. Each
     * thread walks the list as it was; the field is given a new list below, and the old one is not
     * changed again.
     */
    public final void cleanSelected() {
        if (video_rubbish.getChoose()) {
            final ArrayList<String> rubbishToDelete = rubbishPaths;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (rubbishToDelete != null && rubbishToDelete.size() != 0) {
                        for (String path : rubbishToDelete) {
                            File delFile = new File(path);
                            // Missing paths are skipped here. The cache thread below relies on
                            // deleteRecursive returning early for them instead.
                            if (!delFile.exists()) continue;
                            deleteRecursive(delFile);
                        }
                    }
                }
            }).start();
            // Order matters here. The total drops by rubbishSize before it is reset to 0.
            cleanedSize += rubbishSize;
            rubbishPaths = new ArrayList<>();
            totalSize -= rubbishSize;
            tv_number.setText("" + formatSize(totalSize));
            video_rubbish.setChoose(false);
            // selectedSize must drop before rubbishSize is zeroed on the next line; reversing the
            // two would subtract 0.
            selectedSize = selectedSize - rubbishSize;
            rubbishSize = 0f;
            tv_now_scanning.setText(getString(R.string.already_choose, formatBytes(selectedSize)));
            video_rubbish.setData(this, 0, "" + formatBytes(0), false);
        }
        if (video_cache.getChoose()) {
            final ArrayList<String> cacheToDelete = cachePaths;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (cacheToDelete != null && cacheToDelete.size() != 0) {
                        for (String path : cacheToDelete) {
                            File delFile = new File(path);
                            deleteRecursive(delFile);
                        }
                    }
                }
            }).start();
            cleanedSize += cacheSize;
            // As with rubbish, the deletion thread keeps the old list and the field starts empty,
            // so a second tap cannot delete the same paths again.
            cachePaths = new ArrayList<>();
            totalSize -= cacheSize;
            tv_number.setText("" + formatSize(totalSize));
            video_cache.setChoose(false);
            selectedSize = selectedSize - cacheSize;
            cacheSize = 0f;
            tv_now_scanning.setText(getString(R.string.already_choose, formatBytes(selectedSize)));
            video_cache.setData(this, 1, "" + formatBytes(0), false);
        }
        // Both rows were unchecked above, so this holds once every category with a size has been
        // cleaned. If a row with a size was left unchecked, the screen stays in its cleanable
        // state.
        if (!video_rubbish.getChoose() && !video_cache.getChoose() && rubbishSize == 0 && cacheSize == 0) {
            tv_clean_already.setVisibility(View.VISIBLE);
            rtl_button_inter_file.setVisibility(View.VISIBLE);
            tv_now_scanning.setText(getString(R.string.already_choose, formatBytes(0)));
            tv_clean_immediately.setVisibility(View.GONE);

            // Sets the same flag and broadcast as finishCallback uses when the scan finds nothing,
            // so both "nothing left" paths look alike to other code.
            PreferenceUtil.put("video_equal_0", true);
            Intent deepCleanIntent = new Intent();
            deepCleanIntent.setAction("deep_clean");
            sendBroadcast(deepCleanIntent);
        }
        // DeleteActivity opens on every call, carrying cleanedSize, which is 0 if neither row was
        // checked. The field is reset afterwards for the next call.
        Intent intent = new Intent(this, DeleteActivity.class);
        intent.putExtra("rubbishsize", cleanedSize);
        PreferenceUtil.put("rubbishFrom", "video");
        startActivity(intent);
        cleanedSize = 0f;
    }

    public final void initCallbacks() {
        // The lists are created before the scan thread starts, which fills them; videoFiles is
        // static and is replaced on each visit.
        rubbishPaths = new ArrayList<>();
        cachePaths = new ArrayList<>();
        videoFiles = new ArrayList<>();
        rubbishCallback = new RubbishCallback() {
            @Override
            public void onRubbishUpdate() {
                video_rubbish.setData(VideoActivity.this, 0, "" + AppUtils.formatSize(rubbishSize), false);
                // A category with a size is checked automatically. This matches scanFiles, which
                // has already added that size to selectedSize.
                if (rubbishSize != 0) {
                    video_rubbish.setChoose(true);
                    tv_clean_immediately.setVisibility(View.VISIBLE);
                }
            }
        };
        cacheCallback = new CacheCallback() {
            @Override
            public void onCacheUpdate() {
                video_cache.setData(VideoActivity.this, 1, "" + AppUtils.formatSize(cacheSize), false);
                if (cacheSize != 0) {
                    video_cache.setChoose(true);
                    tv_clean_immediately.setVisibility(View.VISIBLE);
                }
            }
        };
        finishCallback = new FinishCallback() {
            @Override
            public void onScanFinish() {
                // "video_equal_0" is stored only when both folder categories are empty. The
                // "deep_clean" broadcast is sent in every case.
                if (rubbishSize == 0 && cacheSize == 0) {
                    PreferenceUtil.put("video_equal_0", true);
                }
                Intent deepCleanIntent = new Intent();
                deepCleanIntent.setAction("deep_clean");
                sendBroadcast(deepCleanIntent);
                video_file.setData(VideoActivity.this, 2, "" + AppUtils.formatSize(fileSize), false);
                tv_now_scanning.setText(getString(R.string.already_choose, AppUtils.formatSizeWithUnit(selectedSize)));
                tv_type.setText("可清理");
            }
        };
        numberCallback = new NumberCallback() {
            @Override
            public void onNumberUpdate() {
                tv_now_scanning.setText("" + currentPath);
                tv_number.setText("" + formatSize(totalSize));
            }
        };
        // Each message code is sent to its callback only if that callback is set. Unknown codes
        // are ignored.
        scanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_PATHNAME:
                        if (numberCallback != null)
                            numberCallback.onNumberUpdate();
                        break;
                    case UPDATE_UI:
                        if (rubbishCallback != null)
                            rubbishCallback.onRubbishUpdate();
                        if (cacheCallback != null)
                            cacheCallback.onCacheUpdate();
                        break;
                    case SCAN_FINISH:
                        if (finishCallback != null)
                            finishCallback.onScanFinish();
                        break;
                    default:
                        break;
                }
            }
        };
        // Both scans run in turn on one thread. The camera scan starts after the data scan has
        // posted UPDATE_UI, so SCAN_FINISH is the last message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared first so a true value left from an earlier visit cannot
                // unlock the buttons before this scan ends.
                PreferenceUtil.put("scan_finish", false);
                scanDirectory(Environment.getExternalStorageDirectory() + scanDirs[0], 1);
                scanDirectory(Environment.getExternalStorageDirectory() + scanDirs[1], 2);
                // A scan cut short by closing the screen does not mark the scan as finished.
                if (!isDestroyed()) {
                    PreferenceUtil.put("scan_finish", true);
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6 for request 1015 is handled. The paths left in PathCache.paths become
        // the new video list.
        if (resultCode == 6) {
            if (requestCode == 1015) {
                ArrayList<String> keptPaths = PathCache.paths;
                // The shared list is taken and replaced with an empty one, so a later return
                // cannot read the same paths again.
                PathCache.paths = new ArrayList<>();

                float oldSize = fileSize;
                fileSize = 0f;
                videoFiles = new ArrayList<>();
                if (keptPaths != null && keptPaths.size() != 0) {
                    for (String path : keptPaths) {
                        File file = new File(path);
                        // Paths that no longer exist are dropped, so fileSize counts only files
                        // still on disk.
                        if (!file.exists()) continue;
                        fileSize += file.length();
                        videoFiles.add(path);
                    }
                }
                // totalSize is corrected by the change in video size. Example: total 10 MB with
                // fileSize 4 MB, and kept files summing 1 MB, gives 10 + 1 - 4 = 7 MB.
                totalSize = totalSize + fileSize - oldSize;
                tv_number.setText("" + formatSize(totalSize));
                video_file.setData(this, 2, "" + formatBytes(fileSize), false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoFiles is static and would outlive this screen, so it is emptied here. The scan
        // thread also stops, since scanFiles checks isDestroyed.
        videoFiles = new ArrayList<>();
        BFYAdMethod.onDestroy();
    }

    //更新垃圾UI的回调接口
    public interface RubbishCallback {
        void onRubbishUpdate();
    }

    //更新缓存UI的回调接口
    public interface CacheCallback {
        void onCacheUpdate();
    }

    //完成扫描事件回调接口
    public interface FinishCallback {
        void onScanFinish();
    }

    //更新路径名和动画Number的回调接口
    public interface NumberCallback {
        void onNumberUpdate();
    }

    /**
     * Called once, from the delayed task in initData. Each call would add another wave view to
     * flt_wave.
     */
    public final void initWave() {
        int waveHeight = this.flt_wave.getHeight();
        int width = this.flt_wave.getWidth();
        this.waveView = new DoubleWaveView(this, width, waveHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, waveHeight);
        this.flt_wave.addView(this.waveView, params);
        this.waveView.startWave();
    }

}
