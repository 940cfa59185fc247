// Stand-in for the maker's SDK PreferenceUtil: key/value settings kept for real in the app's
// SharedPreferences (file "bfy_preference"), of the context given to BFYConfig.init (or, before
// that, the running application).
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

public class PreferenceUtil {
    private static SharedPreferences prefs() {
        Context context = BFYConfig.getContext() != null ? BFYConfig.getContext() : Utils.getApp();
        return context.getSharedPreferences("bfy_preference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
