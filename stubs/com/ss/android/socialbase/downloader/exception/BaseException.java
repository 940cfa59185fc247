// Stand-in for the downloader library's failure type
// (com.ss.android.socialbase.downloader.exception.BaseException); only named as a parameter type.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
}
