/*
 * Single callback for a failed download task, carrying the downloader's BaseException and an int
 * thread id.
 */
package app.download.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;

import app.download.core.model.DownloadTaskInfo;

public interface DownloadErrorListener
{
    void onTaskFailed(DownloadTaskInfo data, BaseException reason, int threadId);
}
