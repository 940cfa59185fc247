/*
 * Scans external storage on a background thread for junk files, deletes them and shows the freed
 * size while looping bubble and hovering animations play. startScan builds a main-thread Handler
 * and starts scanThread. That thread walks the tree through scanDirectory and scanFiles, adding
 * paths to junkPaths and bytes to totalSize, and posts path updates (what 2) and a completion
 * message (what 1). On completion the handler calls scanDoneListener, which runs deleteJunk,
 * switches the result views and may show a native ad. Both the walk and the handler depend on the
 * isInScanning preference staying true, and onDestroy sets it false.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.blankj.utilcode.util.FileUtils;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;
import app.util.Md5Hasher;
import app.util.StorageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanningActivity extends BaseActivity {
    @BindView(R.id.iv_ufo)
    public ImageView iv_ufo;
    @BindView(R.id.iv_round_one)
    public ImageView iv_round_one;
    @BindView(R.id.iv_round_two)
    public ImageView iv_round_two;
    @BindView(R.id.iv_round_three)
    public ImageView iv_round_three;
    @BindView(R.id.iv_round_four)
    public ImageView iv_round_four;
    @BindView(R.id.iv_round_five)
    public ImageView iv_round_five;
    @BindView(R.id.tv_scanning_now)
    public TextView tv_scanning_now;
    @BindView(R.id.tv_scan_tips)
    public TextView tv_scan_tips;
    @BindView(R.id.flt_leannup_already)
    public ConstraintLayout flt_leannup_already;
    @BindView(R.id.tv_clean_number)
    public TextView tv_clean_number;
    @BindView(R.id.tv_one)
    public TextView tv_one;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_three)
    public TextView tv_three;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.ftl_main)
    public FrameLayout ftl_main;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    public Runnable cleanupRunnable;
    /**
     * Created in the constructor. Its only use here is in onDestroy, which removes pending
     * cleanupRunnable callbacks from it.
     */
    public Handler uiHandler;

    /**
     * Built in startScan on the main thread, so handleMessage runs there even though the scan
     * thread sends to it. Codes: 1 means the scan is done and 2 means show currentPath; 3 and 4
     * map to the tip and progress listeners.
     */
    public Handler messageHandler;
    /**
     * Runs the whole storage walk once, then posts what 1. Nothing here joins or interrupts it; it
     * stops early only when isInScanning turns false.
     */
    public Thread scanThread;
    public ScanningActivity.TipListener tipListener;
    public ScanningActivity.ProgressListener progressListener;
    public ScanningActivity.ScanDoneListener scanDoneListener;
    public List<String> seenMd5s;
    public ArrayList<String> junkPaths;
    /**
     * Running byte total of every queued file and directory tree. The scan thread adds to it, and
     * the main thread reads it after message 1 to pick the result view and compute clean_size.
     */
    public float totalSize;
    /**
     * Written by the scan thread just before it sends a what 2 message. The handler reads it
     * later, so the text shown can be a newer path than the one that triggered the message.
     */
    public String currentPath;

    //    ufo的动画
    public AnimatorSet ufoAnimator;

    public ScanningActivity() {
        uiHandler = new Handler();
        // seenMd5s holds MD5 text of scanned documents. junkPaths holds the paths queued for
        // deletion.
        seenMd5s = new ArrayList<>();
        junkPaths = new ArrayList<>();
        totalSize = 0.0F;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_scanning;
    }

    public AnimatorSet animatorSet1, animatorSet2, animatorSet3, animatorSet4, animatorSet5;

    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();

        bindCloseClicks();
        startScan();
        WindowManager wm = ((WindowManager) getSystemService(WINDOW_SERVICE));
        startRoundAnimation(iv_round_one, animatorSet1, 0, -(float) wm.getDefaultDisplay().getWidth() / 4);
        startRoundAnimation(iv_round_two, animatorSet2, 1000, (float) wm.getDefaultDisplay().getWidth() / 4);
        startRoundAnimation(iv_round_three, animatorSet3, 2000, (float) wm.getDefaultDisplay().getWidth() / 10);
        startRoundAnimation(iv_round_four, animatorSet4, 3000, -(float) wm.getDefaultDisplay().getWidth() / 10);
        startRoundAnimation(iv_round_five, animatorSet5, 4000, (float) wm.getDefaultDisplay().getWidth() / 4);
        startUfoAnimation(iv_ufo, 0);
    }

    //    开始ufo的动画
    @SuppressLint("WrongConstant")
    public final void startUfoAnimation(View view, int time) {

        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator ufoTranslationY = ObjectAnimator.ofFloat(view, "translationY", -10f, 6f, -10f);
        ufoTranslationY.setDuration(1500);
        ufoTranslationY.setRepeatCount(ValueAnimator.INFINITE);
        ufoTranslationY.setRepeatMode(ValueAnimator.INFINITE);
        ufoTranslationY.start();
        animatorList.add(ufoTranslationY);
        ufoAnimator = new AnimatorSet();
        ufoAnimator.playTogether(animatorList);
        ufoAnimator.setStartDelay(time);
        ufoAnimator.start();
    }

    @SuppressLint("WrongConstant")
    public void startRoundAnimation(View view, AnimatorSet animatorSet, int time, float translationX) {
        List<Animator> animatorList = new ArrayList<>();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The cast applies to the negated height before the division, so the math is in float. On
        // a 1920-pixel-high display: -1920 / 12 * 7 = -1120, so the view rises 1120 pixels, seven
        // twelfths of the screen.
        ObjectAnimator oav = ObjectAnimator.ofFloat(view, "translationY", 0f, (float) -wm.getDefaultDisplay().getHeight() / 12 * 7);
        oav.setDuration(3000);
        //无限循环
        oav.setRepeatCount(ValueAnimator.INFINITE);
        oav.setRepeatMode(ValueAnimator.RESTART);
        animatorList.add(oav);
        ObjectAnimator oavTranslationX = ObjectAnimator.ofFloat(view, "translationX", 0, translationX);
        oavTranslationX.setDuration(3000);

        //无限循环
        oavTranslationX.setRepeatCount(ValueAnimator.INFINITE);
        oavTranslationX.setRepeatMode(ValueAnimator.RESTART);
        animatorList.add(oavTranslationX);
        ObjectAnimator oavAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        oavAlpha.setDuration(3000);
        //无限循环
        oavAlpha.setRepeatCount(ValueAnimator.INFINITE);
        oavAlpha.setRepeatMode(ValueAnimator.RESTART);
        animatorList.add(oavAlpha);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(time);
        animatorSet.start();
    }

    /**
     * Deletes a file, or a directory tree with its contents removed first. File.delete cannot
     * remove a non-empty directory, so one whose listing cannot be read stays. Failed deletions
     * are not reported.
     */
    public final void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            int i = 0;
            // A null listing, from an unreadable directory or an I/O error, counts as zero
            // children.
            for (int length = files == null ? 0 : files.length; i < length; i++) {
                File child = files[i];
                if (file.exists()) {
                    deleteRecursive(child);
                }
            }
        } else if (!file.exists()) {
            return;
        }

        file.delete();
    }

    /**
     * Depth-first walk over one directory listing. Each entry is tested against every junk rule in
     * turn, so one entry can match more than one rule. Matching files add their length to
     * totalSize and their path to junkPaths; nothing is deleted here. A null listing is skipped.
     */
    public final void scanFiles(File[] files) {
        for (int mid = 0; files != null && mid < files.length; mid++) {
            // Checked before each entry, so clearing isInScanning (as onDestroy does) stops the
            // walk within one entry, at every recursion level.
            if (!PreferenceUtil.getBoolean("isInScanning", false)) {
                return;
            }
            String name = files[mid].getName();
            // Plain files under fixed log, resource-update and user-icon folders of one messaging
            // app. Each folder is listed in both letter cases because contains is case-sensitive.
            if (files[mid].isFile() && files[mid].exists() && (files[mid].toString().contains("/tencent/micromsg/xlog") || files[mid].toString().contains("/tencent/micromsg/CheckResUpdate") || files[mid].toString().contains("/Android/data/com.tencent.mm/files/tbslog") || files[mid].toString().contains("/tencent/micromsg/vusericon") || files[mid].toString().contains("/tencent/MicroMsg/xlog") || files[mid].toString().contains("/tencent/MicroMsg/checkResUpdate") || files[mid].toString().contains("/Android/data/com.tencent.mm/files/tbslog") || files[mid].toString().contains("/tencent/MicroMsg/vusericon"))) {
                junkPaths.add(files[mid].toString());
                this.totalSize += files[mid].length();
            }

            // This and the next check cover the same cache folder in its two letter cases.
            if (files[mid].isFile() && files[mid].exists() && files[mid].toString().contains("/tencent/MicroMsg/wxacache")) {
                junkPaths.add(files[mid].toString());
                this.totalSize += files[mid].length();
            }

            if (files[mid].isFile() && files[mid].exists() && files[mid].toString().contains("/tencent/micromsg/wxacache")) {
                junkPaths.add(files[mid].toString());
                this.totalSize += files[mid].length();
            }

            // Files whose path contains any prefix listed in isQqCachePath.
            if (files[mid].isFile() && files[mid].exists() && isQqCachePath(files[mid].toString()) && files[mid].isFile()) {
                this.totalSize += files[mid].length();
                junkPaths.add(files[mid].toString());
            }

            // The directory itself is queued with the size of its whole tree, which deleteRecursive
            // later removes. The recursion below still visits its children.
            if (files[mid].isDirectory() && files[mid].toString().contains("/Android/data") && name.contains("video") && isVideoCachePath(files[mid])) {
                this.totalSize += FileUtils.getLength(files[mid]);
                junkPaths.add(files[mid].toString());
            } else if (files[mid].isDirectory() && files[mid].toString().contains("/Android/data") && name.contains("picture") || files[mid].isDirectory() && name.contains("logs")) {
                if (isVideoCachePath(files[mid])) {
                    this.totalSize += FileUtils.getLength(files[mid]);
                    junkPaths.add(files[mid].toString());
                }
            }

            // Names are matched as substrings, so ".doc" also matches ".docx" files and names with
            // the text in the middle. The case-sensitive test catches ".PPT" only because it is
            // listed separately.
            if ((name.contains(".docx") || name.contains(".doc") || name.contains(".xls") || name.contains(".xlsx") || name.contains(".pdf") || name.contains(".txt") || name.contains(".ppt") || name.contains(".PPT") || name.contains(".pptx") || name.contains(".zip")) && files[mid].isFile() && files[mid].exists()) {
                // An empty document is queued without hashing. A non-empty one is queued only when
                // its content hash was already seen, so the first copy met in walk order stays and
                // the later copies are deleted.
                if (isEmptyFile(files[mid])) {
                    this.totalSize += files[mid].length();
                    junkPaths.add(files[mid].toString());
                } else {
                    try {
                        if (isDuplicateFile(files[mid])) {
                            this.totalSize += files[mid].length();
                            junkPaths.add(files[mid].toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only paths accepted by AppUtils.isShortPath are shown, which keeps the UI update
            // rate below one message per entry.
            if (AppUtils.isShortPath(files[mid].toString())) {
                Message msg = messageHandler.obtainMessage();
                msg.what = 2;
                currentPath = files[mid].toString();
                messageHandler.sendMessage(msg);
            }

            // Recursion goes into every directory whose reported length is non-zero, including
            // ones already queued above.
            if (files[mid].isDirectory() && files[mid].exists() && files[mid].length() != 0) {
                scanFiles(new File(files[mid].getAbsolutePath()).listFiles());
            }

        }

    }

    /**
     * Treats a file as empty when a fresh stream reports zero bytes available. If it cannot be
     * opened, the default message is logged and false is returned. On another IOException its
     * message is logged, also with false, so unreadable files are never queued as empty.
     */
    public final boolean isEmptyFile(File file) {
        String errorinfo = "The File doesn't not exist.";
        try (FileInputStream fis = new FileInputStream(file)) {
            int size = fis.available();
            return size <= 0;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            errorinfo = e.getMessage();
        }
        Log.d("TestFile", errorinfo);
        return false;
    }


    /**
     * True when the path contains any of a fixed list of cache, log, thumbnail and icon folders of
     * one messaging app; matching is plain substring and case-sensitive.
     */
    public final boolean isQqCachePath(String path) {
        return path.contains("Android/data/com.tencent.mobileqq/qzone/zip_cache") || path.contains("Android/data/com.tencent.mobileqq/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq") || path.contains("Android/data/com.tencent.mobileqq/files/tbslog") || path.contains("Android/data/com.tencent.mobileqq/cache/tencent/wtlogin") || path.contains("Android/data/com.tencent.mobileqq/tencent/mobileqq/head") || path.contains("Android/data/com.tencent.mobileqq/files/QWallet") || path.contains("Android/data/com.tencent.mobileqq/qzone/imageV2") || path.contains("Android/data/com.tencent.mobileqq/tencent/thumb") || path.contains("Android/data/com.tencent.mobileqq/tencent/photo") || path.contains("Android/data/com.tencent.mobileqq/tencent/qzone/.AppCenterlmgCache") || path.contains("Android/data/com.tencent.mobileqq/tencent/QQfile_RECV/.TbsReaderTempcom") || path.contains("Android/data/com.tencent.mobileqq/tencent/mobileqq/.vipicon") || path.contains("tencent/blob/mqq") || path.contains("tencent/MobileQQ/babyQIconRes");
    }

    /**
     * Deletion runs on the main thread, inside the handler, after the scan thread has finished
     * adding paths. A non-zero total is stored as clean_size, its percentage of the storage.
     */
    public final void deleteJunk() {
        // Deletes paths in the order they were queued. A path already removed with an earlier
        // directory tree is skipped by deleteRecursive's exists check.
        if (junkPaths != null && junkPaths.size() != 0) {
            Iterator<String> iterator = junkPaths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                File file = new File(path);
                deleteRecursive(file);
            }
        }
        if (totalSize != 0.0F) {
            // totalSize is converted to a share of storage by StorageInfo and formatted by
            // AppUtils before saving. A zero total leaves the previous clean_size in place.
            PreferenceUtil.put("clean_size", AppUtils.getPercentValue(StorageInfo.getStorageUsagePercent(totalSize)));
        }
    }

    /**
     * Starts the recursive walk at one directory. A missing or unreadable directory gives a null
     * listing, which scanFiles ignores.
     */
    public final void scanDirectory(String pathName) {
        scanFiles(new File(pathName).listFiles());
    }

    /**
     * True when the path contains any of five fixed app package names; used only for directories
     * under the scan's video, picture and log rules.
     */
    public final boolean isVideoCachePath(File file) {
        return file.getPath().contains("com.smile.gifmaker") || file.getPath().contains("com.ss.android.article.video") || file.getPath().contains("com.ss.android.ugc.aweme") || file.getPath().contains("com.ss.android.ugc.live") || file.getPath().contains("com.tencent.weishi");
    }

    // Records the file's MD5 and reports whether the same content was seen before
    public final boolean isDuplicateFile(File file) throws IOException {
        String md5 = Md5Hasher.md5File(file);
        if (this.seenMd5s != null) {
            // Linear search, so each document costs one comparison per stored hash. The hash is
            // stored only on a miss and only if the file still exists, so each distinct content is
            // kept once.
            if (seenMd5s.size() != 0) {
                for (String seenMd5 : seenMd5s) {
                    if (md5.equals(seenMd5)) {
                        return true;
                    }
                }
                if (file.exists()) {
                    seenMd5s.add(md5);
                }
            } else if (file.exists()) {
                seenMd5s.add(md5);
            }
        }
        return false;
    }

    /**
     * Handles two buttons through one listener, after the base class's rapid-click guard. The
     * close button finishes the activity. The ad-close button hides the ad container and records
     * is_show_home_ad_scanning, so later scans skip loading the native ad.
     */
    public final void bindCloseClicks() {
        setClickListeners(new int[]{R.id.iv_ad_close, R.id.iv_close}, new BaseActivity.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                int id = v.getId();
                if (id != R.id.iv_ad_close) {
                    if (id == R.id.iv_close) {
                        finish();
                    }
                } else {
                    PreferenceUtil.put("is_show_home_ad_scanning", true);
                    iv_ad_close.setVisibility(View.GONE);
                    ftl_main.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Must run on the main thread: the Handler below binds to the current thread's Looper, and the
     * thread posts to it. The listeners and handler are assigned before the thread starts, so the
     * first message always finds them set.
     */
    public final void startScan() {
        this.tipListener = new ScanningActivity.TipListener() {
            @Override
            public void finish() {

                tv_scan_tips.setText(getString(R.string.is_clean, "视频缓存"));
            }
        };
        this.progressListener = new ScanningActivity.ProgressListener() {
            @Override
            public void finish() {
                tv_scan_tips.setText("正在清理垃圾...");
            }
        };
        this.scanDoneListener = new ScanningActivity.ScanDoneListener() {
            @Override
            public void onScanDone() {
                tv_scan_tips.setText("正在清理垃圾...");
                tv_scanning_now.setVisibility(View.GONE);
                deleteJunk();

                // A zero total shows the "nothing cleaned" view. Otherwise the formatted size is
                // shown.
                if (totalSize != 0.0F) {
                    tv_clean_number.setText(AppUtils.formatSize(totalSize));
                    tv_clean_number.setVisibility(View.VISIBLE);
                    tv_one.setVisibility(View.VISIBLE);
                    tv_two.setVisibility(View.VISIBLE);
                    tv_three.setVisibility(View.GONE);
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_clean_number.setVisibility(View.GONE);
                    tv_one.setVisibility(View.GONE);
                    tv_two.setVisibility(View.GONE);
                    tv_three.setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.GONE);
                }
                flt_leannup_already.setVisibility(View.VISIBLE);
                // Ads are considered only when the ad state is on, the review state is off and
                // isPro is false. In that case event 103 is tracked even when no ad follows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !PreferenceUtil.getBoolean("isPro", false)) {
                            trackEvent("103");
                            // If the saved ad_data date is today, the container stays hidden and
                            // no ad is requested.
                            if (AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                                ftl_main.setVisibility(View.GONE);
                                return;
                            }
                            ftl_main.setVisibility(View.VISIBLE);
                            // The container is shown first, but the ad is requested only if the
                            // user has never dismissed it on this screen; the 40 is passed
                            // straight to the ad library.
                            if (!PreferenceUtil.getBoolean("is_show_home_ad_scanning", false))
                                BFYAdMethod.showNativeAd(ScanningActivity.this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), ftl_main, 40, new NativeAdCallback() {
                                    @Override
                                    public void OnClick() {

                                    }

                                    // Ad callbacks may arrive off the main thread, so each view
                                    // change is posted with runOnUiThread. A dislike is saved like
                                    // a close-button tap, so the ad is not requested again.
                                    @Override
                                    public void OnClickDislike() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PreferenceUtil.put("is_show_home_ad_scanning", true);
                                                ftl_main.setVisibility(View.GONE);
                                                iv_ad_close.setVisibility(View.GONE);
                                            }
                                        });

                                    }

                                    @Override
                                    public void OnError(boolean isTimeOut, String message, int code) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ftl_main.setVisibility(View.GONE);
                                                iv_ad_close.setVisibility(View.GONE);
                                            }
                                        });

                                    }

                                    @Override
                                    public void OnShow() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ftl_main.setVisibility(View.VISIBLE);
                                                iv_ad_close.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                });
                        } else {
                            ftl_main.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        // Drops every message once the activity is finishing or isInScanning is false, so a late
        // completion message never deletes files or touches views after onDestroy.
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing()) {
                    return;
                }
                if (!PreferenceUtil.getBoolean("isInScanning", false)) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        if (scanDoneListener != null)
                            scanDoneListener.onScanDone();
                        break;
                    case 2:
                        tv_scan_tips.setText(currentPath);
                        break;
                    case 3:
                        if (tipListener != null)
                            tipListener.finish();
                        break;
                    case 4:
                        if (progressListener != null)
                            progressListener.finish();
                        break;
                }
            }
        };
        this.tv_scan_tips.setText("正在清理...");
        // Clears scan_finish, walks from the external storage root, then always posts what 1, even
        // when the walk stopped early; the handler's guard then decides if the message is acted
        // on.
        this.scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.put("scan_finish", false);
                scanDirectory("" + Environment.getExternalStorageDirectory());
                Message msg = messageHandler.obtainMessage();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        });
        this.scanThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtil.put("isInScanning", false);
        ufoAnimator.end();
        uiHandler.removeCallbacks(cleanupRunnable);
    }

    /**
     * Called on the main thread for message 3 and sets a fixed tip string.
     */
    public interface TipListener {
        void finish();
    }

    /**
     * Called on the main thread for message 4.
     */
    public interface ProgressListener {
        void finish();
    }

    /**
     * Called once on the main thread for message 1, after the walk has finished adding paths.
     */
    public interface ScanDoneListener {
        void onScanDone();
    }
}
