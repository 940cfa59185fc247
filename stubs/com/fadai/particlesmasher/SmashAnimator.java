// Stand-in for the particlesmasher library's SmashAnimator: setStyle(style), setHorizontalMultiple(h)
// and setVerticalMultiple(v) the spread of the pieces as multiples of the view's width and height,
// start() starts.
// The stand-in draws no pieces: the view stretches toward that spread while it fades out over
// 700 ms, and ends INVISIBLE (ParticleSmasher.reShowView brings it back).
package com.fadai.particlesmasher;

import android.view.View;

public class SmashAnimator {
    private final View view;
    private float horizontal = 1f, vertical = 1f;

    public SmashAnimator(View view) {
        this.view = view;
    }

    /** The smash style; the stand-in draws every style the same way. */
    public SmashAnimator setStyle(int style) {
        return this;
    }

    /** Horizontal spread, a multiple of the view's width. */
    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontal = multiple;
        return this;
    }

    /** Vertical spread, a multiple of the view's height. */
    public SmashAnimator setVerticalMultiple(float multiple) {
        vertical = multiple;
        return this;
    }

    public void start() {
        view.animate().alpha(0f).scaleX(horizontal).scaleY(vertical).setDuration(700)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }
}
