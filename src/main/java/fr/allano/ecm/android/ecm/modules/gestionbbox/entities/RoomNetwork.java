/*
 * Records one network measurement for a room, read from JSON by Gson and kept as Serializable:
 * download and upload bandwidth, plus a signal level that BboxStringUtils maps to a strength.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.io.Serializable;

/**
 * Represent Network
 */
public class RoomNetwork implements Serializable {

	@SerializedName("id")
	public int id;

	@SerializedName("type")
	public String type;
	@SerializedName("name")
	public String name;

	@SerializedName("level")
	public int level = -1;

	// bande passante - download
	@SerializedName("download")
	public float download = 0.0f;
	// bande passante - upload
	@SerializedName("upload")
	public float upload = 0.0f;

	@SerializedName("timestamp")
	public long timestamp = 0;

	/**
	 * Constructor RoomNetwork
	 * @param type
	 * @param name
     */
	public RoomNetwork(String type, String name) {
		this.type = type;
		this.name = name;
		this.level = -1;
		// The timestamp is in seconds and the id is the same value cast to int, so two networks
		// built in the same second share an id; for 5999 ms both become 5.
		long now = System.currentTimeMillis() / 1000L;
        this.timestamp = now;
		this.id = (int)now;
	}

	/**
	 * Constructor RoomNetwork
	 * @param other
     */
	public RoomNetwork(RoomNetwork other)
	{
		this.type = other.type;
		this.name = other.name;
		this.level = other.level;
		this.download = other.download;
		this.upload = other.upload;
		this.timestamp = other.timestamp;
		// The copy's id is rebuilt from the copied timestamp, so it equals other's id only if
		// other's id was derived the same way.
		this.id = (int)this.timestamp;
	}

	public BboxInfo.SignalStrength getSignalStrength(){
		return BboxStringUtils.getSignalStrength(this.level);
	}


}
