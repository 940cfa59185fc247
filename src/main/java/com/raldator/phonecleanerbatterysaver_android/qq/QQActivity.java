/*
 * Scans QQ storage folders on a background thread and sorts what it finds into four groups: cache
 * rubbish, photos, videos and received files. It adds up each group's size and shows a running
 * total. Sizes and path lists build up in fields while each scanned entry posts a message to a
 * main-thread Handler, which calls the matching callback to update the views. The file callback
 * writes scan_finish, and only after that do item clicks open the photo, video or file screens or
 * clean the rubbish. Those screens return the remaining paths through PathCache, and
 * onActivityResult recomputes that group's size and the total. A banner ad is shown or hidden
 * based on ad state, the "isPro" preference and stored flags.
 */
package com.raldator.phonecleanerbatterysaver_android.qq;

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
import com.raldator.phonecleanerbatterysaver_android.FileActivity;
import com.raldator.phonecleanerbatterysaver_android.PhotoActivity;
import com.raldator.phonecleanerbatterysaver_android.app.app;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.qq.view.ViewQQMainItem;
import com.raldator.phonecleanerbatterysaver_android.video.VideoActivity;
import com.raldator.phonecleanerbatterysaver_android.view.DoubleWaveView;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;
import app.util.PathCache;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Screen that finds QQ rubbish, photos, videos and received files and lets the user clean or
 * review them.
 */
public class QQActivity extends BaseActivity {

    @BindView(R.id.banner_container)
    public ImageView banner_container;

    @BindView(R.id.banner_container_chuanshanjia)
    public FrameLayout banner_container_chuanshanjia;


    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;

    /**
     * The four ViewQQMainItem rows, indexed 0 to 3 in setData calls, match scan types 1 to 4 and
     * the four entries of qqDirs.
     */
    @BindView(R.id.qq_rubbish)
    public ViewQQMainItem qq_rubbish;

