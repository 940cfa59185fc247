/*
 * Builds and shows AnyLayer dialogs on a BaseActivity: power tips, exit confirmation, a permission
 * explanation, an app update prompt, sharing and a membership offer. Each method creates a new
 * layer, configures it, and calls show() as its last step. The permission dialog is gated twice:
 * first by a per-type boolean in PreferenceUtil, which both of its buttons set, then by the static
 * isPermissionDialogShowing flag. The membership dialog keeps its own PreferenceUtil state, the
 * last day it was shown, and finishes the activity when it is skipped or when either of its
 * buttons is tapped.
 */
package app.util;

import android.animation.Animator;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.phonecleanerbatterysaver_android.ProActivity;
import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.t2c.mma.xg6m7.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.blankj.utilcode.util.ToastUtils;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Static helpers that each build a fresh AnyLayer dialog on the given activity per call. Nothing is
 * cached between calls except the permission flag below.
 */
public class AppDialogs {
    /**
     * Process-wide guard so only one permission dialog is built at a time. It is cleared only by
     * the LayerManager.OnVisibleChangeListener in showPermissionDialog. If neither of its methods
     * runs, the flag stays true and every later permission request returns early.
     */
    public static boolean isPermissionDialogShowing;

    /**
     * 功耗说明
     */
    public static void showPowerTipsDialog(final BaseActivity activity) {
        // Power tips: the back key closes the layer but touching outside does not, and a blur is
        // used in place of a dimmed background colour.
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_power_tips);
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundBlurPercent(0.05F);
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        // Each dialog in this class uses this same zoom-plus-alpha pair for entering and leaving.
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        // Since outside touches are ignored, the iv_cancle view and the back key are the only ways
        // to close this layer.
        dialog.onClickToDismiss(R.id.iv_cancle);
        dialog.show();
    }

    /**
     * 退出确认: "取消" only closes the dialog, "退出" closes it and finishes the activity.
     */
    public static void showExitDialog(final BaseActivity activity) {
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_exit);
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        // A dimmed colour resource is used here instead of the blur used by the power tips dialog.
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        dialog.onClickToDismiss(R.id.tv_exit_cancel);
        // The layer is dismissed first and the host activity is finished right after, in the same
        // click.
        dialog.onClick(R.id.tv_exit_sure, (layer, view) -> {
            layer.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    /**
     * permissionType 0 to 12 each maps to one PreferenceUtil key. If that key is already true,
     * only a toast is shown and neither callback method runs. Otherwise the dialog is shown, and
     * either button stores the key. Each type therefore gets the dialog at most once while its
     * stored preference stays true. Values outside 0 to 12 skip the key check, store nothing, and
     * so can show the dialog on every call.
     */
    public static void showPermissionDialog(final BaseActivity activity, final int permissionType, final PermissionCallback callback) {
        // For example, with type 4 on the first call, "apk_permission" is false, so the break lets
        // the dialog be built. After either button is tapped the key is true, and the next call
        // with type 4 ends at the toast.
        switch (permissionType) {
            case 0:
                if (!PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    break;
                }
                // This return happens before the flag check, so the toast appears even while a
                // permission dialog is being built.
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 1:
                if (!PreferenceUtil.getBoolean("is_home_location", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 2:
                if (!PreferenceUtil.getBoolean("is_Shard_Activity", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 3:
                if (!PreferenceUtil.getBoolean("is_Shard_Activity1", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 4:
                if (!PreferenceUtil.getBoolean("apk_permission", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 5:
                if (!PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 6:
                if (!PreferenceUtil.getBoolean("is_WallPaperActivity", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 7:
                if (!PreferenceUtil.getBoolean("CutDiagramFragment", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 8:
                if (!PreferenceUtil.getBoolean("CropActivity", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 9:
                if (!PreferenceUtil.getBoolean("CutDiagramFragment1", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 10:
                if (!PreferenceUtil.getBoolean("CropActivity1", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 11:
                if (!PreferenceUtil.getBoolean("CropActivity2", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
            case 12:
                if (!PreferenceUtil.getBoolean("CropActivity3", false)) {
                    break;
                }
                ToastUtils.showLong("请到系统设置中开启相关权限！");
                return;
        }
        // A request made while the flag is set returns silently, with no toast and no callback.
        if (isPermissionDialogShowing) {
            return;
        }
        // The flag is set before the layer is built, so a second call made during construction
        // stops at the check above.
        isPermissionDialogShowing = true;
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_permission2);
        // Both the back key and outside touches are disabled. The layer only closes through tvKnow
        // or tvNotKnow, and each of them stores the type's key.
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80));
        dialog.gravity(Gravity.CENTER);
        dialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onShow(AnyLayer layer) {
                // The flag is also reset here on show, so it only covers the span from setting it
                // above until the layer reports that it is visible.
                isPermissionDialogShowing = false;
            }

            @Override
            public void onDismiss(AnyLayer layer) {
                isPermissionDialogShowing = false;
            }
        });
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        // The text is chosen when the layer's views are bound. Types 1 and 11 share one text, 5
        // and 9 share another, and types 2, 3, 4, 6, 7, 8 and any out-of-range value fall to the
        // default storage text.
        dialog.bindData(layer -> {
            TextView tvContent = (TextView) layer.getView(R.id.tvContent);
            String content;
            switch (permissionType) {
                case 0:
                    content = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用；\n";
                    break;
                case 1:
                    content = "允许修改系统设置：用于调节系统亮度等，优化电池！";
                    break;
                case 5:
                    content = "允许访问应用使用情况：获取统计软件数据以便于您直观的了解各软件的使用情况！";
                    break;
                case 9:
                    content = "允许访问应用使用情况：获取统计软件数据以便于您直观的了解各软件的使用情况！";
                    break;
                case 10:
                    content = "安装权限：需要打开允许来自此来源，请去设置中开启此权限";
                    break;
                case 11:
                    content = "允许修改系统设置：用于调节系统亮度等，优化电池！";
                    break;
                case 12:
                    content = "相机权限：用于读取手机相机的像素信息";
                    break;
                default:
                    content = "存储权限：用于扫描本地文件，以便于清理和进行下一步操作！";
                    break;
            }
            tvContent.setText(content);
        });
        dialog.onClick(new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View view) {
                // A tap rejected as too rapid does nothing at all: no callback runs, the layer
                // stays open and no key is stored.
                if (BaseActivity.isRapidClick()) {
                    return;
                }
                // Runs before layer.dismiss() and before the key is stored, so re-entering from
                // onConfirm still finds this type's key unset.
                callback.onConfirm();
                layer.dismiss();
                // Type 0 also stores "isFirst_show" as false, in addition to its own key.
                switch (permissionType) {
                    case 0:
                        PreferenceUtil.put("isFirst_show", false);
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_Shard_Activity1", true);
                        break;
                    case 4:
                        PreferenceUtil.put("apk_permission", true);
                        break;
                    case 5:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 6:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 7:
                        PreferenceUtil.put("CutDiagramFragment", true);
                        break;
                    case 8:
                        PreferenceUtil.put("CropActivity", true);
                        break;
                    case 9:
                        PreferenceUtil.put("CutDiagramFragment1", true);
                        break;
                    case 10:
                        PreferenceUtil.put("CropActivity1", true);
                        break;
                    case 11:
                        PreferenceUtil.put("CropActivity2", true);
                        break;
                    case 12:
                        PreferenceUtil.put("CropActivity3", true);
                        break;
                }
            }
        }, R.id.tvKnow);
        // The decline button stores exactly the same keys as the confirm button, so declining also
        // suppresses later dialogs for this type. Only the callback method differs.
        dialog.onClick(new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View view) {
                if (BaseActivity.isRapidClick()) {
                    return;
                }
                // The callback runs before dismissal and before the key is stored, in the same
                // order as the confirm path.
                callback.onCancel();
                layer.dismiss();
                switch (permissionType) {
                    case 0:
                        PreferenceUtil.put("isFirst_show", false);
                        PreferenceUtil.put("is_splash_phone", true);
                        break;
                    case 1:
                        PreferenceUtil.put("is_home_location", true);
                        break;
                    case 2:
                        PreferenceUtil.put("is_Shard_Activity", true);
                        break;
                    case 3:
                        PreferenceUtil.put("is_Shard_Activity1", true);
                        break;
                    case 4:
                        PreferenceUtil.put("apk_permission", true);
                        break;
                    case 5:
                        PreferenceUtil.put("is_SettingFragment", true);
                        break;
                    case 6:
                        PreferenceUtil.put("is_WallPaperActivity", true);
                        break;
                    case 7:
                        PreferenceUtil.put("CutDiagramFragment", true);
                        break;
                    case 8:
                        PreferenceUtil.put("CropActivity", true);
                        break;
                    case 9:
                        PreferenceUtil.put("CutDiagramFragment1", true);
                        break;
                    case 10:
                        PreferenceUtil.put("CropActivity1", true);
                        break;
                    case 11:
                        PreferenceUtil.put("CropActivity2", true);
                        break;
                    case 12:
                        PreferenceUtil.put("CropActivity3", true);
                        break;
                }
            }
        }, R.id.tvNotKnow);
        dialog.show();
    }

    /**
     * 应用升级
     */
    public static void showUpdateDialog(final BaseActivity activity, final boolean forceUpgrade) {
        // When forceUpgrade is true, neither button dismisses the layer. The back key stays
        // enabled in both modes.
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_update);
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        dialog.bindData(layer -> {
            ImageView iv_cancle = (ImageView) layer.getView(R.id.iv_cancle);
            // INVISIBLE rather than GONE keeps the icon's layout space, so the rest of the layout
            // does not shift between the two modes.
            iv_cancle.setVisibility(forceUpgrade ? View.INVISIBLE : View.VISIBLE);
        });
        // The click handler checks forceUpgrade again, so the hidden icon cannot close a forced
        // dialog.
        dialog.onClick(R.id.iv_cancle, (layer, view) -> {
            if (!forceUpgrade) {
                layer.dismiss();
            }
        });
        dialog.onClick(R.id.btn_update, (layer, view) -> {
            if (!forceUpgrade) {
                layer.dismiss();
            }
            // BFYMethod.updateApk runs in both modes. In forced mode the dialog stays on screen
            // behind it.
            BFYMethod.updateApk(activity);
        });
        dialog.show();
    }

    /**
     * 分享
     */
    public static void showShareDialog(BaseActivity activity) {
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_share);
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        dialog.onClickToDismiss(R.id.iv_cancle);
        // The tv_share tap both dismisses the layer and runs BFYMethod.share with the activity.
        dialog.onClickToDismiss(R.id.tv_share, (layer, view) -> BFYMethod.share(activity));
        dialog.show();
    }

    /**
     * 弹出会员
     */
    public static void showVipDialog(BaseActivity activity) {
        //判断今日是否弹过
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The check compares "vip_data" with today's date formatted as yyyy-MM-dd in the default
        // time zone. A match, or "isPro" being true, finishes the activity without showing
        // anything, which limits the offer to once per calendar day.
        String vipDate = PreferenceUtil.getString("vip_data", "");
        if (vipDate.equals(simpleDateFormat.format(new Date())) || PreferenceUtil.getBoolean("isPro", false)) {
            activity.finish();
            return;
        }
        // Today's date is stored before the layer is shown. The day counts as used even if the
        // dialog is then closed with the back key.
        PreferenceUtil.put("vip_data", simpleDateFormat.format(new Date()));
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_update_vip);
        // The back key closes only the layer. The activity stays open, unlike with the two buttons
        // below, which finish it.
        dialog.cancelableOnClickKeyBack(true);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.black_30));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createZoomAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createZoomAlphaOutAnim(target);
            }
        });
        // The event is tracked and "is_from_setting" is written as 1 before ProActivity is
        // started, so the value is already stored when that activity starts. The current activity
        // is then finished.
        dialog.onClickToDismiss(R.id.rtl_sure, (layer, view) -> {
            activity.trackEvent("031_.2.0.0_paid4");
            layer.dismiss();
            PreferenceUtil.put("is_from_setting", 1);
            activity.startActivity(new Intent(activity, ProActivity.class));
            activity.finish();
        });
        // The feedback button does not open anything else; it only closes the layer and finishes
        // the activity.
        dialog.onClickToDismiss(R.id.tv_feedback, (layer, view) -> {
            layer.dismiss();
            activity.finish();
        });
        dialog.show();
    }
}
