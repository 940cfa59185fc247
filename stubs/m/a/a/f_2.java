// Stand-in for the AnyLayer dialog library's callback interfaces (holder obfuscated m.a.a.f_2),
// as the layer d_2 calls them.
package m.a.a;

import android.animation.Animator;
import android.view.View;

public final class f_2 {
    private f_2() {
    }

    /** The content's animators: inAnim runs when the layer shows, outAnim when it goes. */
    public interface m_2 {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Data binder: fills the content once it is laid over the activity. */
    public interface n_2 {
        void a(d_2 layer);
    }

    /** A tap on a wired view of the content. */
    public interface o {
        void a(d_2 layer, View view);
    }

    /** Visibility: a once the layer shows, b once it has gone. */
    public interface p {
        void a(d_2 layer);

        void b(d_2 layer);
    }
}
