/*
 * Implements the Mobile Vision text-block processor for a BboxScanActivity; both callbacks have
 * empty bodies, so any detections delivered here are dropped.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils.camera

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.text.TextBlock

import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxScanActivity

class OcrDetector(private val context: BboxScanActivity) : Detector.Processor<TextBlock> {

    override fun receiveDetections(detections: Detector.Detections<TextBlock>) {
    }

    override fun release() {

    }
}
