/*
 * Holds one named wording resource, whose name and value come from JSON, plus an optional
 * description, a debug value and two flags stored as strings. Getters turn null strings into ""
 * and read a flag as true only for the exact text "true". clone returns a field-for-field shallow
 * copy.
 */
package fr.allano.a360dataloader.wording.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RessourcesWording implements Cloneable,
		Serializable{
	@Override
	public Object clone(){ Object o = null; try{ o =
    super.clone(); }catch(CloneNotSupportedException e){} return o; }
	
	@SerializedName("name")
	private String name;
	@SerializedName("value")
	private String value;
	private String description;
	
	private String isBool; // "true" pour un booleen
	private String debugValue;	
	
	public String getDebugValue() {
		return debugValue;
	}

	private String isEditable;

	/**
	 * Starts false on a new instance; clone carries over its current value.
	 */
	private boolean isChanged = false;
	
	public boolean isChanged() {
		return isChanged;
	}

	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}

	public String getDescription() {
	    return description == null ? "" : description;
	}

	public boolean getIsBool() {
		// Case-sensitive: "TRUE" or "yes" read as false, as does a missing value.
		return isBool!=null && isBool.equals("true");
	}

	public boolean getIsEditable() {
		return isEditable!=null && isEditable.equals("true");
	}

	public String getName() {
	    return name == null ? "" : name;
	}

	public String getValue() {
	    return value == null ? "" : value;
	}

	public void setDebugValue(String debugValue) {
		this.debugValue = debugValue;
	}

}
