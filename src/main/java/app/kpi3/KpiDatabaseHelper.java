/*
 * Stores KPI objects in an encrypted SQLite database through an OrmLite helper, and builds or
 * upgrades the table schema that holds them. The constructor reads the table configurations from a
 * raw resource once. onCreate, onUpgrade, createTablesIfNotExist, clearAllTables and several
 * migration steps all walk that list. An upgrade from below 17 drops and recreates every table;
 * any other upgrade first creates missing tables and then runs a fixed chain of steps that add
 * columns with ALTER TABLE. deleteKpi and updateKpi read each foreign field of a KPI by reflection
 * and delete or update the referenced object through a cached DAO before handling the KPI itself.
 */
package app.kpi3;

import com.v3d.android.library.orm.sqlcipher.android.apptools.OrmLiteHelperBase;
import android.content.Context;
import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import util.log.Log2;

/**
 * Database helper with specific methods to handle KPI's data.
 */
public class KpiDatabaseHelper extends OrmLiteHelperBase {

    /**
     * Tag passed to every Log2 call in this helper.
     */
    private static final String LOG_TAG = "V3D-EQ-DB";
    /**
     * The type strings carry spaces on both sides, so they can be dropped into the "ALTER TABLE %s
     * ADD COLUMN %s %s" template without harm. For example, it yields "ALTER TABLE radio_kpipart
     * ADD COLUMN radio_nr_tac  INTEGER ", which SQLite accepts.
     */
    private static final String DATA_TYPE_INTEGER = " INTEGER ";
    private static final String DATA_TYPE_VARCHAR = " VARCHAR ";
    private static final String DATA_TYPE_FLOAT = " FLOAT ";
    private static final String DATA_TYPE_BOOLEAN = " BOOLEAN ";
    /**
     * Maps a data class to its Dao and is filled lazily by getDao. Each class therefore gets one
     * DAO per helper instance, and later calls reuse it.
     */
    private final HashMap daoCache;
    /**
     * Filled once in the constructor from the raw config resource. If parsing fails it is an empty
     * list, and then onCreate creates no tables, findTableConfig returns null and the per-config
     * migration loops do nothing.
     */
    private final List<DatabaseTableConfig<?>> tableConfigs;

    public KpiDatabaseHelper(Context context) {
        // The database file is "kpis.db", with no cursor factory. The literal 64100 is passed
        // where the base helper takes the version, and the same literal is logged as the current
        // version in addLatestColumns. The config resource id is looked up by name at run time.
        // The passphrase and the last argument come from EncryptedDatabaseHelper and
        // DatabaseVersionProvider.
        super(context, "kpis.db", null, 64100,
                context.getResources().getIdentifier("ormlite_config_kpis", "raw", context.getPackageName()),
                EncryptedDatabaseHelper.getPassphrase(), Integer.valueOf(DatabaseVersionProvider.getVersion(context)));
        daoCache = new HashMap();
        // Set after the super constructor returns. Every later method reads this list and none
        // writes it again.
        tableConfigs = loadTableConfigs(context);
    }

