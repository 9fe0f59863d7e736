package app.kpi3;

/**
 * Implements ResultListener6 with an onResult that ignores its argument and does nothing.
 */
public class EmptyResultHandler implements ResultListener6 {
    @Override // app.kpi3.ResultListener6
    public void onResult(StatusCallback statusCallback) {
    }
}
