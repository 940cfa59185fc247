// Stand-in for the AnyLayer dialog library's layer (per.goweii.anylayer.AnyLayer): a dialog laid over the
// activity's content view. It shows a layout at the gravity asked over a coloured (and optionally
// blurred) backdrop, runs the data binder and visibility callbacks, wires click ids, honours the
// back-key and outside-touch cancel flags and runs the in/out animators.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private final Activity activity;
    private int layoutId;
    private boolean cancelOnTouchOutside = true;
    private boolean cancelOnBack = true;
    private float blurPercent;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private long duration = -1;
    private LayerManager.IAnim animators;
    private LayerManager.IDataBinder binder;
    private LayerManager.OnVisibleChangeListener visibility;
    private final List<Click> clicks = new ArrayList<>();

    private FrameLayout root;
    private View backdrop;
    private View content;
    private Animator running;
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    /** with(activity): a new layer over that activity's content. */
    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    /** contentView(layout id). */
    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** cancelableOnTouchOutside: a tap beside the content dismisses (default true). */
    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelOnTouchOutside = cancelable;
        return this;
    }

    /** cancelableOnClickKeyBack: the back key dismisses (default true). */
    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelOnBack = cancelable;
        return this;
    }

    /** backgroundBlurPercent: blurs what lies below, the cell size a share of the shorter side. */
    public AnyLayer backgroundBlurPercent(float percent) {
        blurPercent = percent;
        return this;
    }

    /** backgroundColorInt: the colour laid over what lies below (default transparent). */
    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    /** gravity of the content inside the layer (default centre). */
    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Duration in ms of the show and dismiss animations (content and backdrop). */
    public AnyLayer animDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** contentAnim: the content's in/out animators. */
    public AnyLayer contentAnim(LayerManager.IAnim animators) {
        this.animators = animators;
        return this;
    }

    /** bindData: runs once the content is in place, before the visibility callback. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    /** onVisibleChangeListener. */
    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        visibility = listener;
        return this;
    }

    /** onClickToDismiss(ids): tapping any of these views dismisses. */
    public AnyLayer onClickToDismiss(int id, int... ids) {
        return click(null, true, id, ids);
    }

    /** onClick(listener, ids): tapping any of these views calls the listener. */
    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int id, int... ids) {
        return click(listener, false, id, ids);
    }

    /** onClick(id, listener). */
    public AnyLayer onClick(int id, LayerManager.OnLayerClickListener listener) {
        return click(listener, false, id);
    }

    /** onClickToDismiss(id, listener): the listener runs, then the layer dismisses. */
    public AnyLayer onClickToDismiss(int id, LayerManager.OnLayerClickListener listener) {
        return click(listener, true, id);
    }

    /** getView(id): a view of the shown content. */
    public View getView(int id) {
        return content.findViewById(id);
    }

    /** isShow: laid over the activity and not dismissing. */
    public boolean isShow() {
        return showing;
    }

    /** show. */
    public void show() {
        if (showing) {
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        root = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return super.dispatchKeyEvent(event);
                }
                if (cancelOnBack && event.getAction() == KeyEvent.ACTION_UP) {
                    AnyLayer.this.dismiss();
                }
                return true;
            }
        };
        // The layer takes every touch; one that misses the content counts as outside.
        root.setOnClickListener(v -> {
            if (cancelOnTouchOutside) {
                dismiss();
            }
        });
        FrameLayout back = new FrameLayout(activity);
        if (blurPercent > 0 && parent.getWidth() > 0 && parent.getHeight() > 0) {
            back.addView(blurOf(parent), MATCH, MATCH);
        }
        View tint = new View(activity);
        tint.setBackgroundColor(backgroundColor);
        back.addView(tint, MATCH, MATCH);
        backdrop = back;
        root.addView(backdrop, MATCH, MATCH);

        content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.setClickable(true);
        root.addView(content);
        for (Click click : clicks) {
            content.findViewById(click.id).setOnClickListener(v -> {
                if (click.listener != null) {
                    click.listener.onClick(this, v);
                }
                if (click.dismiss) {
                    dismiss();
                }
            });
        }
        parent.addView(root, MATCH, MATCH);
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        showing = true;
        if (binder != null) {
            binder.bind(this);
        }
        if (visibility != null) {
            visibility.onShow(this);
        }
        animate(true);
    }

    /** dismiss: runs the out animators, then takes the layer away and tells the listener. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        animate(false);
    }

    private void animate(boolean in) {
        if (running != null) {
            running.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(backdrop, View.ALPHA, in ? 0f : 1f, in ? 1f : 0f));
        Animator contentAnim = animators == null ? null : in ? animators.inAnim(content) : animators.outAnim(content);
        if (contentAnim != null) {
            builder.with(contentAnim);
        }
        if (duration >= 0) {
            set.setDuration(duration);
        }
        if (!in) {
            FrameLayout gone = root;
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (gone.getParent() != null) {
                        ((ViewGroup) gone.getParent()).removeView(gone);
                    }
                    if (visibility != null) {
                        visibility.onDismiss(AnyLayer.this);
                    }
                }
            });
        }
        running = set;
        set.start();
    }

    /** A copy of the view drawn small and shown stretched with filtering, which blurs it. */
    private View blurOf(View below) {
        float cell = Math.max(1f, blurPercent * Math.min(below.getWidth(), below.getHeight()));
        int w = Math.max(1, Math.round(below.getWidth() / cell));
        int h = Math.max(1, Math.round(below.getHeight() / cell));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(w / (float) below.getWidth(), h / (float) below.getHeight());
        below.draw(canvas);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(small);
        return image;
    }

    private AnyLayer click(LayerManager.OnLayerClickListener listener, boolean dismiss, int id, int... ids) {
        clicks.add(new Click(id, listener, dismiss));
        for (int more : ids) {
            clicks.add(new Click(more, listener, dismiss));
        }
        return this;
    }

    private static final class Click {
        final int id;
        final LayerManager.OnLayerClickListener listener;
        final boolean dismiss;

        Click(int id, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.id = id;
            this.listener = listener;
            this.dismiss = dismiss;
        }
    }
}
