package app.kpi3;

import java.util.concurrent.FutureTask;

/**
 * A FutureTask that also cancels the wrapped runnable when it is cancelled.
 *
 */
public class CancelAwareTask extends FutureTask
{
    private CancellableRunnable mTarget;

    public CancelAwareTask(CancellableRunnable callable, Object o)
    {
        super(callable, o);
        mTarget = callable;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        mTarget.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
