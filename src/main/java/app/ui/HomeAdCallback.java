package app.ui;

import com.raldator.phonecleanerbatterysaver_android.MainActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.impl.HomePopAdCallback;

import app.util.AppUtils;

import java.util.Date;

/**
 * Shows the remove-ad dialog at most once per day, after the home pop-up ad either completes or is
 * closed.
 */
public class HomeAdCallback implements HomePopAdCallback {
    public final MainActivity activity;

    public HomeAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestAd() {
    }

    @Override
    public void getPopAdSuccess(boolean isSuccess) {
    }

    @Override
    public void onCompleteHomePopAd() {
        // "today" is written before the dialog shows, so a later callback the same day fails this
        // check. Both sides come from dayFormat, so write and read must keep one format.
        if (!PreferenceUtil.getString("today", "").equals(activity.dayFormat.format(new Date())) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
        PreferenceUtil.put("today", activity.dayFormat.format(new Date()));
            activity.showRemoveAdDialog();
        }
    }

    @Override
    public void onShowHomePopAd() {
    }

    @Override
    public void onClickClose() {
        // Same guard as onCompleteHomePopAd; whichever callback fires first that day shows the
        // dialog.
        if (!PreferenceUtil.getString("today", "").equals(activity.dayFormat.format(new Date())) && !AppUtils.isToday(PreferenceUtil.getString("ad_data", ""))) {
        PreferenceUtil.put("today", activity.dayFormat.format(new Date()));
            activity.showRemoveAdDialog();
        }
    }
}
