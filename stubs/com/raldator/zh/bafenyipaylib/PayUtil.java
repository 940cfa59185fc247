// Stand-in for the maker's billing library PayUtil. There is no payment service: it answers
// unpaid. A purchase never succeeds, and a restore or the home screen's order check succeeds only
// for an order that a test set with setPaidOrderForTest (nothing in the app calls it).
package com.raldator.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;

public class PayUtil {
    private static String goodsId;
    private static String paidGoodsIdForTest;

    /** Names the goods that the next pay or restore is for. */
    public static void setGoodInfo(String goodsId, String goodsName) {
        PayUtil.goodsId = goodsId;
    }

    /** No payment service: the purchase is never paid, so onSuccess is not called. */
    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
    }

    /** Restores the goods of setGoodInfo if a paid order for it exists. */
    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        if (goodsId != null && goodsId.equals(paidGoodsIdForTest)) result.onSuccess();
    }

    /** Looks for a paid order of goodsId; onSuccess only if one exists. */
    public static void checkOrderForHome(Context context, Activity activity, String appId, String appSecret, String goodsId,
                                         String goodsName, String price, boolean showTips, PayListener.GetPayResult result) {
        if (goodsId.equals(paidGoodsIdForTest)) result.onSuccess();
    }

    /** For tests only: a paid order of goodsId exists from now on (null: none). */
    public static void setPaidOrderForTest(String goodsId) {
        paidGoodsIdForTest = goodsId;
    }
}
