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

import m.a.a.c_2;
import m.a.a.d_2;
import m.a.a.f_2;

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
        d_2 dialog = d_2.a(activity);
        dialog.b(R.layout.dialog_privacy);
        dialog.b(false);
        dialog.a(false);
        dialog.a(activity.getResources().getColor(R.color.color_000000_60));
        dialog.d(Gravity.CENTER);
        dialog.a(new f_2.m_2() {
            @Override
            public Animator inAnim(View target) {
                return c_2.a(target);
            }

            @Override
            public Animator outAnim(View target) {
                return c_2.b(target);
            }
        });
        dialog.a(dialogPlus -> {
            TextView content = (TextView) dialogPlus.c(R.id.tv_privacy_content);
            String text = activity.getString(R.string.privacy_content, com.blankj.utilcode.util.AppUtils.getAppName());
            SpannableString spannable = new SpannableString(text);
            link(activity, spannable, text, activity.getString(R.string.privacy_user_agreement), UrlType.UrlTypeUserAgreement);
            link(activity, spannable, text, activity.getString(R.string.privacy_policy), UrlType.UrlTypePrivacy);
            content.setText(spannable);
            content.setMovementMethod(LinkMovementMethod.getInstance());
        });
        dialog.a(R.id.tv_privacy_agree, (dialogPlus, view) -> {
            dialogPlus.a();
            callback.onConfirm();
        });
        dialog.a(R.id.tv_privacy_disagree, (dialogPlus, view) -> {
            dialogPlus.a();
            callback.onCancel();
        });
        dialog.c();
    }

    /** Makes the first title in text a link that opens the page of type. */
    public static void link(BaseActivity activity, SpannableString spannable, String text, String title, UrlType type) {
        int start = text.indexOf(title);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BFYMethod.openUrl(activity, type);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
