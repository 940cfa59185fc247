/*
 * Drives the settings screen. initViews sets the starting visibility of views from stored
 * preferences and remote config, wires one shared click handler and subscribes to events that hide
 * rl_pro or iv_point. A more-app banner is built from BFYConfig's picture list, either at once
 * when the list is cached or later in the callback of BFYRequest.getMoreAppPic, with BannerHolder
 * inflating each page and loading its image through Glide. The "is_more_app_close" preference is
 * shared by the close click, initViews and that callback. The bound view fields must be set before
 * initViews runs.
 */
package com.raldator.phonecleanerbatterysaver_android.fragment;

import static com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack;
import static com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.AboutActivity;
import com.raldator.phonecleanerbatterysaver_android.ProActivity;
import com.raldator.phonecleanerbatterysaver_android.util.RoundedCornersTransformation;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.t2c.mma.xg6m7.R;

import app.fragment.BaseScanFragment;
import app.util.EventMessage;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class SettingFragment extends BaseScanFragment {

    @BindView(R.id.rl_pro)
    public RelativeLayout rl_pro;
    @BindView(R.id.ll_moreapp)
    public LinearLayout ll_moreapp;
    @BindView(R.id.settingBannerView)
    public Banner settingBannerView;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;

    @Override
    public int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Shows iv_point when the saved "HomeFragment_point" string differs from the
        // "PrivacyPolicy" config value. If neither is set, both default to "0", the strings match,
        // and iv_point keeps its layout visibility.
        if (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        BFYMethod.setShowMoreApp(iv_close);
        BFYMethod.setShowMoreApp(iv_ad);
        BFYMethod.setShowMoreApp(ll_moreapp);
        // initMoreApp runs before the close flag is checked, so a banner that was set up
        // synchronously is then hidden just below. The asynchronous path checks the same flag
        // itself before showing the banner.
        initMoreApp();
        if (PreferenceUtil.getBoolean("is_more_app_close", false)) {
            iv_close.setVisibility(View.GONE);
            settingBannerView.setVisibility(View.GONE);
            iv_ad.setVisibility(View.GONE);
        }
        initClickListeners();
        // rl_pro is hidden when ad state is off, review state is on, or the "isPro" preference is
        // true. The CODE_PRO event below can hide it later without rereading these values.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            rl_pro.setVisibility(View.GONE);
        }
        registerListener(new EventListener() {
            @Override
            public void onEvent(EventMessage event) {
                if (event.getType() == EventMessage.CODE_PRO) {
                    rl_pro.setVisibility(View.GONE);
                } else if (event.getType() == 7) {
                    iv_point.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void initClickListeners() {
        // One listener serves all seven ids and dispatches on view.getId(). When isFastClick()
        // returns true, the click is dropped before any action runs.
        setClickListeners(new int[]{R.id.iv_close, R.id.ll_feedback, R.id.ll_score, R.id.ll_share, R.id.ll_about, R.id.ll_moreapp, R.id.rl_pro}, view -> {
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.ll_moreapp:
                    // The cast requires the host activity to be a BFYBaseActivity, otherwise the
                    // click throws ClassCastException.
                    BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlTypeMoreApp);
                    break;
                case R.id.ll_feedback:
                    BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlTypeFeedBack);
                    break;
                case R.id.ll_score:
                    BFYMethod.score(requireActivity());
                    break;
                case R.id.ll_share:
                    BFYMethod.share(requireActivity());
                    break;
                case R.id.iv_close:
                    // The flag is saved before the views are hidden, so later initViews calls and
                    // the getMoreAppPic callback keep the banner hidden.
                    PreferenceUtil.put("is_more_app_close", true);
                    settingBannerView.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                    iv_ad.setVisibility(View.GONE);
                    break;
                case R.id.ll_about:
                    startActivity(new Intent(requireActivity(), AboutActivity.class));
                    break;
                case R.id.rl_pro:
                    // is_from_setting is written as 0 before ProActivity is started.
                    PreferenceUtil.put("is_from_setting", 0);
                    startActivity(new Intent(requireActivity(), ProActivity.class));
                    break;
            }
        });
    }

    public class BannerHolder implements BannerViewHolder<String> {
        @Override
        public View createView(Context context, int position, String data) {
            // Inflating with a null parent means the layout parameters of the root in
            // item_setting_moreapp are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_moreapp, null);
            ImageView image = view.findViewById(R.id.iv_banner);
            // Radius 4 with margin 0 on the top-left and top-right corners only; both are combined
            // with CenterCrop into one transformation for the loaded image.
            RoundedCornersTransformation topLeftCorner = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
            RoundedCornersTransformation topRightCorner = new RoundedCornersTransformation(4, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
            MultiTransformation multiTransformation = new MultiTransformation<>(new CenterCrop(), topLeftCorner, topRightCorner);
            // data is this page's String item from getMoreAppPics(). Glide loads it into iv_banner
            // with the combined crop and corner transformation.
            Glide.with(context).load(data).apply(RequestOptions.bitmapTransform(multiTransformation)).into(image);
            return view;
        }
    }

    public final void setupBanner() {
        BannerHolder holder = new BannerHolder();
        // The offscreen page limit equals the picture count, so every page stays built. For
        // example, with 3 pictures the limit is 3.
        settingBannerView.setPages(BFYConfig.getMoreAppPics(), holder).setOffscreenPageLimit(BFYConfig.getMoreAppPics().size()).setBannerStyle(0).start();
        settingBannerView.setOnBannerClickListener((views, position) -> {
            // Every page opens the same UrlTypeMoreApp target, and position is not used.
            if (isFastClick()) return;
            BFYMethod.openUrl((BFYBaseActivity) requireActivity(), UrlTypeMoreApp);
        });
    }

    public final void initMoreApp() {
        BFYMethod.setShowMoreApp(ll_moreapp);
        // A non-empty cached list sets up the banner right away without changing its visibility. A
        // null or empty list triggers a request instead.
        if (BFYConfig.getMoreAppPics() != null && BFYConfig.getMoreAppPics().size() > 0) {
            setupBanner();
        } else {
            BFYRequest.getMoreAppPic((status, pics) -> {
                // Rereads BFYConfig rather than the callback's status and pics, so the banner is
                // hidden whenever the list is still empty after the request. A banner the user
                // closed stays hidden.
                if (BFYConfig.getMoreAppPics() != null && BFYConfig.getMoreAppPics().size() > 0) {
                    setupBanner();
                    if (!PreferenceUtil.getBoolean("is_more_app_close", false)) {
                        settingBannerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    settingBannerView.setVisibility(View.GONE);
                }
            });
        }
    }
}
