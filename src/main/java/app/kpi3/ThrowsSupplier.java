package app.kpi3;

import java.util.concurrent.Callable;

/**
 * A remote call giving a value, run by ServiceBinding.executeWithRetry.
 */
public interface ThrowsSupplier<T> extends Callable<T> {

    T tryGet() throws Throwable;

    @Override
    default T call() throws Exception {
        try {
            return tryGet();
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }
}
