package com.v3d.equalcore.external.manager.ticket;

import java.io.Serializable;

/**
 * Ticket Location container
 *
 */
public class EQTicketLocation  implements Serializable
{	
	/** The latitude. */
	private double mLatitude;

	/** The longitude. */
	private double mLongitude;

	/** The address. */
	private String mAddress;

	/** The street. */
	private String mStreet;

	/** The city. */
	private String mCity;

	/** The zip code. */
	private String mZipCode;

	/** The country code. */
	private String mCountryCode;
	
	/**
	 * Constructor of EQTicketLocation
	 * @param mLatitude the latitude
	 * @param mLongitude the longitude
	 * @param mAddress the address
	 */
	public EQTicketLocation(double mLatitude, double mLongitude, String mAddress) {
		super();
		// There is no range check, so latitude and longitude are stored as given.
		this.mLatitude = mLatitude;
		this.mLongitude = mLongitude;
		this.mAddress = mAddress;
	}
	
	/**
	 * @return the address
	 */
	public  String getAddress() {
		return mAddress;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		// Nothing in this class assigns city, street, zip code or country code, so their getters
		// return null.
		return mCity;
	}


	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return mCountryCode;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return mLatitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return mLongitude;
	}
	/**
	 * @return the street
	 */
	public String getStreet() {
		return mStreet;
	}
	
	/**
	 * @return the zipCode
	 */
	public String getZipCode() {
		return mZipCode;
	}
	
	
	
}
