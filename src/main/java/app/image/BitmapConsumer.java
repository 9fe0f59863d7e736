/*
 * Subscriber base class that passes the bitmap of a finished image data source to consumeBitmap
 * and then closes the result reference.
 */
package app.image;

import android.graphics.Bitmap;
import datasource.DataSource;
import datasource.DataSubscriber;
import image.CloseableBitmap;
import reference.CloseableReference;

public abstract class BitmapConsumer extends DataSubscriber {
    protected abstract void consumeBitmap(Bitmap bitmap);

    @Override
    public void onNewResultImpl(DataSource dataSource) {
        if (dataSource.isFinished()) {
            CloseableReference reference = (CloseableReference) dataSource.getResult();
            // The bitmap is null when there is no result or the result is not a CloseableBitmap,
            // so consumeBitmap must accept null.
            Bitmap bitmap = reference != null && (reference.get() instanceof CloseableBitmap) ? ((CloseableBitmap) reference.get()).getUnderlyingBitmap() : null;
            try {
                consumeBitmap(bitmap);
            } finally {
                CloseableReference.closeSafely(reference);
            }
        }
    }
}
