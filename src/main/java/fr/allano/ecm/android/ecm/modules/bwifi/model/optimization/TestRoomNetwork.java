/*
 * Collects the RoomNetwork results for one test under a name taken from the constructor's
 * argument, plus a local moreTest flag that starts false.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.optimization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestRoomNetwork {

    @SerializedName("name")
    public String name;

    @SerializedName("list")
    public List<RoomNetwork> list;

    // LOCAL
    public Boolean moreTest = false;

    /*
     * Constructor
     */
    public TestRoomNetwork(String cellID) {

        this.name = cellID;
    }

    public int count() {
        // list is not set by the constructor, so count and toString need it filled first.
        return this.list.size();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "{\"name\" : \""+ this.name +"\", \"list\" : "+ this.list.toString() +"}";
    }

}
