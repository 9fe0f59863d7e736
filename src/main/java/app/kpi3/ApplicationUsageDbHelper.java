/*
 * Creates and upgrades the SQLCipher-backed database that holds the ApplicationUsage table. The
 * version constant drives onUpgrade. Only an upgrade from version 1 to 2 keeps existing rows, by
 * adding the SUBSCRIBER_ID column. Every other upgrade drops the table and recreates it empty.
 */
package app.kpi3;

import util.log.Log2;

import android.content.Context;

import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Database manager for application usage
 *
 */
public class ApplicationUsageDbHelper extends EncryptedDatabaseHelper implements KpiColumns{

	/**
	 * Raising this value makes existing databases run onUpgrade. For any step other than 1 to 2,
	 * that clears all stored usage rows.
	 */
	private static final int DATABASE_VERSION = 3;

	
	/**
	 * Constructor
	 * @param context
	 */
	public ApplicationUsageDbHelper(Context context) 
	{
		super(context, "com.v3d.equalcoreSDKApplicationUsage.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) 
	{
		Log2.info("V3D-EQ-DB", "onCreate");
		database.execSQL("create table ApplicationUsage (" +
				"_id integer primary key autoincrement, " +
				"DATE long," +
				"UID integer," +
				"APP_NAME string," +
				"APP_VERSION string, " +
				"PACKAGE_NAME string," +
				"NETWORK_GENERATION integer," +
				"ROAMING integer," +
				"EVENT_ID integer," +
				"SUBSCRIBER_ID string," +
				"SUBSCRIPTION_ID integer" +
				");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		//update database if necessary
		if(oldVersion == 1 && newVersion == 2){
			// An upgrade from 1 straight to 3 does not take this branch. It goes through the
			// drop-and-recreate path instead.
			db.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD COLUMN %s %s", "ApplicationUsage", "SUBSCRIBER_ID", "string"));
		} 
		else {
			Log2.info("V3D-EQ-DB", "onUpgrade");
			db.execSQL("DROP TABLE IF EXISTS ApplicationUsage");
			onCreate(db);
		}
	}
}
