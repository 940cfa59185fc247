// Stand-in for the maker's ad library RewardVideoAdCallBack: the callbacks of a reward video ad
// (see BFYAdMethod).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean shown);

    void onErrorRewardVideo(boolean error, String adChannel, int errorCode, boolean rewardVerify);

    void onCloseRewardVideo(boolean closed);

    /** Optional: the ad network's reward verification. */
    default void onGetReward(boolean verify, int rewardType, String rewardName, int rewardAmount, String errorMsg) {
    }
}
