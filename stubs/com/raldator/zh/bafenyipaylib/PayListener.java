// Stand-in for the maker's billing library PayListener: the callbacks of PayUtil.
package com.raldator.zh.bafenyipaylib;

public interface PayListener {
    /** Told only when a purchase is paid; an unpaid one is not reported. */
    interface GetPayResult {
        void onSuccess();
    }
}
