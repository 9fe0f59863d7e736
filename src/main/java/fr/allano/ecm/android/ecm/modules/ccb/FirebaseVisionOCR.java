/*
 * Runs on-device text recognition with one recognizer shared by all instances through a static
 * field, created by the first constructor. Bitmaps can be read asynchronously with listeners or
 * synchronously; camera preview frames are read synchronously.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class FirebaseVisionOCR {

    /**
     * Null until an instance is constructed and again after close(); any detectInImage call then
     * fails with a NullPointerException until a new instance is built.
     */
    private static FirebaseVisionTextRecognizer textDetector;

    public FirebaseVisionOCR() {
        if(textDetector == null) {
            textDetector = FirebaseVision.getInstance()
                    .getOnDeviceTextRecognizer();
        }
    }

    /**
     * This closes the shared recognizer for every instance. The field is cleared, so a later
     * constructor will create a new one.
     */
    public void close() throws IOException {
        if (textDetector != null) {
            textDetector.close();
            textDetector = null;
        }
    }

    /**
     * Returns at once; the listeners receive the recognized text or the failure when the task
     * completes.
     */
    public void detectInImage(Bitmap bitmap, OnSuccessListener<FirebaseVisionText> firebaseVisionTextOnSuccessListener, OnFailureListener onFailureListener){

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        Task<FirebaseVisionText> result = textDetector.processImage(image)
                .addOnSuccessListener(firebaseVisionTextOnSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    /**
     * Blocks until recognition finishes, so it must not run on the main thread, where Tasks.await
     * throws. data is an NV21 frame whose size is previewSize; rotation is a
     * FirebaseVisionImageMetadata rotation constant.
     */
    public FirebaseVisionText detectInImage(byte[] data, Camera.Size previewSize, int rotation) throws ExecutionException, InterruptedException {

        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setWidth(previewSize.width)
                .setHeight(previewSize.height)
                .setRotation(rotation)
                .setFormat(ImageFormat.NV21)
                .build();

        FirebaseVisionImage image = FirebaseVisionImage.fromByteArray(data, metadata);

        Task<FirebaseVisionText> result = textDetector.processImage(image);

        // A failed task makes await throw ExecutionException, so getResult below is reached only
        // on success.
        Tasks.await(result);

        return result.getResult();

    }

    /**
     * Bitmap form of the blocking call, with the same threading rule.
     */
    public FirebaseVisionText detectInImage(Bitmap bitmap) throws ExecutionException, InterruptedException {

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        Task<FirebaseVisionText> result = textDetector.processImage(image);

        Tasks.await(result);

        return result.getResult();

    }
}
