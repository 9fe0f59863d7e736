/*
 * Holds a frequency label together with its QR code Bitmap as a plain mutable pair; it is neither
 * parcelled nor serialized, so it lives only in memory.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.graphics.Bitmap;

public class QRCardItem {

	private String frequency;
	private Bitmap qrImage;
	
	public QRCardItem() {	
	}

    public QRCardItem(String frequency,Bitmap qrImage) {
        this.frequency = frequency;
        this.qrImage = qrImage;
    }

	public String getFrequency() {
		return frequency;
	}

	public Bitmap getQrImage() {
		return qrImage;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setQrImage(Bitmap qrImage) {
		this.qrImage = qrImage;
	}
}
