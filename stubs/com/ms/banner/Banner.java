// Stand-in for the Banner library's view (com.ms.banner.Banner): a ViewPager of the pages its
// holder makes from the data list; start() builds them and turns to the next page every 3 s.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-play turns only forward, going from the last page back to the first, and waits the fixed 3
 * s each time. It runs only with two or more pages, stops when the view leaves the window and
 * starts again when it returns. Calling start() again rebuilds every page from the current data
 * and restarts the timer. Calling start() before setPages builds no pages.
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;
    private final ViewPager pager;
    private final List<View> pageViews = new ArrayList<>();
    private List<?> datas = new ArrayList<>();
    private BannerViewHolder<Object> holder;
    private OnBannerClickListener clickListener;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pageViews.size());
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    /** Told which page was tapped; datas is the list given to setPages. */
    public interface OnBannerClickListener {
        void onBannerClick(List<?> datas, int position);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> datas, BannerViewHolder<T> holder) {
        this.datas = datas;
        this.holder = (BannerViewHolder<Object>) holder;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
        return this;
    }

    /** Style 0 (the only one used) draws no indicator of its own: the screens draw their dots. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    /** Builds the pages from the data and starts turning them when there is more than one. */
    public Banner start() {
        pageViews.clear();
        for (int i = 0; i < datas.size(); i++) {
            View page = holder.createView(getContext(), i, datas.get(i));
            int position = i;
            page.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onBannerClick(datas, position);
            });
            pageViews.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pageViews.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        scheduleAutoPlay();
        return this;
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlay);
        if (pageViews.size() > 1) postDelayed(autoPlay, AUTO_PLAY_DELAY);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.setOnPageChangeListener(listener);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
