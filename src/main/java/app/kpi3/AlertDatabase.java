/*
 * Saves and loads seven kinds of alert rule in an SQLite database, with one table per kind. Each
 * get method reads every row of its table into a new model object per row: it copies the columns
 * all tables share, then the fields of that kind's rule, and returns the list. Insert writes a
 * model's fields and copies the generated row id back into the model with setSequence. Update and
 * delete then find the row by that id. Booleans are stored as 1 or 0, and the rule period is
 * stored as a RulePeriod ordinal. The database handle is opened when the object is built and
 * reopened by refresh.
 */
package app.kpi3;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

import util.log.Log2;

/**
 * Each instance owns one DatabaseHelper and the handle it opened. Every query, insert, update and
 * delete reads the database field at call time, so after refresh they all use the new handle.
 */
final public class AlertDatabase implements Refreshable
{

	/**
	 * Used only to reach the PackageManager when application alerts are loaded.
	 */
	final private Context context;
	/**
	 * Not final because refresh replaces it with a newly opened handle.
	 */
	private SQLiteDatabase database;
	/**
	 * Creates or upgrades the schema the first time a handle is opened, and is closed and reopened
	 * by refresh.
	 */
	final private DatabaseHelper dbHelper;

	/**
	 * Writes two warnings under the same tag: the table that failed, then the exception's message.
	 * Callers pass the literal table name rather than the holder constant.
	 */
	private void logInvalidTable(String table, Exception ex)
	{

		Log2.warning("ALERTING_DATABASE", table + " is invalid table");
		Log2.warning("ALERTING_DATABASE", ex.getMessage());
	}

