/*
 * Adapts an image producer into a data source of CloseableReference results, cloning references on
 * the way in and on the way out so that the data source and each caller hold separate references
 * to close. produceResult clones the incoming reference before the base class stores it, getResult
 * hands every caller a fresh clone, and disposeResult closes the stored copy when the base class
 * discards it.
 */
package app.image;

import com.facebook.imagepipeline.producers.d0_2;
import com.facebook.imagepipeline.producers.e0_2;
import com.facebook.imagepipeline.producers.l0_2;
import datasource.DataSource;
import listener.RequestListener;
import reference.CloseableReference;
import trace.Trace;

public class CloseableProducerToDataSourceAdapter extends CloseableProducer {
    public static DataSource create(d0_2 producer, l0_2 producerContext, RequestListener listener) {
        // The tracing section wraps only construction, and the check skips the begin and end calls
        // when tracing is off.
        if (Trace.isTracing2()) {
            Trace.beginSection("CloseableProducerToDataSourceAdapter#create");
        }
        CloseableProducerToDataSourceAdapter closeableProducerToDataSourceAdapter = new CloseableProducerToDataSourceAdapter(producer, producerContext, listener);
        if (Trace.isTracing2()) {
            Trace.endSection();
        }
        return closeableProducerToDataSourceAdapter;
    }

    private CloseableProducerToDataSourceAdapter(d0_2 producer, l0_2 producerContext, RequestListener listener) {
        super(producer, producerContext, listener);
    }

    protected void closeResult(CloseableReference reference) {
        CloseableReference.closeSafely(reference);
    }

    @Override
    public CloseableReference getResult() {
        // Each call returns a new clone that the caller must close; null when there is no result
        // yet.
        return CloseableReference.cloneOrNull((CloseableReference) super.getResult());
    }

    @Override
    protected void disposeResult(Object result) {
        closeResult((CloseableReference) result);
    }

    @Override
    protected void produceResult(Object result, int status, e0_2 context) {
        produceResultCopy((CloseableReference) result, status, context);
    }

    protected void produceResultCopy(CloseableReference reference, int status, e0_2 context) {
        // The producer keeps ownership of its own reference, and the base class stores only this
        // clone.
        super.produceResult(CloseableReference.cloneOrNull(reference), status, context);
    }
}
