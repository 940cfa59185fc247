/*
 * Base for fragments that get their layout from getLayout and build their views in initViews. It
 * also relays EventBus EventMessage posts to an EventListener. registerListener subscribes the
 * fragment and stores the listener, messages then arrive on the main thread in onMessageEvent, and
 * onDestroyView drops the subscription.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.umeng.analytics.MobclickAgent;

import app.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseScanFragment extends BFYBaseFragment {
    public boolean isReady;
    public EventListener listener;

    /**
     * The field is static, so one 500 ms window is shared by every instance and caller.
     */
    public static long lastClickTime;

    // True when called again within 500 ms of the last accepted call.
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected calls leave lastClickTime unchanged. For example, after a call accepted at
        // 1000, a call at 1300 returns true, and a call at 1600 returns false and sets
        // lastClickTime to 1600. Math.abs also rejects a call when the clock has moved back by
        // less than 500 ms.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @LayoutRes
    public abstract int getLayout();

    @Override
    public int getBaseLayoutId() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This check is needed because the view can be destroyed without registerListener ever
        // having run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract void initViews(Bundle savedInstanceState);

    public void trackEvent(String event) {
        MobclickAgent.onEvent(requireActivity(), event);
    }

    public void setClickListeners(@IdRes int[] ids, ClickListener listener) {
        for (int id : ids) {
            // The ids are looked up in the whole activity, not in this fragment's view, so each id
            // must exist there.
            requireActivity().findViewById(id).setOnClickListener(v -> {
                listener.onClick(v);
            });
        }
    }

    public void sendEvent(int type) {
        EventBus.getDefault().post(new EventMessage(type));
    }

    public void registerListener(EventListener listener) {
        // EventBus throws if this fragment is already registered, so call this once per view
        // lifetime.
        EventBus.getDefault().register(this);
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        listener.onEvent(message);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(View view);
    }

    public interface EventListener {
        void onEvent(EventMessage message);
    }
}