    @BindView(R.id.qq_photo)
    public ViewQQMainItem qq_photo;
    @BindView(R.id.qq_video)
    public ViewQQMainItem qq_video;
    @BindView(R.id.qq_file)
    public ViewQQMainItem qq_file;
    @BindView(R.id.flt_wave)
    public FrameLayout flt_wave;
    @BindView(R.id.rtl_button_inter_video)
    public RelativeLayout rtl_button_inter_video;
    @BindView(R.id.tv_now_scanning)
    public TextView tv_now_scanning;
    @BindView(R.id.tv_clean_immediately)
    public TextView tv_clean_immediately;
    @BindView(R.id.tv_clean_already)
    public TextView tv_clean_already;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.rtl_can_clean)
    public RelativeLayout rtl_can_clean;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tv_number)
    public TextView tv_number;
    /**
     * Filled only by the scan thread with cache files that pass isQQCache, and deleted in full by
     * cleanRubbish.
     */
    public ArrayList<String> rubbishPaths;
    /**
     * Static, so these three lists are shared across instances of this screen; onDestroy replaces
     * them with empty lists.
     */
    public static ArrayList<String> photoPaths;
    public static ArrayList<String> videoPaths;
    public static ArrayList<String> filePaths;
    public DoubleWaveView waveView;
    /**
     * Last entry visited by scanFiles, written on the scan thread and shown by scanCallback as the
     * progress text.
     */
    public String currentPath;

    /**
     * Gates the video-done message: scanPath sends message 4 for type 3 only once this is true, so
     * only the second video scan in scanAll reports.
     */
    public boolean videoReady = false;
    /**
     * Same gate for files: only the scan after this flag is set sends message 5, which also marks
     * the whole scan as finished.
     */
    public boolean fileReady = false;
    /**
     * Index i is the root for scan type i + 1; scanAll prefixes each entry with the external
     * storage directory.
     */
    public String[] qqDirs={"/Android/data/com.tencent.mobileqq",//垃圾
    "/tencent/QQ_Images",//图片
    "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo",//视频
    "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"};//文件
    /**
     * Names this screen in the preferences it writes (ad flag, "from", rubbishFrom); WeixinActivity
     * sets "weixin".
     */
    public String from = "qq";

    /**
     * Byte counts kept as floats; totalSize is the sum of the four groups and is adjusted when
     * items are cleaned or reviewed.
     */
    public float totalSize = 0;
    public float rubbishSize = 0;
    public float photoSize = 0;
    public float videoSize = 0;
    public float fileSize = 0;
    public Handler handler;
    public RubbishCallback rubbishCallback;
    /**
     * The five callback interfaces share one shape; each is called from the handler for one
     * message code (1 progress, 2 rubbish, 3 photo, 4 video, 5 file).
     */
    public interface  RubbishCallback{
        void onUpdate();
    }

    public PhotoCallback photoCallback;
    public interface  PhotoCallback{
        void onUpdate();
    }

    public VideoCallback videoCallback;
    public interface  VideoCallback{
        void onUpdate();
    }

    public FileCallback fileCallback;
    public interface  FileCallback{
        void onUpdate();
    }

    public ProgressCallback scanCallback;
    public interface  ProgressCallback{
        void onUpdate();
    }

    /**
     * Uses decimal steps of 1000, not 1024. Example: 2,500,000 bytes gives sizemb 2500, which is
     * over 1000, so the result is "2.50MB"; 500 bytes gives "0.50KB".
     */
    public final String formatSize(float size) {
        DecimalFormat fnum = new DecimalFormat("0.00");
        float sizemb = size / 1000;
        if (sizemb > (1000 * 1000)) {
            String format = fnum.format(sizemb / (1000 * 1000));
            return format + "GB";
        } else if (sizemb > 1000) {
            String format = fnum.format(sizemb / 1000);
            return format + "MB";
        }
        return fnum.format(sizemb) + "KB";
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setBarForWhite();

        initItems();
        initClicks();
        initCallbacks();

        // app.initialized is a process-wide flag, so the ad library is initialised at most once
        // even when this screen opens again.
        if(!app.initialized) {
            BFYAdMethod.initAd(app.getInstance(), com.blankj.utilcode.util.AppUtils.getAppName(),
                false, BFYConfig.getOtherParamsForKey("adJson", ""),false);
            app.initialized = true;
        }

        // showWave sizes the wave from flt_wave's current width and height, which are zero until
        // layout has run, so the call is delayed by 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWave();
            }
        },200);
        refreshBannerAd(banner_container);

    }

    /**
     * Hides every ad view when ads are off, in review state, or the "isPro" preference is set.
     * Otherwise it does nothing if the user closed the ad for this "from" value, and loads the
     * banner only when "ad_data" is not today.
     */
    public void refreshBannerAd(ImageView banner_container) {
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()|| PreferenceUtil.getBoolean("isPro", false) ) {
            banner_container.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            banner_container_chuanshanjia.setVisibility(View.GONE);
        } else {
            if(PreferenceUtil.getBoolean("is_show_home_ad_" + from, false)) {
                return;
            }
            if(!AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
                banner_container_chuanshanjia.setVisibility(View.VISIBLE);
                BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), AppUtils.getAdJson(), banner_container_chuanshanjia, adCallback);
            }
        }
    }


    /**
     * Keeps the close button in step with the banner frame: both are shown or hidden together.
     */
    public BannerAdCallback adCallback = new BannerAdCallback() {
        @Override
        public void onHide() {
            iv_ad_close.setVisibility(View.GONE);
            banner_container_chuanshanjia.setVisibility(View.GONE);
        }

        @Override
        public void onShow() {
            iv_ad_close.setVisibility(View.VISIBLE);
            banner_container_chuanshanjia.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Walks the tree under path, then posts the group's done message: type 1 sends 2, type 2 sends
     * 3, type 3 sends 4 and type 4 sends 5. Video and file messages are held back until their
     * ready flag is set, and any other type posts nothing.
     */
    public final void scanPath(String path, int type) {
        File dirs = new File(path);
        // listFiles returns null for a missing or unreadable folder; scanFiles treats null as
        // empty, so the done message is still sent.
        File[] files = dirs.listFiles();
        scanFiles(files, type);
        Message message = handler.obtainMessage();
        if (type == 1) {
            message.what = 2;
        } else if (type == 2) {
            message.what = 3;
        } else if (type == 3) {
            if(!videoReady) {
                return;
            }
            message.what = 4;
        }else if (type == 4) {
            if(!fileReady) {
                return;
            }
            message.what = 5;
        } else {
            return;
        }
        handler.sendMessage(message);
    }

    /**
     * Recursive depth-first walk. Each entry, whether file or folder, posts a progress message
     * (what 1) before its subfolder is descended.
     */
    public final void scanFiles(File[] files, int type) {
        // The walk ends once the screen is destroyed.
        for (int i = 0; files != null && i < files.length && !isDestroyed(); i++) {
            String name = files[i].getName();
            // Rubbish is chosen by path, not extension: any file whose full path matches isQQCache
            // counts, whatever its name.
            if (type == 1 && files[i].exists() && files[i].isFile()) {
                if (isQQCache(files[i].toString())) {
                    rubbishSize += files[i].length();
                    totalSize += files[i].length();
                    rubbishPaths.add(files[i].toString());
                }
            } else if (files[i].exists() && files[i].isFile() && (name.contains(".jpg") || name.contains(".png") ||
                    name.contains(".jpeg") || name.contains(".webp") || name.contains(".gif")) && type == 2) {
                photoSize += files[i].length();
                totalSize += files[i].length();
                photoPaths.add(files[i].toString());
            } else if (files[i].exists() && files[i].isFile() && name.contains(".mp4") && type == 3) {
                videoSize += files[i].length();
                totalSize += files[i].length();
                videoPaths.add(files[i].toString());
            } else if (files[i].exists() && files[i].isFile() && (name.contains(".docx") ||
                    name.contains(".doc") || name.contains(".xls") || name.contains(".xlsx")
                    || name.contains(".pdf") || name.contains(".txt") || name.contains(".ppt")
                    || name.contains(".PPT") || name.contains(".pptx") || name.contains(".zip")) && type == 4) {
                fileSize += files[i].length();
                totalSize += files[i].length();
                filePaths.add(files[i].toString());
            }
            Message message = handler.obtainMessage();
            message.what = 1;
            // currentPath is set before the message is sent, but the handler reads it later on the
            // main thread, so the text shows whatever path is current at that moment.
            currentPath=files[i].toString();
            handler.sendMessage(message);
            if (files[i].isDirectory()) {
                scanFiles(new File(files[i].getAbsolutePath()).listFiles(), type);
            }
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_q_q;
    }

    /**
     * Works like formatSize but returns only the number and writes the unit into tv_unit as a side
     * effect. Example: 3,000,000,000 bytes gives sizemb 3,000,000, which is over 1,000,000, so it
     * returns "3.00" and sets the GB string.
     */
    public final String formatNumber(float size){
        DecimalFormat fnum = new DecimalFormat("0.00");
        float sizemb = size / 1000;
        if(sizemb>(1000*1000)){
            //GB
            tv_unit.setText(""+getString(R.string.gb));
            return  fnum.format(sizemb / (1000 * 1000));
        }else if(sizemb>1000){
            //MB
            tv_unit.setText(""+getString(R.string.mb));
            return  fnum.format(sizemb / 1000);
        }else {
            tv_unit.setText("KB");
            return  fnum.format(sizemb);
        }
    }

    /**
     * True when the path contains any of the listed fragments. Most fragments are anchored under
     * the QQ data folder; the last two can match anywhere in the path.
     */
    public boolean isQQCache(String path) {
        return path.contains("Android/data/com.tencent.mobileqq/qzone/zip_cache") ||
                path.contains("Android/data/com.tencent.mobileqq/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq") ||
                path.contains("Android/data/com.tencent.mobileqq/files/tbslog") ||
                path.contains("Android/data/com.tencent.mobileqq/cache/tencent/wtlogin") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/mobileqq/head") ||
                path.contains("Android/data/com.tencent.mobileqq/files/QWallet") ||
                path.contains("Android/data/com.tencent.mobileqq/qzone/imageV2") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/thumb") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/photo") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/qzone/.AppCenterlmgCache") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/QQfile_RECV/.TbsReaderTempcom") ||
                path.contains("Android/data/com.tencent.mobileqq/tencent/mobileqq/.vipicon") ||
                path.contains("tencent/blob/mqq") ||
                path.contains("tencent/MobileQQ/babyQIconRes");

    }

    /**
     * One listener serves all eight views, and isRapidClick drops repeat taps. Every action except
     * ad close, back and the video button waits for scan_finish and shows a toast until then.
     */
    public final void initClicks() {
        setClickListeners(new int[]{R.id.iv_ad_close,R.id.rtl_button_inter_video,R.id.iv_back,
                        R.id.qq_rubbish,R.id.qq_photo,R.id.qq_video,R.id.qq_file,R.id.tv_clean_immediately},
                new OnViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isRapidClick()) return;
                        Intent intent=null;
                        switch (v.getId()) {
                            case R.id.iv_ad_close:
                                // Stores the close per "from" value, so refreshBannerAd returns
                                // early on later visits to this screen.
                                PreferenceUtil.put("is_show_home_ad_" + from, true);
                                iv_ad_close.setVisibility(View.GONE);
                                banner_container_chuanshanjia.setVisibility(View.GONE);
                                break;
                            case R.id.rtl_button_inter_video:
                                startActivity(new Intent(QQActivity.this,VideoActivity.class));
                                trackEvent("110");
                                // falls through: the page is closed as well
                            case R.id.iv_back:
                                finish();
                                break;
                            case R.id.qq_rubbish:
                                if(!PreferenceUtil.getBoolean("scan_finish",false)){
                                    ToastUtils.showShort(QQActivity.this.getString(R.string.scanning_wait));
                                    return;
                                }
                                // The rubbish row toggles only when something was found. The
                                // status line shows the rubbish size when the row is chosen and 0
                                // KB when it is not.
                                if(rubbishPaths==null||rubbishPaths.size()==0){
                                    return;
                                }
                                qq_rubbish.setChoose(!qq_rubbish.getChoose());
                                tv_now_scanning.setText(qq_rubbish.getChoose()?(getString(R.string.already_choose,formatSize(rubbishSize))):
                                        getString(R.string.already_choose,formatSize(0)));
                                break;
                            case R.id.qq_photo:
                                if(!PreferenceUtil.getBoolean("scan_finish",false)){
                                    ToastUtils.showShort(QQActivity.this.getString(R.string.scanning_wait));
                                    return;
                                }
                                // Photos and videos both open PhotoActivity; the "from" preference
                                // tells it which list to show, and the request codes 1005 and 1006
                                // route the result back.
                                intent = new Intent(QQActivity.this,PhotoActivity.class);
                                PreferenceUtil.put("from",from + "_photo");
                                startActivityForResult(intent,1005);
                                break;
                            case R.id.qq_video:
                                if(!PreferenceUtil.getBoolean("scan_finish",false)){
                                    ToastUtils.showShort(QQActivity.this.getString(R.string.scanning_wait));
                                    return;
                                }
                                intent = new Intent(QQActivity.this,PhotoActivity.class);
                                PreferenceUtil.put("from",from + "_video");
                                startActivityForResult(intent,1006);
                                break;
                            case R.id.qq_file:
                                if(!PreferenceUtil.getBoolean("scan_finish",false)){
                                    ToastUtils.showShort(QQActivity.this.getString(R.string.scanning_wait));
                                    return;
                                }
                                intent = new Intent(QQActivity.this,FileActivity.class);
                                // Writes the fixed value "qq_file" rather than a value built from
                                // the from field; the result returns under request code 1007.
                                PreferenceUtil.put("from","qq_file");
                                startActivityForResult(intent,1007);
                                break;
                            case R.id.tv_clean_immediately:
                                if(!PreferenceUtil.getBoolean("scan_finish",false)){
                                    ToastUtils.showShort(QQActivity.this.getString(R.string.scanning_wait));
                                    return;
                                }
                                cleanRubbish();
                                break;
                        }
                    }
                });


    }

    /**
     * Holds the cleaned amount only long enough to pass it to DeleteActivity, then goes back to 0.
     */
    public float lastCleanedSize = 0;
    /**
     * Does nothing unless the rubbish row is chosen. It deletes each listed file that still
     * exists, takes rubbishSize off the total, swaps the clean button for the done label and video
     * button, and opens DeleteActivity with the size in the "rubbishsize" extra.
     */
    public final void cleanRubbish() {
         if(!qq_rubbish.getChoose())return;
        if(rubbishPaths!=null&&rubbishPaths.size()!=0) {
            for (String path : rubbishPaths) {
                File file = new File(path);
                if(!file.exists())continue;
                file.delete();

            }
        }
        lastCleanedSize = rubbishSize;
        // A fresh empty list makes the rubbish row's click check return early, so the same set
        // cannot be chosen or cleaned twice.
        rubbishPaths = new ArrayList<>();
        totalSize -= rubbishSize;
        tv_number.setText(""+ formatNumber(totalSize));
        qq_rubbish.setChoose(false);
        rtl_button_inter_video.setVisibility(View.VISIBLE);
        tv_clean_already.setVisibility(View.VISIBLE);
        tv_now_scanning.setText(getString(R.string.already_choose,formatSize(0)));
        tv_clean_immediately.setVisibility(View.GONE);

        qq_rubbish.setData(this,0, ""+formatSize(0),false);

        Intent intent = new Intent(this, DeleteActivity.class);
        intent.putExtra("rubbishsize", lastCleanedSize);
        // DeleteActivity is told which screen the clean came from through the "rubbishFrom"
        // preference.
        PreferenceUtil.put("rubbishFrom",from);
        startActivity(intent);
        lastCleanedSize = 0;

    }

    /**
     * Sets up fresh lists, the five callbacks and the handler, and only then starts the scan
     * thread, because scanFiles needs the lists and the handler at once.
     */
    public final void initCallbacks() {
        rubbishPaths = new ArrayList<>();
        photoPaths = new ArrayList<>();
        videoPaths = new ArrayList<>();
        filePaths = new ArrayList<>();

        rubbishCallback = new RubbishCallback() {
            @Override
            public void onUpdate() {
                // Runs once, when the rubbish scan ends. A non-zero size preselects the row and
                // shows the clean button, so a single tap on clean deletes everything found.
                qq_rubbish.setData(QQActivity.this,0, ""+formatSize(rubbishSize),false);
                if(rubbishSize!=0) {
                    qq_rubbish.setChoose(true);
                    tv_clean_immediately.setVisibility(View.VISIBLE);
                }
            }
        };

        photoCallback = new PhotoCallback() {
            @Override
            public void onUpdate() {
                qq_photo.setData(QQActivity.this,1, "" + formatSize(photoSize),false);
            }
        };

        videoCallback = new VideoCallback() {
            @Override
            public void onUpdate() {
                qq_video.setData(QQActivity.this,2, "" + formatSize(videoSize),false);
            }
        };

        // Runs on the last done message. It fills the file row, shows the rubbish size as chosen,
        // sets scan_finish so clicks are allowed, and shows photo + video + file size in tv_two.
        fileCallback = new FileCallback() {
            @Override
            public void onUpdate() {
                qq_file.setData(QQActivity.this,3, "" + formatSize(fileSize),false);
                tv_type.setText("可清理");
                tv_now_scanning.setText(getString(R.string.already_choose,formatSize(rubbishSize)));
                PreferenceUtil.put("scan_finish",true);
                rtl_can_clean.setVisibility(View.VISIBLE);
                tv_two.setText(formatSize(fileSize + photoSize + videoSize));

            }
        };


        // Called for every entry the walk visits; it shows the current path and the running total
        // with its unit.
        scanCallback = new ProgressCallback() {
            @Override
            public void onUpdate() {
                tv_now_scanning.setText(""+currentPath);
                tv_number.setText(""+ formatNumber(totalSize));
            }
        };

        // Created on the main thread with no looper argument, so it binds to that thread's looper.
        // All callbacks below run there and may touch views. It must be assigned before the scan
        // thread starts. Messages that arrive after the screen is destroyed are dropped, so a
        // closed screen does not set scan_finish.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isDestroyed()) return;
                switch (msg.what) {
                    case 1:
                        if (scanCallback != null){
                            scanCallback.onUpdate();
                        }
                        break;
                    case 2://rubbish
                        if (rubbishCallback != null){
                            rubbishCallback.onUpdate();
                        }
                        break;
                    case 3://photo
                        if (photoCallback != null) {
                            photoCallback.onUpdate();
                        }
                        break;
                    case 4://video
                        if (videoCallback != null) {
                            videoCallback.onUpdate();
                        }
                        break;
                    case 5://file
                        if (fileCallback != null) {
                            fileCallback.onUpdate();
                        }
                        break;
                }

            }
        };

        // scan_finish is cleared on the scan thread, so a value left over from an earlier run can
        // still pass a click check until this line runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.put("scan_finish",false);
                scanAll();
            }
        }).start();

    }

    /**
     * Runs on the scan thread. The order of these calls is part of the protocol. Each ready flag is
     * set between the two scans of its category, and the file scans come last because
     * fileCallback sets scan_finish.
     */
    public void scanAll() {
        // Rubbish comes first from the QQ data folder, then photos; each of these sends its done
        // message right after its walk.
        scanPath(Environment.getExternalStorageDirectory() + qqDirs[0], 1);
        scanPath(Environment.getExternalStorageDirectory() + qqDirs[1], 2);
        // The first video and file scans add sizes and paths but stay silent; the flag set next
        // lets the second scan of each group send the one done message, which carries both totals.
        scanPath(Environment.getExternalStorageDirectory() + qqDirs[2], 3);
        videoReady = true;
        scanPath(Environment.getExternalStorageDirectory() + "/tencent/MobileQQ/shortvideo", 3);
        scanPath(Environment.getExternalStorageDirectory() + qqDirs[3], 4);
        fileReady = true;
        scanPath(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv", 4);
    }





    /**
     * Adds a DoubleWaveView the size of flt_wave and starts it; calling it again would add a
     * second view.
     */
    public final void showWave() {
        int height = flt_wave.getHeight();
        int width = flt_wave.getWidth();
        waveView = new DoubleWaveView(this, width, height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        flt_wave.addView(waveView, layoutParams);
        waveView.startWave();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths;
        float oldSize;
        // Only result code 3 is handled. The child screen leaves the still-present paths in
        // PathCache.paths; this method takes that list and resets the cache to empty.
        if(resultCode==3){
            switch (requestCode){
                case 1005:
                    paths = PathCache.paths;
                    PathCache.paths=new ArrayList<>();
                    // The old group size is kept so the total can be adjusted by the difference.
                    // Example: total 10,000 and photoSize 5,000 with 3,000 bytes of files left
                    // gives total 10,000 + 3,000 - 5,000 = 8,000.
                    oldSize = photoSize;
                    photoSize=0;

                    photoPaths = new ArrayList<>();
                    if(paths!=null&&paths.size()!=0) {
                        for (String path : paths) {
                            File file = new File(path);
                            // Paths whose file no longer exists are dropped, so the new size
                            // counts only files still on disk.
                            if(!file.exists())continue;
                            photoSize +=  file.length();
                            photoPaths.add(path);
                        }
                    }

                    totalSize = totalSize + photoSize - oldSize;
                    tv_number.setText(""+ formatNumber(totalSize));
                    qq_photo.setData(this,1,""+formatSize(photoSize),false);
                    break;

                case 1006:

                    paths = PathCache.paths;
                    PathCache.paths=new ArrayList<>();
                    oldSize = videoSize;
                    videoSize=0;
                    videoPaths = new ArrayList<>();

                    if(paths!=null&&paths.size()!=0){
                        for (String path : paths) {
                            File file = new File(path);
                            if(!file.exists())continue;
                            videoSize +=  file.length();
                            videoPaths.add(path);
                        }
                    }

                    totalSize = totalSize + videoSize - oldSize;
                    tv_number.setText(""+ formatNumber(totalSize));
                    qq_video.setData(this,2,""+formatSize(videoSize),false);

                    break;

                case 1007:

                    paths = PathCache.paths;
                    PathCache.paths=new ArrayList<>();
                    oldSize = fileSize;
                    fileSize=0;
                    filePaths = new ArrayList<>();

                    if(paths!=null&&paths.size()!=0){
                        for (String path : paths) {
                            File file = new File(path);
                            if(!file.exists())continue;
                            fileSize +=  file.length();
                            filePaths.add(path);
                        }
                    }
                    totalSize = totalSize + fileSize - oldSize;
                    tv_number.setText(""+ formatNumber(totalSize));
                    qq_file.setData(this,3,""+formatSize(fileSize),false);

                    break;
            }
            // Shown for any handled request code; it reuses the same sum as fileCallback.
            tv_two.setText(formatSize(fileSize + photoSize + videoSize));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPaths = new ArrayList<>();
        photoPaths = new ArrayList<>();
        filePaths = new ArrayList<>();
        PathCache.paths = new ArrayList<>();
        BFYAdMethod.onDestroy();
    }

    /**
     * Sets each row to its index with an empty size and true as the last argument, while the
     * callbacks later pass false.
     */
    public final void initItems() {
        qq_rubbish.setData(this,0, "",true);
        qq_photo.setData(this,1, "",true);
        qq_video.setData(this,2, "",true);
        qq_file.setData(this,3, "",true);
    }


}
