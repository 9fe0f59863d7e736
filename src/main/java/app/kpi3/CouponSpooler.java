/*
 * Runs coupon requests on a private executor with one worker and an unbounded LinkedBlockingQueue,
 * and reports each outcome to an optional ResultListener3. sendCoupon refuses a new request while
 * an earlier one is still pending. Otherwise it wraps the request in a CouponTask bound to the
 * given Looper and to the handler the registry returns for "coupon". onStart and onStop do
 * nothing, and refresh shuts the executor down.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import util.log.Log2;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CouponSpooler extends BaseManager implements Refreshable {

    private final Looper looper;
    private final CouponRequest couponManager;
    private final LoggingExecutor executor;

    public CouponSpooler(Context context, NoDebugFeature feature, Looper looper, EntityHandlerRegistry registry) {
        super(context, feature);
        this.looper  = looper;
        this.executor = new LoggingExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.couponManager = (CouponRequest) registry.getHandler("coupon");
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onStop(EQKpiEvents eventType) {

    }

    public void sendCoupon(String coupon, final ResultListener3 resultListener, boolean retry) {
        Log2.verbose("V3D-EQ-SPOOLER", "sendCoupon(" + coupon + ", " + retry + ")");
        // Rejects the call with code 6002 when a task is running and submitted tasks outnumber
        // completed ones. For example, one running task gives active 1, taskCount 1 and completed
        // 0, so a second call is refused.
        if (executor.getActiveCount() > 0 && executor.getTaskCount() - executor.getCompletedTaskCount() > 0) {
            if (resultListener != null) {
                resultListener.onResult(new MeasurementEvent(6002, "An update already running"));
            }
            return;
        }
        CouponTask couponTask = new CouponTask(couponManager, coupon, looper, new SubscriptionListener() {
            @Override
            public void onUpdate(MeasurementEvent error) {
                if (resultListener != null) {
                    resultListener.onResult(error);
                }
            }

            @Override
            public void onClose() {
                if (resultListener != null) {
                    resultListener.onFinished();
                }

            }
        });
        // Exceptions escaping the task reach the listener as a MeasurementEvent with code -1. When
        // the listener is null, every callback in this method does nothing.
        this.executor.submitWithErrorHandler(couponTask, new LoggingExecutor.ErrorHandler() {
            @Override
            public void onError(Exception exception) {
                if (resultListener != null) {
                    resultListener.onResult(new MeasurementEvent(-1, exception));
                }
            }
        });
    }

    @Override
    public void refresh() {
        // The executor field is final and is never replaced in this class.
        this.executor.shutdownNow();
    }

    @Override
    public String getName() {
        return "COUPON";
    }

}
