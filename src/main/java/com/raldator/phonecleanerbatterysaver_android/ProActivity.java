/*
 * Runs the upgrade screen: initData fills a two-image banner, wires the buttons and shows a
 * struck-through original price beside the price that is actually charged. Tapping tv_open records
 * an analytics event chosen by the stored is_from_setting value, sets the product info and starts
 * a payment for AppUtils.getOneMoneyPrice(). Tapping tv_restore sets the same product info and
 * asks PayUtil to restore an earlier purchase. Either success stores isPro as true and opens a
 * dialog whose close button posts OPEN_PRO_SUCCESS and finishes the activity, while the dots
 * point_one and point_two follow the banner's selected page.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.phonecleanerbatterysaver_android.util.RoundedCornersTransformation;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayListener;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.t2c.mma.xg6m7.R;

import app.util.AppUtils;
import app.util.EventMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import per.goweii.anylayer.LayerManager;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.AnimHelper;

/**
 * 内购页面
 */
public class ProActivity extends BaseActivity {
    /**
     * Drawable resource ids shown by the banner, one page per entry; the list must be filled
     * before initBanner reads it.
     */
    public ArrayList<Integer> bannerImageIds = new ArrayList<>();
    @BindView(R.id.point_one)
    public TextView point_one;
    @BindView(R.id.point_two)
    public TextView point_two;
    @BindView(R.id.settingBannerView)
    public Banner settingBannerView;
    @BindView(R.id.tv_original_price)
    public TextView tv_original_price;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The order of these adds sets the page order: page 0 is background_pro_two and page 1 is
        // background_pro.
        bannerImageIds.add(R.mipmap.background_pro_two);
        bannerImageIds.add(R.mipmap.background_pro);
        // initBanner uses the list filled just above, so it has to run after the two adds.
        initBanner();
        initClickListeners();
        tv_original_price.setText(getString(R.string.original_price, AppUtils.getOriginalPrice()));
        // Strikes the original price through so it reads as the old price next to tv_price.
        tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The same getOneMoneyPrice value is passed to PayUtil.pay below, so the displayed price
        // and the charged price come from one source.
        tv_price.setText(getString(R.string.price,AppUtils.getOneMoneyPrice()));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pro;
    }

    /**
     * Builds a new modal success dialog on each call. Touching outside does not close it, but the
     * back key does, and that path leaves the activity open without posting the event.
     */
    public void showProSuccessDialog() {
        AnyLayer dialog = AnyLayer.with(this);
        dialog.contentView(R.layout.dialog_open_pro_success);
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundBlurPercent(0.05f);
        dialog.backgroundColorInt(getResources().getColor(R.color.color_000000_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createZoomAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createZoomAlphaOutAnim(view);
            }
        });
        // Only this close button posts OPEN_PRO_SUCCESS and then finishes this activity.
        dialog.onClick(R.id.tv_close, (layer, v) -> {
            postEvent(EventMessage.OPEN_PRO_SUCCESS);
            finish();
        });
        dialog.show();
    }

    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.rtl_top, R.id.iv_back, R.id.tv_restore, R.id.tv_open
                , R.id.tv_term_of_use, R.id.tv_privacy_policy}, new OnViewClickListener() {
            @Override
            public void onClick(View v) {
                // A click that isRapidClick rejects returns here and never reaches any of the
                // cases below.
                if (isRapidClick()) return;
                switch (v.getId()) {
                    case R.id.rtl_top:
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_open:
                        // is_from_setting picks the analytics event: 0, which is also the default
                        // when the value is unset, tracks the first event, and 1 tracks the
                        // second. Any other value tracks nothing, but the payment still proceeds.
                        if (PreferenceUtil.getInt("is_from_setting", 0) == 0) {
                            trackEvent("029_.2.0.0_paid2");
                        } else if (PreferenceUtil.getInt("is_from_setting", 0) == 1) {
                            trackEvent("032_.2.0.0_paid5");
                        }
                        // Product info is set right before both the pay call and the restore call,
                        // with identical values.
                        PayUtil.setGoodInfo("Phone_Cleaner_Battery_Saver_VIP", "手机优化清理大师_VIP");
                        // Only a success callback is supplied. On success, the event tracked
                        // mirrors the is_from_setting choice made above, and isPro is saved before
                        // the dialog opens.
                        PayUtil.pay(ProActivity.this, AppUtils.getOneMoneyPrice(), new PayListener.GetPayResult() {
                            @Override
                            public void onSuccess() {
                                if (PreferenceUtil.getInt("is_from_setting", 0) == 0) {
                                    trackEvent("030_.2.0.0_paid3");
                                } else if (PreferenceUtil.getInt("is_from_setting", 0) == 1) {
                                    trackEvent("033_.2.0.0_paid6");
                                }
                                // Saved before the dialog opens, so the flag is already set even
                                // if the user leaves by the back key and the event is never
                                // posted.
                                PreferenceUtil.put("isPro", true);
                                showProSuccessDialog();
                            }
                        });
                        break;
                    case R.id.tv_restore:
                        PayUtil.setGoodInfo("Phone_Cleaner_Battery_Saver_VIP", "手机优化清理大师_VIP");
                        // A successful restore saves the same isPro flag and shows the same dialog
                        // as a purchase, but tracks no event.
                        PayUtil.restorePay(ProActivity.this, new PayListener.GetPayResult() {
                            @Override
                            public void onSuccess() {
                                PreferenceUtil.put("isPro", true);
                                showProSuccessDialog();
                            }
                        });
                        break;
                    case R.id.tv_term_of_use:
                        BFYMethod.openUrl(ProActivity.this, UrlType.UrlTypeUserAgreement);
                        break;
                    case R.id.tv_privacy_policy:
                        BFYMethod.openUrl(ProActivity.this, UrlType.UrlTypePrivacy);
                        break;
                }
            }
        });
    }

    /**
     * Gives the banner one page per id in bannerImageIds and sets the offscreen limit to the list
     * size, which is 2 for the two images, so every page stays alive.
     */
    public final void initBanner() {
        BannerImageHolder bannerImageHolder = new BannerImageHolder();
        settingBannerView.setPages(bannerImageIds, bannerImageHolder).setOffscreenPageLimit(bannerImageIds.size()).setBannerStyle(0).start();
        settingBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is highlighted per page: position 0 selects point_one and
                // position 1 selects point_two, matching the two entries added in initData.
                point_one.setBackground(getResources().getDrawable(position == 0 ? R.drawable.point_select : R.drawable.point_normal));
                point_two.setBackground(getResources().getDrawable(position == 1 ? R.drawable.point_select : R.drawable.point_normal));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns each banner item, a drawable id, into an inflated view holding that image.
     */
    public class BannerImageHolder implements BannerViewHolder<Integer> {
        @Override
        public View createView(Context context, int position, Integer data) {
            // Inflated with no parent; only the returned view is handed back to the banner.
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_moreapp, null);
            ImageView iv_banner = view.findViewById(R.id.iv_banner);
            RoundedCornersTransformation roundedCornersTransformation_top_left = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation roundedCornersTransformation_top_right = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            RoundedCornersTransformation roundedCornersTransformation_bottom_left = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
            RoundedCornersTransformation roundedCornersTransformation_bottom_right = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
            // CenterCrop comes first, so the four corner transformations act on the cropped
            // bitmap; there is one per corner type, each with the same arguments 4 and 0.
            MultiTransformation transformation = new MultiTransformation<>(new CenterCrop(), roundedCornersTransformation_top_left, roundedCornersTransformation_top_right, roundedCornersTransformation_bottom_left, roundedCornersTransformation_bottom_right);
            // Glide loads the Integer as a resource id and applies the combined transformation
            // before the image reaches iv_banner.
            Glide.with(context).load(data).apply(RequestOptions.bitmapTransform(transformation)).into(iv_banner);
            return view;
        }
    }
}
