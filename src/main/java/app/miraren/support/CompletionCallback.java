package app.miraren.support;

/**
 * ListenableFutureWrapper passes a null result on failure and a null exception on success.
 */
public interface CompletionCallback {
  /** On complete - either success or failure can be called, never together */
  public void onComplete(Exception exception, Object polledCount);
}
