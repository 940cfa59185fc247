/*
 * Runs the about screen. It fills in the version line and the app name, shows a red dot while the
 * value stored under "HomeFragment_point" differs from the configured "PrivacyPolicy" value, and
 * checks for updates as soon as the screen opens. One shared click listener handles the back
 * arrow, update, contact, terms, privacy and notices rows. Opening the privacy row stores the
 * configured value when it is not "0", so the two values match on the next visit, and posts an
 * EventMessage on the default EventBus before the URL opens.
 */
package com.raldator.phonecleanerbatterysaver_android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import app.ui.DependencyList;
import app.util.AppDialogs;
import app.util.EventMessage;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    /**
     * The three bound views are set by AboutActivity_ViewBinding from their ids and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode; // 显示应用版本号的TextView
    @BindView(R.id.text_view_app_name)
    public TextView text_view_app_name; // 显示应用名称的TextView
    @BindView(R.id.iv_point)
    public ImageView iv_point; // 用于显示小红点的ImageView

    @Override
    public void initData(Bundle savedInstanceState) {
        // 如果隐私政策有更新（记录的版本与当前版本不同），则显示小红点ImageView
        if (!PreferenceUtil.getString("HomeFragment_point","0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            // Both sides default to "0", so with nothing stored and nothing configured the dot
            // keeps the visibility it has in the layout.
            iv_point.setVisibility(View.VISIBLE);
        }
        // 获取应用的版本号，并拼接成字符串，然后设置为tvVersionCode的文本内容
        String versionName = AppUtils.getAppVersionName();
        // The text is the version label, a space, the version name, a slash, then whatever
        // BFYMethod.getRelyVersion returns for DependencyList.dependencies.
        String versionText = String.format("%s %s", getString(R.string.version), versionName) + "/" +
                BFYMethod.getRelyVersion(DependencyList.dependencies);
        tvVersionCode.setText(versionText);
        text_view_app_name.setText(AppUtils.getAppName());
        // 调用BFYMethod.getUpdateType()方法，获取应用更新状态，如果需要更新，则显示更新对话框
        BFYMethod.getUpdateType(false, false, type -> {
            if (type != ShowUpdateType.ShowUpdateTypeNone) {
                // Only ShowUpdateTypeForceUpdate passes true to the dialog; any other type that is
                // not None opens it with false.
                AppDialogs.showUpdateDialog(this, type == ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
        initClickListeners(); // 初始化点击事件监听器
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_about;
    }

    public void initClickListeners() {
        // All six ids share one lambda, which picks its branch by view id.
        setClickListeners(new int[]{R.id.pop_icon, R.id.push_update,
                R.id.push_contact, R.id.push_termsofuse, R.id.push_privacy, R.id.push_attention}, view -> {
            // When BaseActivity.isRapidClick() returns true, the click is dropped before any
            // branch runs.
            if (BaseActivity.isRapidClick()) {
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.pop_icon: // 点击返回箭头，关闭页面
                    finish();
                    break;
                case R.id.push_update: // 点击更新应用，调用BFYMethod.getUpdateType()方法，获取应用更新状态，如果不需要更新，则显示Toast提示；如果需要更新，则显示更新对话框
                    // This check passes true as the second flag, where the one in initData passes
                    // false. It opens the dialog with false for every type that is not None.
                    BFYMethod.getUpdateType(false, true, type -> {
                        if (type == ShowUpdateType.ShowUpdateTypeNone) {
                            ToastUtils.showLong(getResources().getString(R.string.toast_latest_version));
                        } else {
                            AppDialogs.showUpdateDialog(this, false);
                        }
                    });
                    break;
                case R.id.push_contact: // 点击联系我们，跳转到联系我们页面
                    startActivity(new Intent(this, ContactUsActivity.class));
                    break;
                case R.id.push_termsofuse: // 点击用户协议，跳转到用户协议页面
                    BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                    break;
                case R.id.push_privacy: // 点击隐私协议，跳转到隐私协议页面
                    // 如果隐私政策版本有效，则记录已查看的版本，并隐藏小红点ImageView
                    if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy","0").equals("0")) {
                        PreferenceUtil.put("HomeFragment_point",BFYConfig.getOtherParamsForKey("PrivacyPolicy","0"));
                    }
                    // The dot is hidden for this screen even when no value was stored, that is,
                    // when the configured value is "0".
                    iv_point.setVisibility(View.GONE);
                    // The EventMessage(7) is posted on the default EventBus before the privacy URL
                    // opens.
                    EventBus.getDefault().post(new EventMessage(7));
                    BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                    break;
                case R.id.push_attention: // 点击注意事项，跳转到注意事项页面
                    startActivity(new Intent(this, AttentionActivity.class));
                    break;
            }
        });
    }
}
