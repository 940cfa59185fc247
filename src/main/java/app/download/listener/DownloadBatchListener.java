/*
 * Batch download callbacks: each finished task reports its success, and loading delivers a task
 * list.
 */
package app.download.listener;

import app.download.core.model.DownloadTaskInfo;

import java.util.List;

public interface DownloadBatchListener
{
    void onTaskFinished(DownloadTaskInfo data, boolean success);

    void onTasksLoaded(List<DownloadTaskInfo> list);
}
