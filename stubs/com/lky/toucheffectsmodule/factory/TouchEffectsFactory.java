// Stand-in for the TouchEffects library's activity hook (TouchEffectsFactory). initTouchEffects(activity),
// called before the activity's onCreate, puts a layout factory on its inflater: AppCompat still makes
// the views, and each view kind that TouchEffectsManager covers shrinks to 90% while pressed when its
// effect is SCALE.
package com.lky.toucheffectsmodule.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lky.toucheffectsmodule.TouchEffectsManager;
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType;

public final class TouchEffectsFactory {
    private TouchEffectsFactory() {
    }

    public static void initTouchEffects(AppCompatActivity activity) {
        activity.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = activity.getDelegate().createView(parent, name, context, attrs);
                if (view != null && TouchEffectsManager.get().covers(name)) view.setOnTouchListener(TouchEffectsFactory::press);
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    /** Scales a pressed clickable view; never consumes the event, so clicks still work. */
    @SuppressLint("ClickableViewAccessibility")
    private static boolean press(View v, MotionEvent event) {
        boolean listRow = v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView;
        if (!v.isClickable() || (listRow ? TouchEffectsManager.get().listType : TouchEffectsManager.get().type) != TouchEffectsWholeType.SCALE) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(1f).scaleY(1f).setDuration(100);
        }
        return false;
    }
}