    /**
     * Runs when oldVersion is below 281 and adds the same three device_kpipart columns as
     * migrateTo9_1_1_0. For oldVersion 265 both steps run: the earlier one adds the columns, and
     * this one finds them through hasColumn and issues no ALTER TABLE.
     */
    private void migrateTo9_1_2_3(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 281) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_2_3");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_opt_in", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_multi_app", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_cluster_id_error", " VARCHAR ");
        }
    }

    /**
     * Has no version check, so it runs on every upgrade from version 17 or above. It relies on
     * addColumnIfMissing, so each call alters a table only when the column is absent, and running
     * it again is harmless. A named table must already exist: a missing table gives hasColumn no
     * rows, and the ALTER TABLE then fails and surfaces as onUpgrade's RuntimeException.
     */
    private void addLatestColumns(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        Log2.debug(LOG_TAG, "updateTablesAddColumns Last version: " + oldVersion + ", Current version: " + 64100);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_band_label", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_rsrp", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_rsrq", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ss_sinr", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ci", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_ci", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24G_free_channel", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24Ghz_best_channel", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24Ghz_best_signal_margin", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "network_kpipart", "network_5g_time_value", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_subscription_id", DATA_TYPE_INTEGER);
        // Each KPI table is listed by name here, where migrateTo9_1_0_4 and later steps derive the
        // tables from tableConfigs.
        addColumnIfMissing(sqLiteDatabase, "eqkpibase", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "eqkpibasefull", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "application_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "appstats_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "boot_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "comlink_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "connection_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "coverage_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "data_app_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "ftp_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "http_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "isho_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "mail_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "mms_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "netstat_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "ping_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "sms_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "tbm_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "ticket_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "video_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "voice_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "web_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "kpibase_advertising_id", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_state", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_first_name", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_last_name", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_mail", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "scoring_wifi_beacon", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_wifi_beacon", DATA_TYPE_INTEGER);
        // The beacon_kpipart table is expected to exist already, normally from
        // createTablesIfNotExist at the start of onUpgrade. If that step created the table with
        // these columns, each check finds them and nothing is altered.
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_part_id", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_timestamp", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_information_elements_available", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ssid", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_station_count", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_channel_utilization", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_basic_rate", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_supported_rate", DATA_TYPE_INTEGER);
        // SQLite gives a BOOLEAN column NUMERIC affinity, so these flags are stored as numbers.
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_802_11k", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_802_11v", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_maximum_supported_channel_width", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_mcs", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_primary_channel", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_secondary_channel_offset", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_short_gi_20_mhz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ht_short_gi_40_mhz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_maximum_supported_channel_width", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_rx_mcs", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_tx_mcs", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_su_beamformer_capable", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_mu_beamformer_capable", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_width", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_center_segment_0", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_channel_center_segment_1", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_short_gi_80_mhz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_short_gi_160_mhz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_40_mhz_in_2_4_ghz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_40_80_mhz_in_5_ghz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_160_mhz_in_5_ghz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_supported_160_mhz_in_5_ghz", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_rx_mcs_80", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_tx_mcs_80", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_rx_mcs_160", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_tx_mcs_160", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_su_beamformer_capable", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_he_mu_beamformer_capable", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_spatial_streams_rx", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_spatial_streams_tx", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_lower_channel_used", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_upper_channel_used", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_wps_version", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_device_name", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_model_name", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_model_number", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_manufacturer", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_capabilities", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_is_passpoint_network", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_is_802_11mc_responder", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_frequency", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_frequency_band", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_minimum_frequency", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_maximum_frequency", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_center_frequency_0", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_vht_center_frequency_1", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11b", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11g", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11n", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11ac", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "beacon_kpipart", "beacon_ieee_802_11ax", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_hidden_ssid", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_security_12", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_gateway_address", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_rx_phy_speed", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_tx_phy_speed", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_maximum_rx_phy_speed", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_maximum_tx_phy_speed", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_rx_performance_rate", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_tx_performance_rate", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_neighbor_count", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_standard", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_signal_strength_loss", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_local_signal_quality_loss", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_tac", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_rsrp", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_rsrq", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_csi_sinr", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_pci", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_nr_arfcn", DATA_TYPE_INTEGER);
        // The column on shooter_kpi is added as a plain INTEGER with no REFERENCES clause, so
        // SQLite links it to no table. The netstat column in migrateTo9_0_0_0 is the one step that
        // declares a reference.
        addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_udp_kpipart", DATA_TYPE_INTEGER);
        // The shooter_udp_kpipart columns are added after its linking column on shooter_kpi, but
        // each ALTER TABLE stands alone, so the order among them does not matter.
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_servers", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_used_servers", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_number_of_selected_servers", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_throughput_max", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_max_theoretical_throughput", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_multi_server_list", DATA_TYPE_VARCHAR);
        addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_agent_average_throughput", DATA_TYPE_FLOAT);
        addColumnIfMissing(sqLiteDatabase, "shooter_udp_kpipart", "shooter_udp_max_throughput_reached", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_center_channel", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_2_4g_compatible", DATA_TYPE_BOOLEAN);
        addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_6g_compatible", DATA_TYPE_BOOLEAN);
        // The last additions go to battery_kpipart and follow the same rule: they run only when
        // hasColumn reports the column missing.
        addColumnIfMissing(sqLiteDatabase, "battery_kpipart", "battery_standby_bucket", DATA_TYPE_INTEGER);
        addColumnIfMissing(sqLiteDatabase, "battery_kpipart", "battery_saving_mode", DATA_TYPE_BOOLEAN);
    }

    /**
     * Looks up a declared field in the class or, failing that, in its superclasses.
     */
    private Field findDeclaredField(Class cls, String fieldName) {
        // getDeclaredField sees private fields but only on the exact class. When it throws, the
        // method retries on the superclass. For a field declared in a base KPI class, the lookup
        // on the concrete class fails and the recursion finds the field one or more levels up.
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            // Object's superclass is null, so the walk ends there and the method returns null
            // instead of recursing forever.
            if (cls.getSuperclass() != null) {
                return findDeclaredField(cls.getSuperclass(), fieldName);
            }
            return null;
        }
    }

    /**
     * Guarded by latestVersion below 240, which is the oldVersion from onUpgrade under another
     * name. The five columns are added only if missing.
     */
    private void migrateTo9_0_0_0(SQLiteDatabase sqLiteDatabase, int latestVersion) {
        if (latestVersion < 240) {
            Log2.debug(LOG_TAG, "migrate database from " + latestVersion + " to 9.0.0.0");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_start", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_end", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_change_number", " INTEGER ");
            // The percentile column is declared BLOB, unlike the numeric and text columns
            // elsewhere.
            addColumnIfMissing(sqLiteDatabase, "video_kpipart", "video_quality_percentile", " BLOB ");
            // The type string carries a REFERENCES clause with ON DELETE CASCADE. When SQLite
            // foreign-key enforcement is on, deleting a radio_kpipart row then deletes the
            // netstat_kpipart rows whose kpibase_radio_cov points to it.
            addColumnIfMissing(sqLiteDatabase, "netstat_kpipart", "kpibase_radio_cov", " INTEGER references radio_kpipart (radio_part_id) on delete cascade");
        }
    }

    /**
     * Loads all table configurations once from the raw config resource.
     */
    private List<DatabaseTableConfig<?>> loadTableConfigs(Context context) {
        // openConfigStream is called outside the try, so a missing resource escapes the
        // constructor as an exception instead of giving an empty list.
        InputStream stream = openConfigStream(context,
                context.getResources().getIdentifier("ormlite_config_kpis", "raw", context.getPackageName()));
        try {
            // OrmLite's loader parses the text config into table configs, one per data class, each
            // with its field configs. The reader is buffered with 4096 characters.
            return DatabaseTableConfigLoader.loadDatabaseConfigFromReader(new BufferedReader(new InputStreamReader(stream), 4096));
        } catch (Exception e) {
            // Any parse failure becomes an empty list, so the helper still constructs but manages
            // no tables.
            return new ArrayList<DatabaseTableConfig<?>>();
        } finally {
            try {
                // Runs on success and on failure. An IOException from close is ignored, since the
                // result has already been decided.
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Runs for oldVersion below 241 and adds four shooter_kpipart columns if missing.
     */
    private void migrateTo9_0_0_12(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 241) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9.0.0.12");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_jitter_buffer_underun", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_jitter_buffer_overflow", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_process_identifier", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_mean_opinion_score", " FLOAT ");
        }
    }

    /**
     * Takes no database and changes nothing. For oldVersion 22 or below it only writes a debug
     * line.
     */
    private void migrateOldTo23(int oldVersion) {
        if (oldVersion <= 22) {
            Log2.debug(LOG_TAG, "migrateDatabase old to 23");
        }
    }

    /**
     * Uses addColumn, not addColumnIfMissing, so it depends on the exact-version check. A
     * version-17 table that already had kpibase_event_id would make ALTER TABLE fail with a
     * duplicate-column error, and onUpgrade would rethrow that as a RuntimeException.
     */
    private void migrateFrom17To18(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion == 17) {
            Log2.debug(LOG_TAG, "migrateDatabaseFrom17to18");
            addColumn(sqLiteDatabase, "application_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "boot_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "comlink_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "connection_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "coverage_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "data_app_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "data_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "eqapplicationvolumekpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "eqkpibase", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "eqkpibasefull", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "ftp_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "http_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "isho_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "mail_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "mms_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "netstat_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "ping_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "sms_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "tbm_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "ticket_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "video_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "voice_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            addColumn(sqLiteDatabase, "web_kpi", "kpibase_event_id", DATA_TYPE_INTEGER);
            // Existing video_kpipart rows get the default '0' for the new flag instead of NULL.
            addColumnWithDefault(sqLiteDatabase, "video_kpipart", "video_ad_played", DATA_TYPE_BOOLEAN, "0");
            // Must run after tbm_kpi gains kpibase_event_id a few lines above. For each tbm_kpi
            // row, the correlated subquery copies tbm_event from the tbm_kpipart row whose
            // tbm_part_id equals the row's tbm_kpipart value. A row with no match gets NULL.
            sqLiteDatabase.execSQL("UPDATE tbm_kpi SET kpibase_event_id = (SELECT tbm_event FROM tbm_kpipart WHERE tbm_part_id = tbm_kpi.tbm_kpipart)");
        }
    }

    /**
     * Runs for oldVersion below 242 and adds the radio_telephony_network column if missing.
     */
    private void migrateTo9_0_0_17(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 242) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9.0.0.17");
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_telephony_network", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Runs for oldVersion below 250. At exactly 250 it is skipped, because the test is strict.
     */
    private void migrateTo9_0_1_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 250) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9.0.1.0");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_type_allocation_code", " VARCHAR ");
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_internet_service_provider", " VARCHAR ");
        }
    }

    /**
     * Alters the table without checking first, so the caller must know the column is absent.
     * Table, column and type go into the SQL unquoted. Passing the default locale changes nothing,
     * because the template has only %s slots.
     */
    private void addColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName, String columnType) {
        Log2.info(LOG_TAG, "Add column " + columnName + " to table " + tableName);
        sqLiteDatabase.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD COLUMN %s %s", new Object[]{tableName, columnName, columnType}));
    }

    /**
     * Runs for oldVersion below 260 and adds one shooter column and three screen columns to
     * device_kpipart if missing.
     */
    private void migrateTo9_1_0_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 260) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_0_0");
            addColumnIfMissing(sqLiteDatabase, "shooter_kpipart", "shooter_mscore_module", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_height", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_width", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_screen_density", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Like addColumn, but it appends a DEFAULT clause that fills existing rows. The value is put
     * between single quotes without escaping, so it must not contain a quote character. The "0"
     * flag and timezone IDs passed here satisfy this.
     */
    private void addColumnWithDefault(SQLiteDatabase sqLiteDatabase, String tableName, String columnName, String columnType, String defaultValue) {
        Log2.info(LOG_TAG, "Add column " + columnName + " to table " + tableName + " with default value " + defaultValue);
        sqLiteDatabase.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD COLUMN %s %s default '%s'", new Object[]{tableName, columnName, columnType, defaultValue}));
    }

    /**
     * Runs for oldVersion below 261. Instead of naming tables, it adds kpibase_group_id to every
     * configured table whose data class is EQKpiBase or a subclass of it. Part tables whose
     * classes do not extend EQKpiBase are skipped.
     */
    private void migrateTo9_1_0_4(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 261) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_0_4");
            for (DatabaseTableConfig next : tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(next.getDataClass())) {
                    addColumnIfMissing(sqLiteDatabase, next.getTableName(), "kpibase_group_id", " INTEGER ");
                }
            }
        }
    }

    private boolean hasColumn(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("PRAGMA table_info(" + tableName + ");", null);
            // A table that does not exist gives zero rows, so the method falls through and returns
            // false.
            if (!(cursor == null || cursor.getCount() <= 0)) {
                // Moves to the first row before the do-while, so the first row is checked before
                // moveToNext. The loop ends when moveToNext returns false after the last row.
                cursor.moveToFirst();
                do {
                    // The comparison ignores case, because SQLite column names are
                    // case-insensitive. Looking for "Device_Mail" therefore matches an existing
                    // device_mail column.
                    if (columnName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                        return true;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs after the early return as well, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the total number of rows deleted. The count sums the deletes of the KPI's foreign
     * objects and then the KPI's own delete. For example, two foreign parts that are present and
     * deleted, plus the KPI, give 1 + 1 + 1 = 3. The walk goes one level deep: a foreign object's
     * own foreign fields are not followed.
     */
    private int deleteKpiAndForeignKpis(EQKpiInterface kpi) {
        Log2.debug(LOG_TAG, "Delete KPI : " + kpi);
        DatabaseTableConfig tableConfig = findTableConfig(kpi.getClass());
        // findTableConfig matches the exact runtime class. An instance of a class that has no
        // entry of its own in the config returns 0 and deletes nothing.
        if (tableConfig == null) {
            return 0;
        }
        int i = 0;
        for (DatabaseFieldConfig databaseFieldConfig : (List<DatabaseFieldConfig>) tableConfig.getFieldConfigs()) {
            // Only fields flagged foreign in the loaded config are followed. The value comes from
            // the Java field of the same name, read through getForeignKpi.
            if (databaseFieldConfig.isForeign()) {
                String fieldName = databaseFieldConfig.getFieldName();
                EQKpiInterface foreignKpi = getForeignKpi(kpi, fieldName);
                if (foreignKpi != null) {
                    try {
                        Dao foreignDao = getDao(foreignKpi.getClass());
                        if (foreignDao != null) {
                            // Each foreign delete stands alone. A failure is logged, and the loop
                            // goes on with the next field.
                            i += foreignDao.delete(foreignKpi);
                        }
                    } catch (Exception e) {
                        Log2.error(LOG_TAG, "Failed to delete object " + foreignKpi + "(" + e + ")");
                    }
                } else {
                    // Reached when the field is null, missing, or not a KPI. The KPI itself is
                    // still deleted below.
                    Log2.error(LOG_TAG, "Failed to delete foreign " + fieldName);
                }
            }
        }
        try {
            Dao dao = getDao(kpi.getClass());
            if (dao != null) {
                // The KPI's own row is deleted last, after all its foreign objects have been
                // processed.
                i += dao.delete(kpi);
            }
        } catch (Exception e) {
            // A failure here keeps the count of foreign rows already deleted, so the method can
            // return a non-zero count even though the KPI row remains.
            Log2.warning(LOG_TAG, "Can't delete " + kpi);
        }
        return i;
    }

    /**
     * Runs for oldVersion below 270 and adds the three device_kpipart columns that
     * migrateTo9_1_2_3 also adds later in the chain.
     */
    private void migrateTo9_1_1_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 270) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_1_0");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_opt_in", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_multi_app", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_cluster_id_error", " VARCHAR ");
        }
    }

    /**
     * Runs for oldVersion below 280 and adds SIM slot and preference columns to device_kpipart and
     * sim_kpipart if missing.
     */
    private void migrateTo9_1_2_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 280) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_2_0");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_number_of_sim_slot", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "device_kpipart", "device_permissions", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_slot_number", " INTEGER ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_data", " BOOLEAN ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_voice", " BOOLEAN ");
            addColumnIfMissing(sqLiteDatabase, "sim_kpipart", "sim_user_preference_message", " BOOLEAN ");
        }
    }

    /**
     * Runs for oldVersion below 290. migrateRadioSourceBelow300 adds the same column.
     */
    private void migrateTo9_1_6_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 290) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_6_0");
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_source", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Covers oldVersion 290 to 299, which the previous step skips. For lower versions both steps
     * run, and this one finds radio_source present and issues nothing.
     */
    private void migrateRadioSourceBelow300(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 300) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_1_6_0");
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_source", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Runs only for exactly 17 or 18 and uses addColumn, so it needs http_type to be absent.
     * migrateFrom19To20 covers 19.
     */
    private void migrateFrom18To19(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion == 17 || oldVersion == 18) {
            Log2.debug(LOG_TAG, "migrateDatabase18to19");
            addColumn(sqLiteDatabase, "http_kpipart", "http_type", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Android's openRawResource throws Resources.NotFoundException for an unknown id, such as the
     * 0 that getIdentifier returns when the name is missing. The null check adds an
     * IllegalStateException for a null stream.
     */
    private InputStream openConfigStream(Context context, int resId) {
        InputStream stream = context.getResources().openRawResource(resId);
        if (stream != null) {
            return stream;
        }
        throw new IllegalStateException("Could not find object config file with id " + resId);
    }

    /**
     * Runs for oldVersion below 320. It adds kpibase_device_information to every EQKpiBase-derived
     * table from the config, then fixed radio, wifi, shooter and scoring columns.
     */
    private void migrateTo9_3_0_0(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 320) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_3_0_0");
            for (DatabaseTableConfig next : tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(next.getDataClass())) {
                    addColumnIfMissing(sqLiteDatabase, next.getTableName(), "kpibase_device_information", " INTEGER ");
                }
            }
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_timing_advance", DATA_TYPE_FLOAT);
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_earfcn", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_distance_from_cell", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_api", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "radio_kpipart", "radio_lte_band_width", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_frequency", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_5g_compatible", DATA_TYPE_BOOLEAN);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_band_with", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_distance", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_channel", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_wifi_ap_kpipart", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "shooter_kpi", "shooter_wifi_ap_kpipart_end", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "scoring_wifi_ap_kpipart", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "scoring_kpi", "scoring_wifi_ap_kpipart_end", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Linear scan that returns the first config whose data class equals the given class exactly. A
     * subclass or superclass of a configured class gets null.
     */
    private DatabaseTableConfig findTableConfig(Class cls) {
        for (DatabaseTableConfig databaseTableConfig : tableConfigs) {
            if (databaseTableConfig.getDataClass().equals(cls)) {
                return databaseTableConfig;
            }
        }
        return null;
    }

    private void addColumnIfMissing(SQLiteDatabase sqLiteDatabase, String tableName, String columnName, String columnType) {
        if (!hasColumn(sqLiteDatabase, tableName, columnName)) {
            Log2.debug(LOG_TAG, "Column " + columnName + "in table " + tableName + "is added");
            sqLiteDatabase.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD COLUMN %s %s", new Object[]{tableName, columnName, columnType}));
        }
    }

    /**
     * Runs for oldVersion below 321. It adds kpibase_gateway to every EQKpiBase-derived table,
     * then access-point and band columns.
     */
    private void migrateTo9_3_0_2(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 321) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_3_0_2");
            for (DatabaseTableConfig next : tableConfigs) {
                if (EQKpiBase.class.isAssignableFrom(next.getDataClass())) {
                    addColumnIfMissing(sqLiteDatabase, next.getTableName(), "kpibase_gateway", DATA_TYPE_INTEGER);
                }
            }
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_worst_interferer_margin", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_aps_24ghz", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_aps_5ghz", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_sinr_interfering_aps", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_rssi_interfering_aps", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_repeaters", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_24ghz_repeaters", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_5ghz_repeaters", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_access_points_kpipart", "wifi_best_repeater_margin", DATA_TYPE_INTEGER);
            addColumnIfMissing(sqLiteDatabase, "wifi_kpipart", "wifi_band", DATA_TYPE_INTEGER);
        }
    }

    private void migrateFrom19To20(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        // Adds the same column as migrateFrom18To19. Both test for exact versions that do not
        // overlap, so at most one of them runs in a given upgrade.
        if (oldVersion == 19) {
            Log2.debug(LOG_TAG, "migrateDatabase19to20");
            addColumn(sqLiteDatabase, "http_kpipart", "http_type", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Runs for oldVersion 20 or below. Every existing row in the listed KPI tables gets the
     * device's default timezone ID at upgrade time, such as "Europe/Paris", whatever zone it was
     * recorded in.
     */
    private void addTimezoneColumns(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion <= 20) {
            Log2.debug(LOG_TAG, "migrateDatabaseOldto21");
            // Read once, so all tables get the same ID within one upgrade.
            String id = TimeZone.getDefault().getID();
            addColumnWithDefault(sqLiteDatabase, "application_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "boot_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "comlink_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "connection_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "coverage_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "data_app_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "data_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "eqapplicationvolumekpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "eqkpibase", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "eqkpibasefull", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "ftp_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "http_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "isho_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "mail_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "mms_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "netstat_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "ping_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "sms_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "tbm_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "ticket_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "video_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "voice_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
            addColumnWithDefault(sqLiteDatabase, "web_kpi", "kpibase_timezone_id", DATA_TYPE_VARCHAR, id);
        }
    }

    /**
     * Runs for oldVersion below 322 and adds the ping_ip_address_kpipart column to ping_kpi if
     * missing.
     */
    private void migrateTo9_3_0_8(SQLiteDatabase sqLiteDatabase, int oldVersion) {
        if (oldVersion < 322) {
            Log2.debug(LOG_TAG, "migrate database from " + oldVersion + " to 9_3_0_8");
            addColumnIfMissing(sqLiteDatabase, "ping_kpi", "ping_ip_address_kpipart", DATA_TYPE_INTEGER);
        }
    }

    /**
     * Reads the named field of the KPI reflectively and returns its value if it is a {@link EQKpiInterface}.
     */
    private EQKpiInterface getForeignKpi(EQKpiInterface kpi, String fieldName) {
        // Returns null in every failure case, and both callers then log and skip that field.
        try {
            Field field = findDeclaredField(kpi.getClass(), fieldName);
            if (field == null) {
                return null;
            }
            // Lets field.get read private fields, which the KPI parts are usually declared as.
            field.setAccessible(true);
            Object obj = field.get(kpi);
            // A null field value fails instanceof too, so an unset foreign part logs a warning
            // here and is treated as absent.
            if (obj instanceof EQKpiInterface) {
                return (EQKpiInterface) obj;
            }
            Log2.warning(LOG_TAG, "Object " + obj + " is not an instance of KPI Interface");
            return null;
        } catch (IllegalAccessException e) {
            Log2.error(LOG_TAG, "Can't access to field (" + e + ")");
            return null;
        } catch (Exception e) {
            Log2.error(LOG_TAG, "Fatal error (" + e + ")");
            return null;
        }
    }

    /**
     * Empties the rows of every configured table but keeps the tables.
     */
    public void clearAllTables() {
        // One try wraps the whole loop, so the first failure stops clearing. If the third table
        // fails, the tables after it keep their rows.
        try {
            for (DatabaseTableConfig<?> databaseTableConfig : tableConfigs) {
                TableUtils.clearTable(getConnectionSource(), databaseTableConfig.getDataClass());
            }
        } catch (Exception e) {
            Log2.error(LOG_TAG, "Unable to create databases (" + e + ")");
        }
    }

    /**
     * Cache first, then OrmLite's DaoManager. The DAO is built from the class alone, not from the
     * loaded table config. The declared SQLException comes from createDao, and a failed creation
     * is not cached, so a later call tries again.
     */
    public Dao getDao(Class cls) throws SQLException {
        if (daoCache.containsKey(cls)) {
            return (Dao) daoCache.get(cls);
        }
        Dao dao = DaoManager.createDao(getConnectionSource(), cls);
        daoCache.put(cls, dao);
        return dao;
    }

    /**
     * Each table has its own try, so one failure is logged as a warning and the rest are still
     * created. onUpgrade calls this first, so tables added to the config since the old version
     * exist before the ALTER TABLE steps.
     */
    public void createTablesIfNotExist() {
        for (DatabaseTableConfig<?> databaseTableConfig : tableConfigs) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), databaseTableConfig);
            } catch (Exception e) {
                Log2.warning(LOG_TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Creates each configured table from its data class. Any failure aborts with a
     * RuntimeException, and the tables after it are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        for (DatabaseTableConfig<?> databaseTableConfig : tableConfigs) {
            try {
                TableUtils.createTable(connectionSource, databaseTableConfig.getDataClass());
            } catch (Exception e) {
                Log2.error(LOG_TAG, "Unable to create databases (" + e + ")");
                throw new RuntimeException("Failed on DB creation", e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log2.verbose(LOG_TAG, "Upgrade tables");
        // Versions below 17 are not migrated. Every table is dropped and rebuilt, so all stored
        // data is lost.
        if (oldVersion < 17) {
            for (DatabaseTableConfig<?> databaseTableConfig : tableConfigs) {
                try {
                    // The true flag tells OrmLite to ignore drop errors, such as a table that does
                    // not exist. The catch only logs what still escapes.
                    TableUtils.dropTable(connectionSource, databaseTableConfig.getDataClass(), true);
                } catch (Exception e) {
                    Log2.error(LOG_TAG, e.getMessage());
                }
                try {
                    // A failed create is fatal, unlike a failed drop, and stops the upgrade with a
                    // RuntimeException.
                    TableUtils.createTable(connectionSource, databaseTableConfig.getDataClass());
                } catch (Exception e) {
                    Log2.error(LOG_TAG, e.getMessage());
                    throw new RuntimeException("Failed on DB upgrade", e);
                }
            }
            // Skips the migration chain, since the rebuilt tables come from the current config.
            return;
        }
        try {
            createTablesIfNotExist();
            // Each step checks oldVersion itself, so the whole chain runs in this fixed order on
            // every upgrade, and steps whose threshold the old version already meets do nothing.
            // The first three steps test with == and run only for 17, for 17 or 18, and for 19.
            // The later ones test with < or <=.
            migrateFrom17To18(sqLiteDatabase, oldVersion);
            migrateFrom18To19(sqLiteDatabase, oldVersion);
            migrateFrom19To20(sqLiteDatabase, oldVersion);
            addTimezoneColumns(sqLiteDatabase, oldVersion);
            migrateOldTo23(oldVersion);
            migrateTo9_0_0_0(sqLiteDatabase, oldVersion);
            migrateTo9_0_0_12(sqLiteDatabase, oldVersion);
            migrateTo9_0_0_17(sqLiteDatabase, oldVersion);
            migrateTo9_0_1_0(sqLiteDatabase, oldVersion);
            // Trace for oldVersion 250: the three exact-match steps, the timezone and old-to-23
            // steps, and the 240, 241 and 242 steps skip. migrateTo9_0_1_0 also skips, because 250
            // is not below 250. Every step from here on runs.
            migrateTo9_1_0_0(sqLiteDatabase, oldVersion);
            migrateTo9_1_0_4(sqLiteDatabase, oldVersion);
            migrateTo9_1_1_0(sqLiteDatabase, oldVersion);
            migrateTo9_1_2_0(sqLiteDatabase, oldVersion);
            migrateTo9_1_2_3(sqLiteDatabase, oldVersion);
            migrateTo9_1_6_0(sqLiteDatabase, oldVersion);
            migrateRadioSourceBelow300(sqLiteDatabase, oldVersion);
            migrateTo9_3_0_0(sqLiteDatabase, oldVersion);
            migrateTo9_3_0_2(sqLiteDatabase, oldVersion);
            migrateTo9_3_0_8(sqLiteDatabase, oldVersion);
            // Runs last and without a version check, catching columns not covered by a versioned
            // step.
            addLatestColumns(sqLiteDatabase, oldVersion);
        } catch (Exception e) {
            Log2.error(LOG_TAG, "" + e);
            throw new RuntimeException("Failed on DB upgrade", e);
        }
    }

    /**
     * Allows to delete {@link EQKpiInterface} and all its underlying objects which are registered
     * as foreign keys.
     */
    public int deleteKpi(EQKpiInterface kpi) {
        // Public entry point that delegates to deleteKpiAndForeignKpis and returns its summed row
        // count.
        return deleteKpiAndForeignKpis(kpi);
    }

    /**
     * Mirrors deleteKpiAndForeignKpis with update in place of delete. Each non-null foreign object
     * is updated first, then the KPI. The result sums the rows each update reports, and a failure
     * only drops that object's share. As with delete, an unconfigured class returns 0.
     */
    public int updateKpi(EQKpiInterface kpi) {
        Log2.debug(LOG_TAG, "Delete KPI : " + kpi);
        DatabaseTableConfig tableConfig = findTableConfig(kpi.getClass());
        if (tableConfig == null) {
            return 0;
        }
        int i = 0;
        for (DatabaseFieldConfig databaseFieldConfig : (List<DatabaseFieldConfig>) tableConfig.getFieldConfigs()) {
            if (databaseFieldConfig.isForeign()) {
                String fieldName = databaseFieldConfig.getFieldName();
                EQKpiInterface foreignKpi = getForeignKpi(kpi, fieldName);
                if (foreignKpi != null) {
                    try {
                        Dao foreignDao = getDao(foreignKpi.getClass());
                        if (foreignDao != null) {
                            i += foreignDao.update(foreignKpi);
                        }
                    } catch (Exception e) {
                        Log2.error(LOG_TAG, "Failed to update object " + foreignKpi + "(" + e + ")");
                    }
                } else {
                    Log2.error(LOG_TAG, "Failed to update foreign " + fieldName);
                }
            }
        }
        try {
            Dao dao = getDao(kpi.getClass());
            // A null DAO returns only the foreign count. Otherwise the KPI's updated-row count is
            // added to it.
            return dao != null ? i + dao.update(kpi) : i;
        } catch (Exception e) {
            // A failed KPI update keeps the foreign updates already applied and returns their
            // count.
            Log2.warning(LOG_TAG, "Can't update " + kpi);
            return i;
        }
    }
}
