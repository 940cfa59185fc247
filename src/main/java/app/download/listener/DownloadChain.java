package app.download.listener;

/**
 * The chain handed to DownloadInterceptListener with an intercepted task. Only its type is named.
 */
public interface DownloadChain {
}
