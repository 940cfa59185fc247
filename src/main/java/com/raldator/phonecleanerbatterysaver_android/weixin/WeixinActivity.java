package com.raldator.phonecleanerbatterysaver_android.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.t2c.mma.xg6m7.R;

import java.io.File;

/**
 * 微信专清: QQActivity's screen for WeChat's junk, photos and videos. photoPaths and videoPaths
 * are QQActivity's static lists, which PhotoActivity reads as WeixinActivity's.
 */
public class WeixinActivity extends QQActivity {

    public WeixinActivity() {
        from = "weixin";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.weixin_clean_title);
        // WeChat has no file row; scanAll still sends the file message that ends the scan.
        qq_file.setVisibility(View.GONE);
    }

    /**
     * The same junk as the one-click clean takes from WeChat: logs, update checks, user icons, mini
     * program cache and the TBS logs.
     */
    @Override
    public boolean isQQCache(String path) {
        String lowerPath = path.toLowerCase();
        return lowerPath.contains("/tencent/micromsg/xlog") || lowerPath.contains("/tencent/micromsg/checkresupdate")
                || lowerPath.contains("/tencent/micromsg/vusericon") || lowerPath.contains("/tencent/micromsg/wxacache")
                || lowerPath.contains("/android/data/com.tencent.mm/files/tbslog");
    }

    /**
     * Junk from its two trees (one rubbish message), then photos and videos that WeChat saved.
     */
    @Override
    public void scanAll() {
        String root = Environment.getExternalStorageDirectory().toString();
        scanFiles(new File(root + "/Android/data/com.tencent.mm/files/tbslog").listFiles(), 1);
        scanPath(root + "/tencent/MicroMsg", 1);
        scanPath(root + "/tencent/MicroMsg/WeiXin", 2);
        videoReady = true;
        scanPath(root + "/tencent/MicroMsg/WeiXin", 3);
        fileReady = true;
        handler.sendEmptyMessage(5);
    }

    /**
     * PhotoActivity answers WeChat lists with RESULT_FIRST_USER + 3; QQActivity takes a kept list
     * on code 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode == RESULT_FIRST_USER + 3 ? 3 : resultCode, data);
    }
}
