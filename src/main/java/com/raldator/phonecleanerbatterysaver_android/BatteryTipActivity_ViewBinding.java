/*
 * Binds the tip screen's pager and indicator into the activity, forwards page selections to
 * onPageChange and back clicks to pageBack, and reverses all of this on unbind. The pager view and
 * its listener are kept in fields because removal needs the same listener instance that was added.
 * The source must contain all three ids, or a required lookup fails.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.t2c.mma.xg6m7.R;

public class BatteryTipActivity_ViewBinding implements Unbinder {
  public BatteryTipActivity target;
  public View viewPagerView;
  public ViewPager.OnPageChangeListener pageChangeListener;
  public View viewPageBack;

  @UiThread
  public BatteryTipActivity_ViewBinding(BatteryTipActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection is forwarded, and the scroll callbacks are empty, so dragging between
    // pages doesn't move the indicator until a page is selected. The listener is added alongside
    // any others, so this exact instance must be removed later.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // No field takes the back button; it is looked up only for its click listener, which drops
    // rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'pageBack'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pageBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryTipActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorView = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    // This reference is dropped only after the same instance has been removed from the pager.
    pageChangeListener = null;
    viewPagerView = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
