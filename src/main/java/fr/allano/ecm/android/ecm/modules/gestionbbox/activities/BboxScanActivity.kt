package fr.allano.ecm.android.ecm.modules.gestionbbox.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.Image
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.gms.vision.text.TextRecognizer
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WifiCredential
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera.CompareSizesByArea
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera.OcrDetector
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera.StickerDecoder

/**
 * Scans the box's label with the camera: a picture every second goes to the StickerDecoder, which
 * reads the Wi-Fi QR code, else (every other picture) the printed name and key. The network found
 * goes back to the caller in the extra "WIFI_CONF".
 */
class BboxScanActivity : BboxBaseActivity() {

    private lateinit var barcodeDetector: BarcodeDetector
    private lateinit var textRecognizer: TextRecognizer
    private lateinit var texture: TextureView
    private val handler = Handler(Looper.getMainLooper())
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var ocr = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbox_scan)
        initActionBar("activity_bbox_connect_scan")
        barcodeDetector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE or Barcode.CODE_128).build()
        textRecognizer = TextRecognizer.Builder(this).build().apply { setProcessor(OcrDetector(this@BboxScanActivity)) }
        texture = findViewById(R.id.texture)
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        } else if (texture.isAvailable) {
            openCamera()
        } else {
            texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without the camera there is nothing to scan: the caller gets a cancelled result.
        if (requestCode == REQUEST_CAMERA && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) finish()
    }

    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        session?.close()
        camera?.close()
        reader?.close()
        session = null
        camera = null
        reader = null
        super.onPause()
    }

    override fun onDestroy() {
        barcodeDetector.release()
        textRecognizer.release()
        super.onDestroy()
    }

    /** The back camera, its largest JPEG size for the pictures and the preview on the texture. */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            val manager = getSystemService(CAMERA_SERVICE) as CameraManager
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: return
            val sizes = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG) ?: return
            val size = sizes.maxWithOrNull(CompareSizesByArea()) ?: return
            reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener({ it.acquireLatestImage()?.let(::decode) }, handler)
            }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                    startPreview(device)
                }

                override fun onDisconnected(device: CameraDevice) = device.close()

                override fun onError(device: CameraDevice, error: Int) = device.close()
            }, handler)
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }
    }

    private fun startPreview(device: CameraDevice) {
        val preview = Surface(texture.surfaceTexture)
        val pictures = reader?.surface ?: return
        device.createCaptureSession(listOf(preview, pictures), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(preview) }
                captureSession.setRepeatingRequest(request.build(), null, handler)
                takePicture()
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) = finish()
        }, handler)
    }

    private fun takePicture() {
        handler.postDelayed({
            val device = camera ?: return@postDelayed
            val target = reader?.surface ?: return@postDelayed
            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply { addTarget(target) }
            session?.capture(request.build(), null, handler)
        }, PICTURE_DELAY)
    }

    /** A network found ends the scan; else the next picture is read the other way. */
    private fun decode(image: Image) {
        object : StickerDecoder(barcodeDetector, textRecognizer, "", "", ocr) {
            override fun onPostExecute(result: WifiCredential?) {
                if (result != null) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_WIFI, result))
                    finish()
                } else {
                    ocr = !ocr
                    takePicture()
                }
            }
        }.execute(image)
    }

    companion object {
        private const val REQUEST_CAMERA = 9998
        private const val PICTURE_DELAY = 1000L
        private const val EXTRA_WIFI = "WIFI_CONF"
    }
}
