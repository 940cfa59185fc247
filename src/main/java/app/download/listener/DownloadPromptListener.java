/*
 * Prompt callbacks for downloads: show text through a Context, record entries and details, react
 * to a confirmed or declined choice, and receive task changes.
 */
package app.download.listener;

import android.content.Context;

import app.download.core.model.DownloadTaskInfo;

public interface DownloadPromptListener
{
    String getTag();

    boolean handleOption(boolean confirmed);

    void recordDetail(int step, String detail, String content, String message);

    void recordEntry(int state, String title, int progress, long total);

    void showPrompt(Context context, String content);

    void onTaskChanged(DownloadTaskInfo data);
}
