// Stand-in for the particlesmasher library's ParticleSmasher: d(view) prepares the smashing of a
// view (an f.g.a.a to set up and start); c(view) shows a smashed view again as it was.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import f.g.a.a;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public a d(View view) {
        return new a(view);
    }

    /** Stops a running smash and puts the view back: visible, opaque, unscaled. */
    public void c(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
    }
}
