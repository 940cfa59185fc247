/*
 * Shows the first-launch privacy consent layer with AnyLayer and turns two document titles inside
 * its text into links. show configures the layer, fills its text in bindData (which calls link
 * once per title) and wires the two buttons. Each button dismisses the layer before calling back,
 * so the callback can start another screen or finish the activity without the dialog still
 * showing.
 */
package app.util;

import android.animation.Animator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.phonecleanerbatterysaver_android.base.BaseActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.t2c.mma.xg6m7.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * The privacy consent dialog of the first launch, built like AppDialogs' dialogs.
 */
public class PrivacyHelper {

    /**
     * Neither back nor a tap outside closes it: "同意并继续" calls onConfirm, "不同意" calls
     * onCancel, each after closing the dialog. The two titles in the text open the user agreement
     * and the privacy policy.
     */
    public static void show(final BaseActivity activity, final PermissionCallback callback) {
        AnyLayer dialog = AnyLayer.with(activity);
        dialog.contentView(R.layout.dialog_privacy);
        // With both cancel paths off, the only way out of the dialog is one of the two buttons,
        // each of which calls back.
        dialog.cancelableOnClickKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(activity.getResources().getColor(R.color.color_000000_60));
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
        // bindData runs once the content view exists, which is why the TextView is looked up here.
        dialog.bindData(layer -> {
            TextView content = (TextView) layer.getView(R.id.tv_privacy_content);
            // The app name fills the string's format placeholder, so the titles are searched for
            // in the finished text.
            String text = activity.getString(R.string.privacy_content, com.blankj.utilcode.util.AppUtils.getAppName());
            SpannableString spannable = new SpannableString(text);
            link(activity, spannable, text, activity.getString(R.string.privacy_user_agreement), UrlType.UrlTypeUserAgreement);
            link(activity, spannable, text, activity.getString(R.string.privacy_policy), UrlType.UrlTypePrivacy);
            content.setText(spannable);
            // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        });
        dialog.onClick(R.id.tv_privacy_agree, (layer, view) -> {
            layer.dismiss();
            callback.onConfirm();
        });
        dialog.onClick(R.id.tv_privacy_disagree, (layer, view) -> {
            layer.dismiss();
            callback.onCancel();
        });
        dialog.show();
    }

    /** Makes the first title in text a link that opens the page of type. */
    public static void link(BaseActivity activity, SpannableString spannable, String text, String title, UrlType type) {
        // indexOf finds only the first occurrence, so a title that appears twice is linked once.
        // The span covers exactly the title's characters, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing when text is inserted at either end.
        int start = text.indexOf(title);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BFYMethod.openUrl(activity, type);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
