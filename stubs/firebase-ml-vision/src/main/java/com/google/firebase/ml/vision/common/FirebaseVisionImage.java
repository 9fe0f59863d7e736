// Stand-in for Firebase ML Vision text recognition, which no registry serves (README, Stand-ins).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

/**
 * An image to read text from: a bitmap, or a camera frame as bytes with its metadata.
 */
public class FirebaseVisionImage {

    private final Frame frame;

    private FirebaseVisionImage(Frame frame) {
        this.frame = frame;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(new Frame.Builder().setBitmap(bitmap).build());
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), metadata.width, metadata.height, metadata.format)
                .setRotation(metadata.rotation)
                .build());
    }

    /** The frame that the recognizer reads. */
    public Frame getFrame() {
        return frame;
    }
}
