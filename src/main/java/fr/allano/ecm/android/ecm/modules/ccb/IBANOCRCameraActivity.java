package fr.allano.ecm.android.ecm.modules.ccb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.login.ECMDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview screen that runs text recognition on preview frames in a background thread. It
 * returns the first IBAN found as the "ocrResult" extra with RESULT_OK.
 */
public class IBANOCRCameraActivity extends AppCompatActivity
        implements TextureView.SurfaceTextureListener, View.OnTouchListener, Camera.PreviewCallback, SensorEventListener {

    // Rotation de l'écran
    private int previewRotation;

    // Rotation du téléphone
    private int currentOrientation;

    // La vue de prévisualisation de la caméra
    private TextureView textureView;

    // Objets utilisés pour la gestion de la caméra
    private Camera camera;
    /**
     * Only this one buffer is queued to the camera. A new frame arrives only after it is handed
     * back, so at most one frame is in flight.
     */
    private byte[] buffer;

    // Objet OCR
    private FirebaseVisionOCR visionOCR;
    private Camera.Size previewSize;
    private OCRFrameProcessor frameProcessor;
    private Thread processingThread;

    // Gestion d'évènements coté interface graphique
    private Handler handler;

    // Utilisés pour déterminer l'orientation du téléphone
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Détermine l'orientation de la caméra en fonction de la rotation de l'écran
     * @param cameraId l'identifiant de la caméra
     */
    private void calculateCameraDisplayOrientation(int cameraId) {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();

        android.hardware.Camera.getCameraInfo(cameraId, info);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // Stays 0 if the rotation is none of the four constants.
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the preview is mirrored, so the angle is added and then inverted. For
            // example, orientation 270 with display 90 gives (270+90)%360 = 0, then (360−0)%360 =
            // 0.
            this.previewRotation = (info.orientation + degrees) % 360;
            this.previewRotation = (360 - this.previewRotation) % 360;
        } else {
            // Back camera: adding 360 keeps the value non-negative before the modulo. For example,
            // orientation 90 with display 270 gives (90−270+360)%360 = 180.
            this.previewRotation = (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Calcule la taille de prévisualisation pour la caméra active.
     */
    private void calculatePreviewSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Récupère les données d'affichage (ajustement au format affichage)
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        previewSize = getOptimalSize(camera.getParameters().getSupportedPreviewSizes(),
                displayMetrics.heightPixels, displayMetrics.widthPixels);
        // Modifie les proportions de la zone de prévisualisation
        textureView.setLayoutParams(new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels, Gravity.CENTER));
    }

    /**
     * Termine l'activité et retourne en résultat ce qui a été trouvé lors de la reconnaissance
     * @param ocrResult texte brut trouvé lors de la reconnaissance
     */
    private void endCameraActivity(String ocrResult) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ocrResult", ocrResult);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Détermine la caméra utilisée
     * @return l'identifiant de la caméra si trouvé, sinon -1
     */
    private int getCameraId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        int cameraId = numberOfCameras > 0 ? 0 : -1;
        // Prend la caméra arrière du téléphone, si possible
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Détermine la résolution optimale pour la caméra active, en usant de la taille de l'écran
     * @param sizes la liste des formats de résolution compatibles avec la caméra
     * @param targetHeight la hauteur visée pour la prévisualisation
     * @param targetWidth la longueur visée pour la prévisualisation
     * @return l'objet Camera.Size contenant les dimensions de la prévisualisation si trouvé, sinon null
     */
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int targetHeight, int targetWidth) {
        final double ASPECT_TOLERANCE = 0.2;
        if (sizes == null) {
            throw new NullPointerException("No preview sizes for the choosen camera");
        }
        // Display height/width is compared with camera width/height, because camera sizes are
        // landscape. A 1080×1920 portrait screen gives 1.778; 1280×720 matches exactly, while
        // 640×480 (1.333) is off by 0.444 > 0.2 and skipped.
        double targetRatio = (double) targetHeight / targetWidth;
        Camera.Size optimalSize = null;
        // Minimisation de la différence
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // Camera height stands for the screen's short side. The strict < keeps the first size
            // on ties.
            if (Math.abs(size.height - targetWidth) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetWidth);
            }
        }
        // Si pas de résultat approprié, prend celui qui minimise la différence entre les tailles
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetWidth) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetWidth);
                }
            }
        }
        return optimalSize;
    }


    /**
     * effectue une mise au point sur la zone donnée
     * @param rect zone de mise au point
     */
    private void onTouchFocus(Rect rect) {
        List<Camera.Area> focusList = new ArrayList<Camera.Area>();
        // 1000 is the highest weight a Camera.Area accepts.
        Camera.Area focusArea = new Camera.Area(rect, 1000);
        focusList.add(focusArea);

        // Any focus in progress is cancelled before the mode and areas change.
        camera.cancelAutoFocus();
        Camera.Parameters param = camera.getParameters();
        param.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        param.setFocusAreas(focusList);
        param.setMeteringAreas(focusList);
        camera.setParameters(param);

        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // On success it returns to continuous focus; on failure the camera stays in macro
                // mode.
                if (success) {
                    Camera.Parameters param = camera.getParameters();
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(param);
                }
            }
        });
    }

    /**
     * Permet d'afficher la popup de sevice indisponible
     */

    public void displayServiceIndisponible() {
        ECMDialog.ECMDialogBuilder builder = new ECMDialog.ECMDialogBuilder(this);
        // select maintenance img
        builder.headerImage(R.drawable.img_maintenance);
        // add body content
        builder.textContent(Wording.getString("ccb_dialog_message_service_indisponible"));
        // set neutral action
        builder.neutralText(Wording.getString("popup_id_unique_fermer"));
        builder.neutralCallback(() -> {
            finish();
        });
        builder.show();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_scan_iban_erreur", "Ajout_iban_erreur_probleme_technique", false, false, new CommanderUtils.Data[]{new CommanderUtils.Data("%erreur%", "Ajout_iban_erreur_probleme_technique")});
    }

    @Override
    @SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibanocrcamera);
        // Ajout du titre
        getSupportActionBar().setTitle(Wording.getString("ccb_iban_scan_label"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialisation de la zone de prévisualisation
        textureView = findViewById(R.id.camera_preview);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnTouchListener(this);
        // Initialisation des attributs
        visionOCR = new FirebaseVisionOCR();
        frameProcessor = new OCRFrameProcessor();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registered again in onResume and removed in onPause and onDestroy.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // Configuration du gestionnaire d'évènements
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String ocrResult = message.getData().getString("ocrResult");
                if (ocrResult != null) {
                    endCameraActivity(ocrResult);
                } else {
                    IBANOCRCameraActivity.this.displayServiceIndisponible();
                }
            }
        };
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_scan_iban", "Ajout_iban_scan", false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        if (frameProcessor != null) {
            frameProcessor.setActive(false);
        }
        // join() waits for run() to return, so visionOCR is not closed while a detection is
        // running.
        if (processingThread != null) {
            try {
                // Attend la fin du thread avant de procéder à la fermeture de l'OCR
                processingThread.join();
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
        }
        try {
            visionOCR.close();
        } catch (IOException e) {
            ExceptionLogger.e(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Ajout de la transition
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        if (camera != null) {
            // The preview stops first; the camera is released once processing has ended.
            camera.stopPreview();
        }
        if (frameProcessor != null) {
            // Makes run() return at its next check of active.
            frameProcessor.setActive(false);
        }
        if (processingThread != null) {
            try {
                processingThread.join();
            } catch (Exception e) {
                ExceptionLogger.e(e);
            }
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Transmet la nouvelle image récupérée par la caméra au processeur de la prévisualisation
        frameProcessor.setNextFrame(data, camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            camera.startPreview();
        } else if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (frameProcessor != null) {
            frameProcessor.setActive(true);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == accelerometer) {
            // The axis with the larger reading wins. Readings within ±1 on that axis leave the
            // last orientation unchanged.
            if (Math.abs(event.values[1]) > Math.abs(event.values[0])) {
                if (event.values[1] > 1) {
                    // Portrait
                    currentOrientation = 0;
                } else if (event.values[1] < -1) {
                    // Portrait inversé
                    currentOrientation = 180;
                }
            } else {
                if (event.values[0] > 1) {
                    // Paysage
                    currentOrientation = 270;
                } else if (event.values[0] < -1) {
                    // Paysage inversé
                    currentOrientation = 90;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        int cameraId = getCameraId();
        if (cameraId == -1) {
            displayServiceIndisponible();
            return;
        }
        camera = Camera.open(cameraId);
        // The preview size must be computed before it is applied to the parameters just below.
        calculatePreviewSize();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        calculateCameraDisplayOrientation(cameraId);
        parameters.setRotation(previewRotation);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(previewRotation);
        // Buffer size for one frame: width × height × bits per pixel / 8. For example, 1280×720 in
        // a 12-bit format such as NV21 gives 1,382,400 bytes.
        buffer = new byte[previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
        // The buffer is queued before the callback is set. With a buffer callback, frames that
        // arrive while no buffer is queued are dropped.
        camera.addCallbackBuffer(buffer);
        camera.setPreviewCallbackWithBuffer(this);
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            ExceptionLogger.e(e);
            displayServiceIndisponible();
            return;
        }
        // Démarrage du thread de traitement OCR des images de la prévisualisation
        processingThread = new Thread(frameProcessor);
        // The processor is activated before the thread starts; otherwise run() would see active ==
        // false and return at once.
        frameProcessor.setActive(true);
        processingThread.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the caller.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Camera.Parameters params = camera.getParameters();
        if (event.getAction() == MotionEvent.ACTION_DOWN && params.getMaxNumFocusAreas() > 0) {
            // (-1000,-1000)-(1000,1000) spans the whole field of view in camera area coordinates,
            // so the touched point itself is not used.
            Rect rect = new Rect(-1000, -1000, 1000, 1000);
            onTouchFocus(rect);
        }
        // Every touch is consumed; refocus happens only on ACTION_DOWN and only when focus areas
        // are supported.
        return true;
    }

    /**
     * Keeps at most one pending frame; active and pendingData are read and written only under
     * lock.
     */
    private class OCRFrameProcessor implements Runnable {

        // Flag conservé pour s'informer si le thread doit être arrêté
        private boolean active;
        // Mutex permettant la gestion de la concurrence lors de l'utilisation des données dans le thread
        private final Object lock = new Object();
        // Donnée à transmettre
        private byte[] pendingData;

        /**
         * Maps the phone orientation to the image rotation; 270 falls through to ROTATION_0.
         */
        private int getFrameRotation() {
            int rotation = FirebaseVisionImageMetadata.ROTATION_0;
            switch (currentOrientation) {
                case 0:
                    rotation = FirebaseVisionImageMetadata.ROTATION_90;
                    break;
                case 90:
                    rotation = FirebaseVisionImageMetadata.ROTATION_180;
                    break;
                case 180:
                    rotation = FirebaseVisionImageMetadata.ROTATION_270;
                    break;
                default:
                    break;
            }
            return rotation;
        }

        private void sendProcessMessage(String messageProperty, String messageValue) {
            // Initialisation du message
            Message sendMessage = handler.obtainMessage();
            Bundle messageData = new Bundle();
            // Ajout du texte reconnu dans le message
            messageData.putString(messageProperty, messageValue);
            sendMessage.setData(messageData);
            // Envoi du message au thread d'interface graphique
            handler.sendMessage(sendMessage);

        }

        @Override
        public void run() {
            long startTime;
            while (true) {
                synchronized (lock) {
                    // Waiting in a loop guards against spurious wakeups. The thread leaves when
                    // deactivated, even if a frame is pending.
                    while (active && pendingData == null) {
                        try {
                            // Attente de réception de données, libérant le mutex conservé par le bloc synchronized
                            lock.wait();
                        } catch (Exception e) {
                            ExceptionLogger.e(e);
                        }
                    }
                    // Si le thread est désactivé, arrêt du thread
                    if (!active) {
                        return;
                    }
                    // Récupération de l'heure de traitement pour mesurer le temps d'analyse
                    startTime = System.currentTimeMillis();
                    try {
                        // Detection runs while the lock is held, so setNextFrame blocks until the
                        // current frame is analysed.
                        FirebaseVisionText elements = visionOCR.detectInImage(pendingData, previewSize, getFrameRotation());
                        // Récupération du texte des blocs de texte stockés
                        List<FirebaseVisionText.TextBlock> blocks = elements.getTextBlocks();
                        // A new processor per frame, so nothing found in an earlier frame carries
                        // over.
                        IBANProcessor ibanProcessor = new IBANProcessor();
                        if (ibanProcessor.find(blocks)) {
                            long executionTime = System.currentTimeMillis() - startTime;
                            EcmLog.d(getClass(), "IBANOCRCameraActivity", "Exécution Vision :" + executionTime + " ms");
                            // Transmission du résultat et fin du thread
                            sendProcessMessage("ocrResult", ibanProcessor.getIBANResult());
                            // The buffer is not handed back, so no more frames arrive, and the
                            // loop returns on its next pass.
                            active = false;
                        } else {
                            // Rend le tampon à la caméra pour recevoir l'image suivante
                            pendingData = null;
                            camera.addCallbackBuffer(buffer);
                        }
                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                        active = false;
                        // The key is "error", so the handler finds no "ocrResult" and shows the
                        // service unavailable dialog.
                        sendProcessMessage("error", null);
                    }
                }
            }
        }

        // Active ou désactive le traitement et réveille le thread en attente
        public void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        public void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // Si des données sont déjà en attente, elles sont rendues à la caméra
                if (pendingData != null) {
                    camera.addCallbackBuffer(pendingData);
                    pendingData = null;
                }
                pendingData = data;
                // Réveil du thread de traitement
                lock.notifyAll();
            }
        }

    }

}
