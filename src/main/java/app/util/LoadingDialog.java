/*
 * Shows a title-less dialog with a transparent window background and a fixed line of text. The
 * text is taken at construction and set into the layout once, when the dialog is first created.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.t2c.mma.xg6m7.R;

/**
 * A small dialog with a spinner and a line of text, shown while an ad loads.
 */
public class LoadingDialog extends Dialog {
    public final String text;

    public LoadingDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_loading_text)).setText(text);
    }
}
