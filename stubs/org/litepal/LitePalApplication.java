// Stand-in for LitePal's application base class (org.litepal.LitePalApplication): keeps the
// application context that the LitePal stand-in opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /** The running application, for opening the database. */
    public static Context getContext() {
        return context;
    }
}
