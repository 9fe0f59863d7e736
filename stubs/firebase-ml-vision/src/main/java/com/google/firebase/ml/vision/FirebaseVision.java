// Stand-in for Firebase ML Vision text recognition, which no registry serves (README, Stand-ins).
package com.google.firebase.ml.vision;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

/**
 * Entry point of the text recognition, for the default Firebase app.
 */
public class FirebaseVision {

    private static FirebaseVision instance;

    private FirebaseVision() {
    }

    public static synchronized FirebaseVision getInstance() {
        if (instance == null) {
            instance = new FirebaseVision();
        }
        return instance;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer(FirebaseApp.getInstance().getApplicationContext());
    }
}
