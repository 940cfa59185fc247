// Stand-in for the maker's SDK BFYBaseActivity: the base of the app's activities. It sets the
// screen up in a fixed order (onPrepareCreate, the content layout inside a swipe-back frame,
// ButterKnife binding, initAnylayerShow, initBaseView), lets a swipe from the left edge close the
// screen, hands permission results to permissionsLinsten and tints the status bar for white pages.
package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BFYBaseActivity extends AppCompatActivity {
    /** Gets the next permission request result, if set. */
    public PermissionsListen permissionsLinsten;
    private SwipeBackLayout swipeBackLayout;

    public interface PermissionsListen {
        void getPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so it can still set up the window and layout inflater.
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        getLayoutInflater().inflate(getBaseLayout(), swipeBackLayout, true);
        setContentView(swipeBackLayout);
        ButterKnife.bind(this);
        initAnylayerShow();
        initBaseView(savedInstanceState);
    }

    public void onPrepareCreate() {
    }

    @LayoutRes
    public abstract int getBaseLayout();

    public void initAnylayerShow() {
    }

    public abstract void initBaseView(Bundle savedInstanceState);

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    /** White status bar with dark icons (from Android 6, where dark icons exist). */
    public void setBarForWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsLinsten != null) {
            permissionsLinsten.getPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
