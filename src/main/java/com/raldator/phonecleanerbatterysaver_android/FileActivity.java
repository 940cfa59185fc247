package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;

import com.raldator.phonecleanerbatterysaver_android.file.FileCleanupActivity;
import com.raldator.phonecleanerbatterysaver_android.qq.QQActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

/**
 * The document list twin of PhotoActivity, on its layout: QQ's received files ("from" qq_file) or
 * one card of FileCleanupActivity (file_none, file_repeat, file_big), with the same date groups,
 * choosing, deleting and hand-back of the kept paths through PathCache. The result code is 3 for
 * QQ and 5 for the file cards.
 */
public class FileActivity extends PhotoActivity {

    /**
     * Picks the source before PhotoActivity loads it; loadItems keeps a source it does not know.
     * fromType 2 words the delete dialog as files.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        fromType = 2;
        String from = PreferenceUtil.getString("from", "");
        String[] kinds = getResources().getStringArray(R.array.file_kind_names);
        if (from.equals("qq_file")) {
            sourcePaths = QQActivity.filePaths;
            tv_photo_title.setText(getString(R.string.qq_receive_file));
        } else if (from.equals("file_none")) {
            sourcePaths = FileCleanupActivity.noneFiles;
            tv_photo_title.setText(kinds[0]);
        } else if (from.equals("file_repeat")) {
            sourcePaths = FileCleanupActivity.repeatFiles;
            tv_photo_title.setText(kinds[1]);
        } else if (from.equals("file_big")) {
            sourcePaths = FileCleanupActivity.bigFiles;
            tv_photo_title.setText(kinds[2]);
        }
        super.initData(savedInstanceState);
    }

    @Override
    public void setResultCode() {
        super.setResultCode();
        setResult(PreferenceUtil.getString("from", "").equals("qq_file") ? RESULT_FIRST_USER + 2 : RESULT_FIRST_USER + 4, new Intent());
    }
}
