package app.download.core.model;

/**
 * One download task as the download listeners pass it. Only its type is named: no listener is
 * implemented or called in the app.
 */
public class DownloadTaskInfo {
}
