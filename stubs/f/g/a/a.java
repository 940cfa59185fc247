// Stand-in for the particlesmasher library's smash animator (obfuscated f.g.a.a): a(style),
// a(h) and b(v) the spread of the pieces as multiples of the view's width and height, d() starts.
// The stand-in draws no pieces: the view stretches toward that spread while it fades out over
// 700 ms, and ends INVISIBLE (ParticleSmasher.c brings it back).
package f.g.a;

import android.view.View;

public class a {
    private final View view;
    private float horizontal = 1f, vertical = 1f;

    public a(View view) {
        this.view = view;
    }

    /** The smash style; the stand-in draws every style the same way. */
    public a a(int style) {
        return this;
    }

    /** Horizontal spread, a multiple of the view's width. */
    public a a(float multiple) {
        horizontal = multiple;
        return this;
    }

    /** Vertical spread, a multiple of the view's height. */
    public a b(float multiple) {
        vertical = multiple;
        return this;
    }

    public void d() {
        view.animate().alpha(0f).scaleX(horizontal).scaleY(vertical).setDuration(700)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }
}
