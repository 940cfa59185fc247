// Stand-in for the maker's SDK BFYRequest: requests to the maker's server, which is not there, so
// each one answers at once that it failed.
package com.raldator.zh.bafenyilib.request;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.util.List;

public class BFYRequest {
    public interface MoreAppPicCallback {
        void onResult(boolean success, List<String> pics);
    }

    /** Fetches the pictures of the maker's other apps: fails, leaving BFYConfig's list empty. */
    public static void getMoreAppPic(MoreAppPicCallback callback) {
        callback.onResult(false, BFYConfig.getMoreAppPics());
    }
}
