/*
 * Thread pool that logs rejected tasks and forced shutdowns instead of throwing. It lets
 * CancellableRunnable tasks supply their own future, and it can route exceptions thrown by a
 * Runnable to an ErrorHandler.
 */
package app.kpi3;

import util.log.Log2;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingExecutor extends ThreadPoolExecutor {
  public LoggingExecutor(){
    // Zero core threads, at most one worker, a 60 s idle timeout and an unbounded queue: tasks run
    // one at a time in submission order, and the thread exits once idle.
    this(0,1,60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
  }

  @Override
  protected RunnableFuture newTaskFor(Runnable r, Object value) {
    // A CancellableRunnable builds its own RunnableFuture, so submit returns that object instead
    // of the default FutureTask.
    if (r instanceof CancellableRunnable) {
      return ((CancellableRunnable) r).newTaskFor(value);
    }
    return super.newTaskFor(r, value);
  }

  @Override
  public List<Runnable> shutdownNow() {
    List<Runnable> runnables = super.shutdownNow();
    // The logged count covers queued tasks that never started, as returned by the parent.
    Log2.info("ThreadPoolExecutorExtended", "Will shutdown now " + runnables.size() + " Runnable");
    return runnables;
  }

  public LoggingExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
    // Rejections are logged, not thrown, so execute or submit after shutdown returns quietly; a
    // future from such a submit never completes.
    this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Log2.error("ThreadPoolExecutorExtended", "Rejected execution due to " + threadPoolExecutor);
      }
    });

  }

    /*
   * Allow to inject custom @RejectedExecutionHandler.
   */
  private LoggingExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
  }


  public interface ErrorHandler {
    void onError(Exception e);
  }

  public Future submitWithErrorHandler(final Runnable runnable, final ErrorHandler errorHandler) {
    // Wraps the Runnable in a Callable that passes any Exception to errorHandler, so the future
    // completes with null rather than failing; Errors are not caught and still fail it.
    return super.submit(new Callable<Void>() {
      @Override
      public Void call() {
        try {
          runnable.run();
        } catch (Exception e) {
          errorHandler.onError(e);
        }
        return null;
      }
    });
  }

}
