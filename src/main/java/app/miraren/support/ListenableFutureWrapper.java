/*
 * Wraps a Guava ListenableFuture so callers can chain async transforms and attach
 * CompletionCallback listeners fluently, with every Future method delegating to the wrapped
 * future. transform builds a new wrapper around the chained future, while addCallback registers on
 * this one and returns it unchanged, so several callbacks can be attached in a row.
 */
package app.miraren.support;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenableFutureWrapper implements ListenableFuture {

  public final ListenableFuture future;

  public ListenableFutureWrapper(ListenableFuture listenableFuture) {
    future = listenableFuture;
  }

  public ListenableFutureWrapper transform(
      AsyncFunction function, Executor executor) {
    // Passing this instead of future works because addListener delegates; function runs on
    // executor once this completes successfully, and a failure skips it and carries over to
    // newFut.
    ListenableFuture newFut = Futures.transformAsync(this, function, executor);
    return new ListenableFutureWrapper(newFut);
  }

  @Override
  public void addListener(Runnable runnable, Executor executor) {
    future.addListener(runnable, executor);
  }

  public ListenableFutureWrapper addCallback(
      final CompletionCallback callback, Executor executor) {
    Futures.addCallback(
        this,
        new FutureCallback() {
          @Override
          public void onFailure(Throwable thr) {
            // The Throwable is wrapped so CompletionCallback always receives an Exception; the
            // result is null on failure and the exception is null on success.
            callback.onComplete(new Exception(thr), null);
          }

          @Override
          public void onSuccess(Object result) {
            callback.onComplete(null, result);
          }
        },
        executor);
    return this;
  }

  // pass through methods
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return future.cancel(mayInterruptIfRunning);
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    return future.get();
  }

  @Override
  public boolean isCancelled() {
    return future.isCancelled();
  }

  @Override
  public boolean isDone() {
    return future.isDone();
  }

  @Override
  public Object get(long timeout, final TimeUnit timeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return future.get(timeout, timeUnit);
  }
}
