package app.kpi3;

import java.util.concurrent.Callable;

/**
 * A remote call giving nothing, run by ServiceBinding.execute.
 */
public interface ThrowsRunnable extends Callable<Object> {

    void tryRun() throws Throwable;

    @Override
    default Object call() throws Exception {
        try {
            tryRun();
            return null;
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }
}
