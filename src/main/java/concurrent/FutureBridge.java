package concurrent;

import app.util.core.Marker;

import coroutines.CoroutineExceptions;
import coroutines.Deferred;
import coroutines.Job;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A bridge from a {@link Deferred} to a {@link CompletableFuture}.
 */
public abstract class FutureBridge {

  /**
   * Returns a future that completes with the deferred's result, or exceptionally
   * with the failure thrown while reading it. Completion of the future cancels
   * the deferred.
   */
  public static CompletableFuture toFuture(Deferred deferred) {
    CompletableFuture future = new CompletableFuture();
    // Any completion of the future, even a normal one, calls cancel on the deferred. A normal
    // completion passes a null cause.
    FutureBridge.bindCancellation(deferred, future);
    deferred.invokeOnCompletion((Function1<Throwable, Marker>) cause -> completeFuture(future, deferred, cause));
    return future;
  }

  private static Marker invokeHandler(Function2 handler, Object res,
                                                Throwable error) {
    return (Marker) handler.invoke(res, error);
  }

  private static Marker completeFuture(CompletableFuture future,
                                                 Deferred deferred, Throwable cause) {
    try {
      // If the deferred failed, getCompleted throws, and that throwable completes the future
      // exceptionally. complete has no effect if the future is already done.
      future.complete(deferred.getCompleted());
    } catch (Throwable error) {
      future.completeExceptionally(error);
    }
    return Marker.instance;
  }

  // Cancels the job once the future completes, wrapping a non-cancellation failure.
  private static void bindCancellation(Job job, CompletableFuture future) {
    Function2 handler = new Function2() {
      public final void cancel(Object ignored, Throwable cause) {
        Job target = job;
        CancellationException exception = null;
        if (cause != null) {
          if (cause instanceof CancellationException) {
            exception = (CancellationException) cause;
          }
          // A CancellationException passes through unchanged. Any other cause is wrapped, so the
          // job is always cancelled with a CancellationException or null.
          if (exception == null) {
            exception = CoroutineExceptions.create("CompletableFuture was completed exceptionally", cause);
          }
        }
        target.cancel(exception);
      }

      @Override
      public Object invoke(Object result, Object error) {
        this.cancel(result, (Throwable) error);
        return Marker.instance;
      }
    };
    future.handle((BiFunction<Object, Throwable, Marker>) (o, e) -> invokeHandler(handler, o, e));
  }
}
