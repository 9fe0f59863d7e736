/*
 * Groups the RoomNetwork measurements of one named test for Gson and Serializable storage;
 * moreTest starts false and count() reads the list size directly.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Class TestRoomNetwork
 */
public class TestRoomNetwork implements Serializable {

	@SerializedName("name")
	public String name;

	@SerializedName("list")
	public List<RoomNetwork> list;
	
	public Boolean moreTest = false;
	
	public TestRoomNetwork(String name) {
		this.name = name;
	}

	public int count() {
		return list.size();
	}
}
