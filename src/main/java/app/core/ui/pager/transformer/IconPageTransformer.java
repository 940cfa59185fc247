package app.core.ui.pager.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Icon carousel: the centred page shows at full size, its neighbours shrink to 80% as they move
 * one page away and, with fade on, dim to half alpha.
 */
public class IconPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.8f;
    public static final float MIN_ALPHA = 0.5f;
    public final boolean fade;

    public IconPageTransformer(boolean fade) {
        this.fade = fade;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1 - (1 - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (fade) {
            page.setAlpha(1 - (1 - MIN_ALPHA) * offset);
        }
    }
}
