package app.util;

/**
 * The one event posted on EventBus between screens; the type says what happened.
 * Raw types posted elsewhere: 0 and 4 (InstallActivity), 1 (UninstallActivity), 7 (the privacy
 * link was read in AboutActivity), so the named types below keep clear of them.
 */
public class EventMessage {
    /** ProActivity's success dialog was closed after a pay or restore. */
    public static final int OPEN_PRO_SUCCESS = 2;
    /** Pro is on: HomeFragment hides the VIP badge and the ads. */
    public static final int TYPE_PRO = OPEN_PRO_SUCCESS;
    /** Pro is on: SettingFragment hides the pro entry. */
    public static final int CODE_PRO = OPEN_PRO_SUCCESS;
    /** Pro is on: MainActivity goes back to the home tab and closes the remove-ad dialog. */
    public static final int TYPE_TAB_RESET = OPEN_PRO_SUCCESS;
    /** The remove-ad reward ran out its tips overlay (HideAdTipsTask): ads are off for today. */
    public static final int HIDE_AD_TIPS = 3;
    /** Ads are off for today: HomeFragment hides the remove-ad button and the banner. */
    public static final int TYPE_REMOVE_AD = HIDE_AD_TIPS;

    public final int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
