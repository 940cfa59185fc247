package com.raldator.phonecleanerbatterysaver_android.file.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

/**
 * One card of FileCleanupActivity: a kind of document (0 empty, 1 repeated, 2 big) with the size
 * found. Until the scan ends it shows its content description as the name and a scanning hint.
 */
public class ViewFileKind extends RelativeLayout {

    public TextView tv_kind_name;
    public TextView tv_kind_size;

    public ViewFileKind(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_file_kind, this);
        tv_kind_name = findViewById(R.id.tv_kind_name);
        tv_kind_size = findViewById(R.id.tv_kind_size);
        tv_kind_name.setText(getContentDescription());
    }

    public void setFileSize(Context context, String size, int kind) {
        tv_kind_name.setText(context.getResources().getStringArray(R.array.file_kind_names)[kind]);
        tv_kind_size.setText(size);
    }
}
