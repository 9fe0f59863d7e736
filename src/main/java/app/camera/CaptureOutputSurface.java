/*
 * Supplies the Surface that a capture session writes frames into. On API 29 and above, when the
 * device quirk is present or timestamps are requested, frames land on an isolated two-image YUV
 * reader and each one is forwarded through an ImageWriter to the caller's surface, optionally
 * restamped with the value from setTimestamp. Otherwise the caller's surface is handed out
 * directly and nothing is forwarded. forwardImage and close share one lock and the closed flag, so
 * no frame is queued once close has run.
 */
package app.camera;

import logging.Logger;

import executor.CameraExecutors;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxys;
import androidx.camera.extensions.internal.compat.quirk.CaptureOutputSurfaceOccupiedQuirk;
import androidx.camera.extensions.internal.compat.quirk.DeviceQuirks;

public class CaptureOutputSurface {
    private final Surface outputSurface;


    private final ImageReaderProxy intermediateSurface;


    private final ImageWriter imageWriter;

    private final boolean timestampEnabled;

    private final boolean intermediateEnabled;

    private final Object lock = new Object();

    private boolean closed = false;

    /**
     * The value -1 means no timestamp has been set, and forwardImage leaves the frame's own
     * timestamp in place.
     */
    long timestamp = -1;

    /**
     * When the quirk is present or timestamps are enabled (API 29+), images are received on an
     * intermediate reader and queued to the given output surface through an ImageWriter.
     */
    public CaptureOutputSurface(final Surface outputSurface, final Size size,
                                boolean enableTimestamp) {
        this.timestampEnabled = enableTimestamp;

        this.intermediateEnabled = DeviceQuirks.get(CaptureOutputSurfaceOccupiedQuirk.class) != null
                                   || enableTimestamp;

        // ImageWriter.newInstance with a format argument needs API 29, so below that the caller's
        // surface is used even when the intermediate path was requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intermediateEnabled) {
            Logger.debug("CaptureOutputSurface", "Enabling intermediate surface");
            ImageReaderProxy intermediate = ImageReaderProxys.createIsolatedReader(
                    size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
            this.intermediateSurface = intermediate;
            this.outputSurface = intermediate.getSurface();
            // Here outputSurface is the constructor parameter, which shadows the field set on the
            // line above, so the writer feeds the caller's surface while getSurface returns the
            // reader's.
            this.imageWriter = ImageWriterCompat.createWriter(outputSurface, 2, ImageFormat.YUV_420_888);

            intermediate.setOnImageAvailableListener(this::forwardImage, CameraExecutors.callbackExecutor());
        } else {
            this.outputSurface = outputSurface;
            this.intermediateSurface = null;
            this.imageWriter = null;
        }

    }

    private void forwardImage(ImageReaderProxy imageReader) {
        synchronized (lock) {
            // The listener can still fire after close; this check keeps it from queueing to a
            // closed writer.
            if (closed) {
                return;
            }
            ImageProxy input = imageReader.i();
            if (input != null) {
                Image image = input.getImage();
                if (image != null) {
                    if (timestampEnabled && timestamp != -1) {
                        ImageTimestampCompat.setImageTimestamp(image, timestamp);
                    }
                    ImageWriterCompat.queueImage(imageWriter, image);
                }
            }
        }

    }

    public void close() {
        synchronized (lock) {
            closed = true;
            // This is the same condition as in the constructor, so the reader and writer are
            // non-null exactly when this branch runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intermediateEnabled) {


                // The listener is detached before the reader closes, so no further callbacks reach
                // forwardImage.
                intermediateSurface.clearOnImageAvailableListener();
                intermediateSurface.close();

                ImageWriterCompat.closeWriter(imageWriter);
            }
        }
    }

    public Surface getSurface() {
        return outputSurface;
    }

    public void setTimestamp(long timestamp) {
        // When timestamps are disabled, the value stays at -1 and forwarded frames keep their own
        // timestamps.
        if (timestampEnabled) {
            this.timestamp = timestamp;
        }
    }

    /**
     * These wrappers keep the calls to the API 29 ImageWriter methods in one place.
     */
    abstract static class ImageWriterCompat {

        static ImageWriter createWriter(Surface surface, int numWriterImages, int writerImageFormat) {
            return ImageWriter.newInstance(surface, numWriterImages, writerImageFormat);
        }

        static void queueImage(ImageWriter writer, Image image) {
            writer.queueInputImage(image);
        }

        static void closeWriter(ImageWriter writer) {
            writer.close();
        }

    }

    abstract static class ImageTimestampCompat {

        static void setImageTimestamp(Image image, long timestamp) {
            image.setTimestamp(timestamp);
        }

    }
}
