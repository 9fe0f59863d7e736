package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;

import java.util.List;

/**
 * Holds one GPS KPI reading with the radio context taken alongside it. The fields are final, but
 * the neighbours list is kept as the reference passed in.
 */
public class GpsKpiSnapshot {

    private final EQGpsKpiPart gpsKpiPart;
    private final long timestamp;
    private final String operator;
    private final String network;
    private final String technology;
    private final boolean indoor;
    private final List neighbours;
    private final String provider;
    private final String cellId;
    private final boolean roaming;

    
    /**
     * No argument is checked. Null strings, a null part or a null list are stored as given.
     */
    public GpsKpiSnapshot(EQGpsKpiPart gpsKpiPart, long timestamp,
			  String operator, String network, String technology,
			  boolean indoor,List neighbours, String provider, String cellId,
			  boolean roaming){
	this.gpsKpiPart = gpsKpiPart;
	this.timestamp = timestamp;
	this.operator = operator;
	this.network = network;
	this.technology = technology;
	this.indoor = indoor;
	this.neighbours = neighbours;
	this.provider = provider;
	this.cellId = cellId;
	this.roaming = roaming;
    }

    /**
     * Getter for provider
     * 
     * @return provider
     */
    public String getProvider() {
	return provider;
    }

    /**
     * Getter for network
     * 
     * @return network
     */
    public String getNetwork() {
	return network;
    }

    /**
     * Getter for cellId
     * 
     * @return cellId
     */
    public String getCellId() {
	return cellId;
    }

    /**
     * Getter for timestamp
     * 
     * @return timestamp
     */
    public long getTimestamp() {
	return timestamp;
    }

    /**
     * Getter for gpsKpiPart
     * 
     * @return gpsKpiPart
     */
    public EQGpsKpiPart getGpsKpiPart() {
	return gpsKpiPart;
    }

    /**
     * Getter for operator
     * 
     * @return operator
     */
    public String getOperator() {
	return operator;
    }

    /**
     * Getter for technology
     * 
     * @return technology
     */
    public String getTechnology() {
	return technology;
    }

    /**
     * Getter for neighbours
     * 
     * @return neighbours
     */
    public List getNeighbours() {
	// Returns the list reference passed to the constructor, so changes made through it are seen by
	// every holder.
	return neighbours;
    }

    /**
     * Getter for roaming
     * 
     * @return roaming
     */
    public boolean isRoaming() {
	return roaming;
    }

    /**
     * Getter for indoor
     * 
     * @return indoor
     */
    public boolean isIndoor() {
	return indoor;
    }
}
