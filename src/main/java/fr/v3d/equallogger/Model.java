package fr.v3d.equallogger;

/**
 * <p>
 * Model of the log items.
 * </p>
 */
public class Model {

	// ------------------------- Properties and accessors
	/**
	 * Timestamp of the event
	 */
	private final long mTimestamp;
	/**
	 * Level of the log
	 */
	private final String mLevel;
	/**
	 * The Class where the log call was done
	 */
	private final String mClass;
	/**
	 * The method where the log call was done
	 */
	private final String mMethod;
	/**
	 * The logTag
	 */
	private final String mTag;
	/**
	 * The message
	 */
	private final String mMessage;
	/**
	 * The associated stack trace, can be null
	 */
	private final Throwable mException;

	// -------------------------
	// ----- Constructors
	// -------------------------

	/**
	 * Main constructor
	 * 
	 * @param pTimestamp
	 *            The timestamp
	 * @param pLevel
	 *            The level
	 * @param pClass
	 *            The Class name
	 * @param pMethod
	 *            The method name
	 * @param pTag
	 *            The log tag
	 * @param pMessage
	 *            The message
	 * @param pException
	 *            The stack trace
	 */
	Model(long pTimestamp, String pLevel, String pClass, String pMethod,
			String pTag, String pMessage, Throwable pException) {

		// All fields are final and set only here, so an item never changes after creation. No
		// argument is checked; the exception is the documented nullable one.
		mTimestamp = pTimestamp;
		mLevel = pLevel;
		mClass = pClass;
		mMethod = pMethod;
		mTag = pTag;
		mMessage = pMessage;
		mException = pException;
	}

	/**
	 * @return the mTimestamp
	 */
	public long getTimestamp() {
		// Whatever value the caller passed; the factory gives milliseconds since the epoch, taken
		// at creation.
		return mTimestamp;
	}

	/**
	 * @return The level of the log
	 */
	public String getLevel() {
		return mLevel;
	}

	/**
	 * @return the Class Name from where the log call was done
	 */
	public String getClassName() {
		return mClass;
	}

	/**
	 * @return the Method Name from where the log call was done
	 */
	public String getMethod() {
		return mMethod;
	}

	/**
	 * @return the mTag
	 */
	public String getTag() {
		return mTag;
	}

	/**
	 * @return the mMessage
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * @return the Throwable (stack trace) associated to this item
	 */
	public Throwable getException() {
		// The same Throwable instance is returned, not a copy, so callers share it.
		return mException;
	}

}