	/**
	 * Builds one VoiceAlertingKpi per row of outgoing_call_duration_alert. If an
	 * IllegalStateException is raised part way, the rows already read are still returned. The
	 * result may therefore be empty or partial, and it is never null.
	 */
	public ArrayList getOutgoingCallAlerts()
	{

		// 4 is only the starting capacity; the list grows to fit any number of rows.
		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(outgoing_call_duration_alert.table);

		try
		{

			// The selection, grouping, having and order arguments are all null, so every row comes
			// back in whatever order SQLite returns.
			Cursor cursor = queryBuilder.query(database, outgoing_call_duration_alert.columns, null, null, null, null, null);

			// Each column is found by name through getColumnIndex, so the order of the columns
			// array does not affect the mapping.
			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new VoiceAlertingKpi();

				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				// last_triggered_date is carried in the model's duration field.
				// insertOutgoingCallAlert and updateOutgoingCallAlert write it back from
				// getDuration, so the pairing must stay the same in both directions.
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				// Flags are stored as integers. A stored 1 reads as true, and 0 or any other
				// number reads as false.
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				// This column is written from isAlertTriggered() on insert and update, but it is
				// read back through setVisible.
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				// The cast holds only if VoiceAlertingKpi's primary is a RatioMetric. Its kind
				// comes from rule_unit, while the volume alerts use a ByteCounter count instead.
				RatioMetric primary = (RatioMetric) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setKind(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				baseParcelableModel.getLast().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
				// The stored number is used as an index into RulePeriod.values(). A row holding 2
				// yields the third constant. Reordering the enum changes the meaning of rows
				// already stored.
				baseParcelableModel.getSecondary().setValue(RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			// This close runs only when the loop finishes without an exception.
			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			// Only IllegalStateException is handled here; any other exception propagates to the
			// caller.
			logInvalidTable("outgoing_call_duration_alert", ex);
		}

		return alerts;
	}

	/**
	 * Follows the same row mapping as getOutgoingCallAlerts, but builds VolumeRoamingAlert models
	 * whose primary is a ByteCounter. In that counter, rule_unit goes to setCount rather than
	 * setKind.
	 */
	public ArrayList getRoamingVolumeAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(roaming_volume_alert.table);

		try
		{

			Cursor cursor = queryBuilder.query(database, roaming_volume_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new VolumeRoamingAlert();

				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				// The cast requires VolumeRoamingAlert's primary to be a ByteCounter. The same
				// value and count pair is written back by insertRoamingVolumeAlert and
				// updateRoamingVolumeAlert.
				ByteCounter primary = (ByteCounter) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				baseParcelableModel.getLast().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
				baseParcelableModel.getSecondary().setValue(RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("roaming_volume_alert", ex);
		}

		return alerts;
	}

	/**
	 * The wireless_volume_alert table has no sim_slot_number column, so these models never get a
	 * SIM slot set. The cursor is declared outside the try so the finally block can reach it.
	 */
	public ArrayList getWirelessVolumeAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(wireless_volume_alert.table);
		Cursor cursor = null;

		try
		{

			// If this query throws, cursor stays null and the finally block skips the close.
			cursor = queryBuilder.query(database, wireless_volume_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new ApplicationsStatisticsKpi();
				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				ByteCounter primary = (ByteCounter) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				// Unlike the other volume alerts, getLast() is not filled here, because the table
				// holds no SIM slot.
				baseParcelableModel.getSecondary().setValue(RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);

				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("wireless_volume_alert", ex);
		}
		finally
		{

			// The null check covers the case where the query itself threw before a cursor was
			// assigned.
			if (cursor != null)
			{

				cursor.close();
			}
		}

		return alerts;
	}

	/**
	 * Maps application_volume_alert rows to ApplicationStatistics3 models. The stored package name
	 * is resolved to an ApplicationInfo held in getTertiary(). This is the only method that uses
	 * the context field.
	 */
	public ArrayList getApplicationVolumeAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(application_volume_alert.table);

		try
		{

			Cursor cursor = queryBuilder.query(database, application_volume_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new ApplicationStatistics3();
				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));

				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				ByteCounter primary = (ByteCounter) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				// The SIM slot, historical-data and notification flags for this kind are set after
				// the package lookup below.
				baseParcelableModel.getSecondary().setValue(RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);

				// Only the package name is persisted. The ApplicationInfo is rebuilt from it on
				// every load.
				String applicationPackage = cursor.getString(cursor.getColumnIndex("application_package"));

				try
				{

					// GET_META_DATA asks PackageManager to include the app's meta-data bundle in
					// the returned ApplicationInfo.
					baseParcelableModel.getTertiary().setValue(this.context.getPackageManager().getApplicationInfo(applicationPackage, PackageManager.GET_META_DATA));
				}
				catch (PackageManager.NameNotFoundException exception)
				{

					// The application is no longer installed: keep the stored package
					Log2.warning("ALERTING_DATABASE", exception.getMessage());
					// A blank ApplicationInfo is filled with the stored package in both name and
					// packageName. This means insert and update later write the same package back,
					// because they read packageName.
					ApplicationInfo applicationInfo = new ApplicationInfo();
					applicationInfo.name = applicationPackage;
					applicationInfo.packageName = applicationPackage;
					baseParcelableModel.getTertiary().setValue(applicationInfo);
				}

				baseParcelableModel.getLast().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("application_volume_alert", ex);
		}

		return alerts;
	}

	/**
	 * Returns true only when exactly one row was removed. A sequence that matches no row gives 0
	 * and false.
	 */
	public boolean deleteOutgoingCallAlert(VoiceAlertingKpi outgoingCallAlert)
	{

		// The id is passed as a bound argument, so the SQL text stays fixed for every call.
		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(outgoingCallAlert.getSequence()) };

		return (this.database.delete("outgoing_call_duration_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Removes the wireless_volume_alert row whose id equals the model's sequence; true means
	 * exactly one row was deleted.
	 */
	public boolean deleteWirelessVolumeAlert(ApplicationsStatisticsKpi wirelessVolumeAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(wirelessVolumeAlert.getSequence()) };

		return (this.database.delete("wireless_volume_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Same id-based delete against cellular_volume_alert, true only for a count of one.
	 */
	public boolean deleteCellularVolumeAlert(MobileVolumeKpi cellularVolumeAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(cellularVolumeAlert.getSequence()) };

		return (this.database.delete("cellular_volume_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Same id-based delete against application_volume_alert. The stored package is removed with
	 * the row.
	 */
	public boolean deleteApplicationVolumeAlert(ApplicationStatistics3 applicationVolumeAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(applicationVolumeAlert.getSequence()) };

		return (this.database.delete("application_volume_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Same id-based delete against no_coverage_alert, keyed on the NetstatStep's sequence.
	 */
	public boolean deleteNoCoverageAlert(NetstatStep noCoverageAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(noCoverageAlert.getSequence()) };

		return (this.database.delete("no_coverage_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Same id-based delete against roaming_volume_alert.
	 */
	public boolean deleteRoamingVolumeAlert(VolumeRoamingAlert roamingVolumeAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(roamingVolumeAlert.getSequence()) };

		return (this.database.delete("roaming_volume_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Same id-based delete against battery_alert, keyed on the BatteryStep's sequence.
	 */
	public boolean deleteBatteryAlert(BatteryStep batteryAlert)
	{

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(batteryAlert.getSequence()) };

		return (this.database.delete("battery_alert", whereClause, whereArgs) == 1);
	}

	/**
	 * Writes every column but id, which SQLite generates. On success the new id becomes the
	 * model's sequence, so a later update or delete can find the row.
	 */
	public boolean insertOutgoingCallAlert(VoiceAlertingKpi outgoingCallAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", outgoingCallAlert.getName());
		contentValues.put("creation_date", Long.valueOf(outgoingCallAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(outgoingCallAlert.getDuration()));
		// Android binds a Boolean as 1 or 0, which matches the == 1 test the get methods use when
		// reading.
		contentValues.put("is_enabled", Boolean.valueOf(outgoingCallAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(outgoingCallAlert.isAlertTriggered()));

		RatioMetric rule = (RatioMetric) outgoingCallAlert.getPrimary();
		// The rule value must be a Long at runtime, or the cast throws ClassCastException before
		// anything is written.
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getKind()));

		// The period's ordinal is stored. For example, a RulePeriod declared third is stored as 2,
		// and getOutgoingCallAlerts maps 2 back through values()[2].
		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) outgoingCallAlert.getSecondary().getValue()).ordinal()));

		contentValues.put("use_historical_data", (Boolean) outgoingCallAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) outgoingCallAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) outgoingCallAlert.getAlert().getValue());

		// SQLiteDatabase.insert returns -1 when the row could not be written, and the new row id
		// otherwise.
		long id = this.database.insert("outgoing_call_duration_alert", null, contentValues);

		if (id != -1L)
		{

			// With AUTOINCREMENT the first row in an empty table gets id 1. If that row is
			// deleted, the next insert gets 2, because ids are not reused.
			outgoingCallAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Same write pattern as insertOutgoingCallAlert, except the rule is a ByteCounter and no
	 * sim_slot_number is written, since the wireless table lacks that column.
	 */
	public boolean insertWirelessVolumeAlert(ApplicationsStatisticsKpi wirelessVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", wirelessVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(wirelessVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(wirelessVolumeAlert.getDuration()));
		contentValues.put("is_enabled", Boolean.valueOf(wirelessVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(wirelessVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) wirelessVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) wirelessVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) wirelessVolumeAlert.getAdditional().getValue());
		contentValues.put("show_notification", (Boolean) wirelessVolumeAlert.getAlert().getValue());

		long id = this.database.insert("wireless_volume_alert", null, contentValues);

		if (id != -1L)
		{

			wirelessVolumeAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Writes a MobileVolumeKpi into cellular_volume_alert with a ByteCounter rule, the period
	 * ordinal and the SIM slot. On success the generated id becomes its sequence.
	 */
	public boolean insertCellularVolumeAlert(MobileVolumeKpi cellularVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", cellularVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(cellularVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(cellularVolumeAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(cellularVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(cellularVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) cellularVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) cellularVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) cellularVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) cellularVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) cellularVolumeAlert.getAlert().getValue());

		long id = this.database.insert("cellular_volume_alert", null, contentValues);

		if (id != -1L)
		{

			cellularVolumeAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Writes an ApplicationStatistics3. The tertiary value must be an ApplicationInfo, because
	 * only its packageName is stored.
	 */
	public boolean insertApplicationVolumeAlert(ApplicationStatistics3 applicationVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", applicationVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(applicationVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(applicationVolumeAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(applicationVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(applicationVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) applicationVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) applicationVolumeAlert.getSecondary().getValue()).ordinal()));
		// For a model built by the fallback in getApplicationVolumeAlerts, packageName still holds
		// the stored package, so the same value is written again.
		contentValues.put("application_package", ((ApplicationInfo) applicationVolumeAlert.getTertiary().getValue()).packageName);

		contentValues.put("use_historical_data", (Boolean) applicationVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) applicationVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) applicationVolumeAlert.getAlert().getValue());

		long id = this.database.insert("application_volume_alert", null, contentValues);

		if (id != -1L)
		{

			applicationVolumeAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Writes a NetstatStep into no_coverage_alert. This kind stores a RatioMetric rule and a SIM
	 * slot but has no period or historical-data column.
	 */
	public boolean insertNoCoverageAlert(NetstatStep noCoverageAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", noCoverageAlert.getName());
		contentValues.put("creation_date", Long.valueOf(noCoverageAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(noCoverageAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(noCoverageAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(noCoverageAlert.isAlertTriggered()));

		RatioMetric rule = (RatioMetric) noCoverageAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getKind()));
		contentValues.put("show_notification", (Boolean) noCoverageAlert.getAlert().getValue());
		contentValues.put("sim_slot_number", (Integer) noCoverageAlert.getLast().getValue());

		long id = this.database.insert("no_coverage_alert", null, contentValues);

		if (id != -1L)
		{

			noCoverageAlert.setSequence(id);
			return true;
		}

		return false;
	}

	/**
	 * Writes a VolumeRoamingAlert with a ByteCounter rule, period ordinal, historical flag, SIM
	 * slot and notification flag.
	 */
	public boolean insertRoamingVolumeAlert(VolumeRoamingAlert roamingVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", roamingVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(roamingVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(roamingVolumeAlert.getDuration()));
		contentValues.put("is_enabled", Boolean.valueOf(roamingVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(roamingVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) roamingVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));
		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) roamingVolumeAlert.getSecondary().getValue()).ordinal()));

		contentValues.put("use_historical_data", (Boolean) roamingVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) roamingVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) roamingVolumeAlert.getAlert().getValue());

		long id = this.database.insert("roaming_volume_alert", null, contentValues);

		if (id != -1L)
		{

			roamingVolumeAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Writes a BatteryStep. Its rule is a single Double taken from a RatioData primary, with no
	 * unit, period or SIM slot.
	 */
	public boolean insertBatteryAlert(BatteryStep batteryAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", batteryAlert.getName());
		contentValues.put("creation_date", Long.valueOf(batteryAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(batteryAlert.getDuration()));
		contentValues.put("is_enabled", Boolean.valueOf(batteryAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(batteryAlert.isAlertTriggered()));

		// The column is declared INTEGER, so SQLite stores 20.0 as integer 20 but keeps 15.5 as a
		// real. getBatteryAlerts reads either back with getDouble, as 20.0 or 15.5.
		contentValues.put("rule_value", (Double) ((RatioData) batteryAlert.getPrimary()).getValue());
		contentValues.put("use_historical_data", (Boolean) batteryAlert.getAdditional().getValue());
		contentValues.put("show_notification", (Boolean) batteryAlert.getAlert().getValue());

		long id = this.database.insert("battery_alert", null, contentValues);

		if (id != -1L)
		{

			batteryAlert.setSequence(id);

			return true;
		}

		return false;
	}

	/**
	 * Loads every battery_alert row as a BatteryStep. Only the shared columns, the Double rule
	 * value and two flags are read.
	 */
	public ArrayList getBatteryAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(battery_alert.table);

		try
		{

			Cursor cursor = queryBuilder.query(database, battery_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new BatteryStep();

				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				((RatioData) baseParcelableModel.getPrimary()).setValue(cursor.getDouble(cursor.getColumnIndex("rule_value")));
				// The historical-data and notification flags use the same 1-means-true rule as the
				// other tables.
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("battery_alert", ex);
		}

		return alerts;
	}

	/**
	 * Overwrites every column of the row whose id equals the model's sequence, including
	 * creation_date, which is taken from the model. The model's sequence must come from a prior
	 * insert or get.
	 */
	public boolean updateOutgoingCallAlert(VoiceAlertingKpi outgoingCallAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", outgoingCallAlert.getName());
		contentValues.put("creation_date", Long.valueOf(outgoingCallAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(outgoingCallAlert.getDuration()));
		contentValues.put("is_enabled", Boolean.valueOf(outgoingCallAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(outgoingCallAlert.isAlertTriggered()));

		RatioMetric rule = (RatioMetric) outgoingCallAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getKind()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) outgoingCallAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) outgoingCallAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) outgoingCallAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) outgoingCallAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(outgoingCallAlert.getSequence()) };

		// update returns the number of rows changed. Since id is the primary key this is 0 or 1,
		// and only 1 yields true.
		return (this.database.update("outgoing_call_duration_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the wireless_volume_alert row matching the sequence. There is no sim_slot_number
	 * put here, matching that table's schema.
	 */
	public boolean updateWirelessVolumeAlert(ApplicationsStatisticsKpi wirelessVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", wirelessVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(wirelessVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(wirelessVolumeAlert.getDuration()));
		contentValues.put("is_enabled", Boolean.valueOf(wirelessVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(wirelessVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) wirelessVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) wirelessVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) wirelessVolumeAlert.getAdditional().getValue());
		contentValues.put("show_notification", (Boolean) wirelessVolumeAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(wirelessVolumeAlert.getSequence()) };

		return (this.database.update("wireless_volume_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the cellular_volume_alert row matching the sequence with the same fields
	 * insertCellularVolumeAlert writes.
	 */
	public boolean updateCellularVolumeAlert(MobileVolumeKpi cellularVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", cellularVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(cellularVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(cellularVolumeAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(cellularVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(cellularVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) cellularVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) cellularVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) cellularVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) cellularVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) cellularVolumeAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(cellularVolumeAlert.getSequence()) };

		return (this.database.update("cellular_volume_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the application_volume_alert row. The tertiary value must be an ApplicationInfo,
	 * whose packageName replaces the stored package.
	 */
	public boolean updateApplicationVolumeAlert(ApplicationStatistics3 applicationVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", applicationVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(applicationVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(applicationVolumeAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(applicationVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(applicationVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) applicationVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) applicationVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("application_package", ((ApplicationInfo) applicationVolumeAlert.getTertiary().getValue()).packageName);

		contentValues.put("use_historical_data", (Boolean) applicationVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) applicationVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) applicationVolumeAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(applicationVolumeAlert.getSequence()) };

		return (this.database.update("application_volume_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the no_coverage_alert row with its RatioMetric rule, notification flag and SIM
	 * slot. There is no period or historical column for this kind.
	 */
	public boolean updateNoCoverageAlert(NetstatStep noCoverageAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", noCoverageAlert.getName());
		contentValues.put("creation_date", Long.valueOf(noCoverageAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(noCoverageAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(noCoverageAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(noCoverageAlert.isAlertTriggered()));

		RatioMetric rule = (RatioMetric) noCoverageAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getKind()));
		contentValues.put("show_notification", (Boolean) noCoverageAlert.getAlert().getValue());
		contentValues.put("sim_slot_number", (Integer) noCoverageAlert.getLast().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(noCoverageAlert.getSequence()) };

		return (this.database.update("no_coverage_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the roaming_volume_alert row matching the sequence, using the same columns
	 * insertRoamingVolumeAlert writes.
	 */
	public boolean updateRoamingVolumeAlert(VolumeRoamingAlert roamingVolumeAlert)
	{

		ContentValues contentValues = new ContentValues();

		contentValues.put("name", roamingVolumeAlert.getName());
		contentValues.put("creation_date", Long.valueOf(roamingVolumeAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(roamingVolumeAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(roamingVolumeAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(roamingVolumeAlert.isAlertTriggered()));

		ByteCounter rule = (ByteCounter) roamingVolumeAlert.getPrimary();
		contentValues.put("rule_value", (Long) rule.getValue());
		contentValues.put("rule_unit", Integer.valueOf(rule.getCount()));

		contentValues.put("rule_period", Integer.valueOf(((RulePeriod) roamingVolumeAlert.getSecondary().getValue()).ordinal()));
		contentValues.put("use_historical_data", (Boolean) roamingVolumeAlert.getAdditional().getValue());
		contentValues.put("sim_slot_number", (Integer) roamingVolumeAlert.getLast().getValue());
		contentValues.put("show_notification", (Boolean) roamingVolumeAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(roamingVolumeAlert.getSequence()) };

		return (this.database.update("roaming_volume_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Rewrites the battery_alert row. rule_value is bound as a Double, so the INTEGER-column
	 * behaviour described for insertBatteryAlert applies here too.
	 */
	public boolean updateBatteryAlert(BatteryStep batteryAlert)
	{

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", batteryAlert.getName());
		contentValues.put("creation_date", Long.valueOf(batteryAlert.getTimestamp()));
		contentValues.put("last_triggered_date", Long.valueOf(batteryAlert.getDuration()));

		contentValues.put("is_enabled", Boolean.valueOf(batteryAlert.isEnabled()));
		contentValues.put("can_show", Boolean.valueOf(batteryAlert.isAlertTriggered()));

		contentValues.put("rule_value", (Double) ((RatioData) batteryAlert.getPrimary()).getValue());

		contentValues.put("use_historical_data", (Boolean) batteryAlert.getAdditional().getValue());
		contentValues.put("show_notification", (Boolean) batteryAlert.getAlert().getValue());

		String whereClause = "id == ?";
		String[] whereArgs = new String[] { String.valueOf(batteryAlert.getSequence()) };

		return (this.database.update("battery_alert", contentValues, whereClause, whereArgs) == 1);
	}

	/**
	 * Builds one MobileVolumeKpi per cellular_volume_alert row, with a ByteCounter rule, period,
	 * SIM slot and flags. Rows read before an IllegalStateException are still returned.
	 */
	public ArrayList getCellularVolumeAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(cellular_volume_alert.table);

		try
		{

			Cursor cursor = queryBuilder.query(database, cellular_volume_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new MobileVolumeKpi();
				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				ByteCounter primary = (ByteCounter) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setCount(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				baseParcelableModel.getSecondary().setValue(RulePeriod.values()[cursor.getInt(cursor.getColumnIndex("rule_period"))]);

				baseParcelableModel.getLast().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
				baseParcelableModel.getAdditional().setValue(cursor.getInt(cursor.getColumnIndex("use_historical_data")) == 1);
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("cellular_volume_alert", ex);
		}

		return alerts;
	}

	/**
	 * Builds one NetstatStep per no_coverage_alert row. Only the RatioMetric rule, SIM slot and
	 * notification flag are read past the shared columns.
	 */
	public ArrayList getNoCoverageAlerts()
	{

		ArrayList alerts = new ArrayList(4);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(no_coverage_alert.table);

		try
		{

			Cursor cursor = queryBuilder.query(database, no_coverage_alert.columns, null, null, null, null, null);

			while (cursor.moveToNext())
			{

				BaseParcelableModel baseParcelableModel = new NetstatStep();
				baseParcelableModel.setSequence(cursor.getLong(cursor.getColumnIndex("id")));
				baseParcelableModel.setName(cursor.getString(cursor.getColumnIndex("name")));
				baseParcelableModel.setTimestamp(cursor.getLong(cursor.getColumnIndex("creation_date")));
				baseParcelableModel.setDuration(cursor.getLong(cursor.getColumnIndex("last_triggered_date")));
				baseParcelableModel.setEnabled(cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1);
				baseParcelableModel.setVisible(cursor.getInt(cursor.getColumnIndex("can_show")) == 1);

				RatioMetric primary = (RatioMetric) baseParcelableModel.getPrimary();
				primary.setValue(cursor.getLong(cursor.getColumnIndex("rule_value")));
				primary.setKind(cursor.getInt(cursor.getColumnIndex("rule_unit")));

				baseParcelableModel.getLast().setValue(cursor.getInt(cursor.getColumnIndex("sim_slot_number")));
				baseParcelableModel.getAlert().setValue(cursor.getInt(cursor.getColumnIndex("show_notification")) == 1);
				alerts.add(baseParcelableModel);
			}

			cursor.close();
		}
		catch (IllegalStateException ex)
		{

			logInvalidTable("no_coverage_alert", ex);
		}

		return alerts;
	}

	/**
	 * Holds the table name and the query projection for one table. The class is never
	 * instantiated. Each name in columns must exist in the CREATE TABLE below, or the query fails.
	 */
	private abstract static class application_volume_alert
	{
		static final String table = "application_volume_alert";

		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "application_package", "use_historical_data", "sim_slot_number", "show_notification" };
	}

	/**
	 * Projection for battery_alert, limited to the nine columns that table defines.
	 */
	private abstract static class battery_alert
	{
		static final String table = "battery_alert";
		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "use_historical_data", "show_notification" };
	}

	/**
	 * Projection for cellular_volume_alert. The order differs from the CREATE TABLE, which is
	 * harmless because columns are read by name.
	 */
	private abstract static class cellular_volume_alert
	{
		static final String table = "cellular_volume_alert";

		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
	}

	/**
	 * Projection for no_coverage_alert, with no rule_period or use_historical_data.
	 */
	private abstract static class no_coverage_alert
	{
		static final String table = "no_coverage_alert";
		static final String[] columns = { "id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "show_notification", "sim_slot_number" };
	}

	/**
	 * Projection for outgoing_call_duration_alert, covering all twelve columns of its table.
	 */
	private abstract static class outgoing_call_duration_alert
	{
		static final String table = "outgoing_call_duration_alert";

		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
	}

	/**
	 * Projection for roaming_volume_alert, covering all twelve columns of its table.
	 */
	private abstract static class roaming_volume_alert
	{
		static final String table = "roaming_volume_alert";

		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification", "sim_slot_number" };
	}

	/**
	 * Owns the schema. SQLiteOpenHelper calls onCreate when the file has no tables yet, and
	 * onUpgrade when the stored version is lower than the one passed to super.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper
	{
		@Override
		public void onCreate(SQLiteDatabase db)
		{

			// Every table shares id, name, the two dates and the two flags. Each one adds only the
			// rule columns its kind needs.
			String createTable = "CREATE TABLE application_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,application_package TEXT,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			createTable = "CREATE TABLE battery_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,use_historical_data INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			createTable = "CREATE TABLE cellular_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			createTable = "CREATE TABLE no_coverage_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,sim_slot_number INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			createTable = "CREATE TABLE outgoing_call_duration_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			createTable = "CREATE TABLE roaming_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,sim_slot_number INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);

			// This table has no sim_slot_number, which is why the wireless methods never read or
			// write a SIM slot.
			createTable = "CREATE TABLE wireless_volume_alert (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,creation_date INTEGER,last_triggered_date INTEGER,is_enabled INTEGER,can_show INTEGER,rule_value INTEGER,rule_unit INTEGER,rule_period INTEGER,use_historical_data INTEGER,show_notification INTEGER)";

			db.execSQL(createTable);
		}

		/**
		 * Drops all seven tables whatever the old version was, so every stored alert is lost when
		 * the version rises.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

			db.execSQL("DROP TABLE IF EXISTS application_volume_alert");

			db.execSQL("DROP TABLE IF EXISTS battery_alert");

			db.execSQL("DROP TABLE IF EXISTS cellular_volume_alert");

			db.execSQL("DROP TABLE IF EXISTS no_coverage_alert");

			db.execSQL("DROP TABLE IF EXISTS outgoing_call_duration_alert");

			db.execSQL("DROP TABLE IF EXISTS roaming_volume_alert");

			db.execSQL("DROP TABLE IF EXISTS wireless_volume_alert");

			// Recreating through onCreate keeps the upgraded schema identical to a fresh install.
			onCreate(db);
		}

		/**
		 * The file name and version 2 are fixed. Raising the version triggers onUpgrade on the
		 * next open.
		 */
		private DatabaseHelper(Context context)
		{

			super(context, "AlertingDatabase.db", null, 2);
		}
	}

	private abstract static class wireless_volume_alert
	{
		static final String table = "wireless_volume_alert";

		static final String[] columns = { 
											"id", "name", "creation_date", "last_triggered_date", "is_enabled", "can_show", "rule_value", "rule_unit", "rule_period", "use_historical_data", "show_notification" };
	}

	/**
	 * Closes the helper and the database it opened, then opens the database again and keeps the
	 * new handle in the database field.
	 */
	@Override
	public void refresh()
	{

		// Every method reads this.database when called, so all later calls use the reopened
		// handle. A cursor obtained from the old handle must not be used after this.
		this.dbHelper.close();
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Opens the database immediately. On the first open this may run onCreate or onUpgrade, so the
	 * constructor can take as long as the schema work does.
	 */
	public AlertDatabase(Context context)
	{

		this.dbHelper = new DatabaseHelper(context);
		this.database = this.dbHelper.getWritableDatabase();
		// Stored last because only getApplicationVolumeAlerts uses it, well after construction.
		this.context = context;
	}
}
