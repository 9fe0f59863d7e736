// Stand-in for Firebase ML Vision text recognition, which no registry serves (README, Stand-ins).
package com.google.firebase.ml.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reads the text of images on the device, through play-services-vision's recognizer. A recognizer
 * that isn't operational (its model not on the device) fails each task.
 */
public class FirebaseVisionTextRecognizer implements Closeable {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final TextRecognizer recognizer;

    public FirebaseVisionTextRecognizer(Context context) {
        recognizer = new TextRecognizer.Builder(context).build();
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> {
            if (!recognizer.isOperational()) {
                throw new IllegalStateException("Text recognition is not available on this device");
            }
            SparseArray<TextBlock> found = recognizer.detect(image.getFrame());
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                blocks.add(new FirebaseVisionText.TextBlock(found.valueAt(i).getValue(), found.valueAt(i).getBoundingBox()));
            }
            return new FirebaseVisionText(blocks);
        });
    }

    @Override
    public void close() {
        recognizer.release();
    }
}
