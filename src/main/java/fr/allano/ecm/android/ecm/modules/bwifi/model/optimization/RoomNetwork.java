/*
 * One measured network result for a room, with download and upload speeds, a signal level and a
 * creation time in seconds; it is mapped by Gson and also created locally. In both constructors id
 * is derived from timestamp.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.optimization;

import com.google.gson.annotations.SerializedName;

import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

public class RoomNetwork {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("download")
    public float download = 0;

    @SerializedName("upload")
    public float upload = 0;

    @SerializedName("level")
    public int level;

    @SerializedName("timestamp")
    public long timestamp = 0;

    /*
     * Constructor
     */
    public RoomNetwork(String _type, String _name) {

        this.type = _type;
        this.name = _name;
        this.level = 0;
        // Seconds since the epoch: 5,000,999 ms becomes 5000, and id below is the same 5000 cast
        // to int.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.id = (int)this.timestamp;
    }

    /*
     * Constructor via copy Object
     */
    public RoomNetwork(RoomNetwork network) {
        this.type = network.type;
        this.name = network.name;
        this.level = network.level;
        this.download = network.download;
        this.upload = network.upload;
        this.timestamp = network.timestamp;
        // id is recomputed from the copied timestamp rather than copied, so it matches the source
        // only when the source's id came from that same timestamp.
        this.id = (int)this.timestamp;
    }

    /**
     * Signal level computed from the measured rssi level.
     */
    public int getAverageLevel() {
        return WifiUtils.getAverageRssiLevel(this.level);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Every value, numbers included, is wrapped in quotes in this JSON-like text.
        return "{\"id\" : \"" + this.id + "\", \"name\" : \"" + this.name + "\", \"type\" : \"" + this.type + "\", \"timestamp\" : \"" + this.timestamp + "\", \"download\" : \"" + this.download + "\", \"upload\" : \"" + this.upload + "\", \"level\" : \"" + this.level + "\"}";
    }


}
