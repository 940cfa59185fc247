// Stand-in for the AnyLayer dialog library's callback interfaces (per.goweii.anylayer.LayerManager),
// as the layer AnyLayer calls them.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {
    private LayerManager() {
    }

    /** The content's animators: inAnim runs when the layer shows, outAnim when it goes. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Data binder: fills the content once it is laid over the activity. */
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    /** A tap on a wired view of the content. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View view);
    }

    /** Visibility: onShow once the layer shows, onDismiss once it has gone. */
    public interface OnVisibleChangeListener {
        void onShow(AnyLayer layer);

        void onDismiss(AnyLayer layer);
    }
}
