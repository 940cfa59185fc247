package app.util;

import com.t2c.mma.xg6m7.R;

/**
 * The app's icon, used as the notification's small icon and logo.
 */
public class AppIcon {
    public static int getIconRes() {
        return R.mipmap.ic_launcher;
    }
}
