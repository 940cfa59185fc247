// Stand-in for the maker's SDK Enum: the answer types that BFYMethod hands to its callbacks.
package com.raldator.zh.bafenyilib.util;

public class Enum {
    /** Which prompt (score or share) the SDK asks the home screen to show. */
    public enum ShowActiveWindowType {
        ShowActiveWindowTypeNone, ShowActiveWindowTypeShare
    }

    /** Result of an update check. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate, ShowUpdateTypeForceUpdate
    }

    /** The web pages that BFYMethod.openUrl opens. */
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeMoreApp, UrlTypeFeedBack
    }
}
