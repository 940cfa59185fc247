/*
 * Receives an intercepted download task along with a DownloadChain.
 */
package app.download.listener;

import app.download.core.model.DownloadTaskInfo;

public interface DownloadInterceptListener
{
    void onTaskIntercepted(DownloadTaskInfo data, DownloadChain chain);
}
