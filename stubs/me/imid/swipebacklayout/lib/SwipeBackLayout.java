// Stand-in for the SwipeBackLayout library's view: a frame around an activity's content. A drag
// that starts at the left edge slides the content right; let go past 30% of the width and the
// activity closes, else the content slides back. Listeners hear the edge touch, each drag step, the
// crossing of the threshold and the close (state 2, settling).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1;
    private static final float THRESHOLD = 0.3f;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int edgeSize, touchSlop;
    private boolean enabled = true, tracking, dragging, overThreshold;
    private float downX, percent;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Adds a listener. */
    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return tracking || dragging;
    }

    private void track(MotionEvent ev) {
        if (!enabled) return;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                tracking = downX < edgeSize;
                dragging = overThreshold = false;
                if (tracking) for (SwipeListener l : listeners) l.onEdgeTouch(EDGE_LEFT);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && dx > touchSlop) dragging = true;
                if (!dragging) break;
                percent = Math.min(1f, Math.max(0f, dx / Math.max(1, getWidth())));
                slide(percent * getWidth());
                for (SwipeListener l : listeners) l.onScrollStateChange(STATE_DRAGGING, percent);
                if (percent >= THRESHOLD && !overThreshold) {
                    overThreshold = true;
                    for (SwipeListener l : listeners) l.onScrollOverThreshold();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The library also closes on a rightward fling below 30% and animates the settle
                // before finishing; this stub ignores fling speed and jumps straight to full width
                // or back to 0.
                if (dragging && percent >= THRESHOLD && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    slide(getWidth());
                    for (SwipeListener l : listeners) l.onScrollStateChange(STATE_SETTLING, 1f);
                    if (getContext() instanceof Activity) ((Activity) getContext()).finish();
                } else if (dragging) {
                    slide(0);
                    for (SwipeListener l : listeners) l.onScrollStateChange(STATE_IDLE, 0f);
                }
                tracking = dragging = false;
                break;
        }
    }

    /**
     * The library also draws an edge shadow and dims the uncovered area; this stub only moves the
     * children.
     */
    private void slide(float x) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationX(x);
    }
}
