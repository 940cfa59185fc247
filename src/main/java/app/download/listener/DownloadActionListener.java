/*
 * Callback contract for download actions: it reports events and progress, shows notices through a
 * Context, receives per-task updates, and answers an activity check.
 */
package app.download.listener;

import android.content.Context;

import app.download.core.model.DownloadTaskInfo;

public interface DownloadActionListener
{
    void notifyEvent(int eventType, int progress, String message, String detail, String category);

    void notifyProgress(int step, int total, String label, int percentage, long value);

    void showNotice(Context context, String content);

    void onTaskUpdate(DownloadTaskInfo item);

    boolean isActive();

    boolean setFlag(int flag, boolean enabled);
}
