package app.callback;

/**
 * Told when a rewarded step has completed.
 */
public interface CompletionCallback {
    void onComplete();
}
