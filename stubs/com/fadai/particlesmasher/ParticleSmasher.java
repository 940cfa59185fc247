// Stand-in for the particlesmasher library's ParticleSmasher: with(view) prepares the smashing of a
// view (a SmashAnimator to set up and start); reShowView(view) shows a smashed view again as it was.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    /** Stops a running smash and puts the view back: visible, opaque, unscaled. */
    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }
}
