/*
 * Holds a technician assistance appointment as plain public fields: state, timing, status flags,
 * price, line statuses, the assigned assistant and an address. Boxed types such as Integer and
 * Boolean stay null when a key is missing, unlike primitives. Fields typed Object take whatever
 * JSON shape arrives; with Gson that is a map, list, number, string or boolean. The nested
 * Assistant and Addresses classes describe the technician profile and the intervention address.
 */
package fr.allano.a360dataloader.objetjson;

public class Assistance {

	public String id;
	public String type;
	public Integer activityCode;
	public String state;
	public Integer stateEnum;
	public String lastModifiedState;
	public String created;
	public String starts;
	public String ends;
	public Boolean isConfirmed;
	public Boolean isTracking;
	public String status;
	public Boolean isHandled;
	public String techPC;
	public String pc30InterventionId;
	public Integer assistantId;
	public Integer addressId;
	public Object couponGuid;
	public Boolean IsStarted;
	public Object isReviewed;
	public Integer userId;
	public Integer price;
	public String mSrvid;
	public Boolean internetStatus;
	public Boolean phoneStatus;
	public Boolean tvStatus;
	public Object phone;
	public String connectionTypology;
	public String additionalFiber;
	public String opticalStatus;
	public Object phoneId;
	public Assistant assistant;
	public Addresses addresses;


	// Additional fields
	public boolean mIsEditRdv;
	public int mIndex;
	
	
	
	public Object stripeCaptured;
	public Object stripeCaptureAfter;
	public Object closureCode;
	public Object user;
	public Object comments;
	public Object history;
	public Object serviceType;
	public Object meetingId;
	public Object reviewable;
	public Object color;
	public Object imageUrl;
	public Integer assistantTravelTime;
	
	/**
	 * Not static, so each instance is tied to an enclosing Assistance. It holds the technician's
	 * identity, position readings, ratings and capability flags.
	 */
	public class Assistant{
		public Integer id;
		public String bio; 
		public String photo;
		public Object age; 

		public String fullname;
		public String name;
		public String lastName;
		public String email;
		public Object description; 

		public Object phone; 
		public Float latitude;
		public Float longitude;
		public Float accuracy;
		public Object altitude;
		public Float speed;
		public Object bearing;
		public Object fyt; 
		public String recordedAt;
		public Boolean isAssistant;
		public Object appSettings; 
		public String language;
		public String languageOrDefault;
		public Object profile; 
		public Object facebookId; 
		public Object isMale; 
		public Boolean activated;
		public Boolean notifications;
		public Object newsletter; 
		public String specialities;
		public Double rate;
		public Object stripeCardBrand; 
		public Object stripeCardLast4; 
		public Object birthDate; 
		public Boolean hasSavedPayment;
		public Object address; 
		public Object city;
		public Integer technicianId;
		public Boolean isOnSite;
		public Boolean isRemote;
		
	}
	
	/**
	 * Despite the plural name, one object holds a single address, and the field above holds
	 * exactly one.
	 */
	public class Addresses{
		public Integer id;
		public String postCode; 
		public String city; 
		public String street;
		public String number;
		public Object isDefault; 
		public Object country;  
		public String additionalInfo;
		public Integer userId;
		
	}
}
