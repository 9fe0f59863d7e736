/*
 * Loads SDK settings once, at construction, from the raw JSON resource equalone_config, and keeps
 * them in mostly final fields read through getters. The constructor opens the resource, parses it
 * and checks required keys, then reads each key with a default. Lists are filtered for empty
 * entries, and the multi-app mode is adjusted for the running Android version. Parse errors and
 * missing keys surface as IllegalStateException, and a bad base URL as IllegalArgumentException.
 */
package app.kpi3;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.log.Log2;
import multiapp.MultiAppMode;

public class SdkConfig {

    /**
     * Used only in error messages; openConfigStream repeats the same resource name as a literal,
     * so renaming it needs both places changed.
     */
    private static final String CONFIG_FILE = "equalone_config";
    private static final String TAG = "DefaultConfig";
    private static final String DEFAULT_BROADCAST_RECEIVER_CLASS_NAME =
            "com.v3d.equalone.app.receiver.SDKBroadcastReceiver";
    private static final int DEFAULT_CIPHER_COMPATIBILITY_VERSION =
            3;

	private final URL baseUrl;
	private final String folder;
	private final boolean anonymous;
    private final boolean dataCollect;
    private final boolean batteryProtection;
    private final boolean persistDataInIdleMode;
    private final boolean reportCrash;
    private final boolean httpEncryption;
    private final boolean kpiCompression;
    private final boolean bestUserTechno;
    private final String certificatePinning;
    private final MultiAppMode multiAppMode;
    private final List nonAnonymizedFields;
    private final String broadcastReceiverClassName;
    private final int configurationVersion;
    private final boolean alertingCube;
    private final boolean userInterfaceCube;
    private final boolean foregroundNotification;
    private final List gateways;
    private final List plugins;
    private final int cipherCompatibilityVersion;
    /**
     * Not final because only the branch that finds the resource sets it to true; otherwise it
     * keeps the default false.
     */
    private boolean hasDefaultConfig;
    private final boolean hiddenDisableIp;
    private final boolean hiddenDisableCertificateValidation;

    public SdkConfig(Context context) {
        InputStream inputStream = openConfigStream(context);

        JSONObject json;

        if (inputStream != null) {
            json = readJson(inputStream);
            // Presence is checked right after parsing, so a file lacking any of these four keys
            // fails before any field is read.
            requireFields(json, "anonymous", "folder", "dataCollect", "baseUrl");
            hasDefaultConfig = true;
        } else {
            Log2.warning(TAG, "Missing default config file");
            // With an empty object, baseUrl reads as null and the URL constructor rejects it. A
            // missing resource therefore ends in the IllegalArgumentException below rather than in
            // an all-defaults config.
            json = new JSONObject();
        }
        try {
            baseUrl = new URL(json.optString("baseUrl", null));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(
                    "Malformed URL provided in file " + CONFIG_FILE);
        }
        folder = json.optString("folder", null);
        anonymous = json.optBoolean("anonymous", false);
        dataCollect = json.optBoolean("dataCollect", false);
        batteryProtection = json.optBoolean("batteryProtection", true);
        persistDataInIdleMode = json.optBoolean("persistDataInIdleMode", false);
        reportCrash = json.optBoolean("reportCrash", true);
        httpEncryption = json.optBoolean("httpEncryption", false);
        kpiCompression = json.optBoolean("kpiCompression", false);
        bestUserTechno = json.optBoolean("bestUserTechno", false);
        // With no fallback given, org.json returns an empty string for a missing key, which
        // getCertificatePin then rejects.
        certificatePinning = json.optString("certificatePinning");
        // A missing key falls back to DISABLED; the ordinal is then range-checked and adjusted for
        // the SDK version.
        multiAppMode = toMultiAppMode(
                json.optInt("multiapp", MultiAppMode.DISABLED.ordinal()),
                Build.VERSION.SDK_INT);
        nonAnonymizedFields = new ArrayList<String>();
        JSONArray fields = json.optJSONArray("nonAnonymizedFields");
        if (fields != null) {
            for (int i = 0; i < fields.length(); ++i) {
                String value = fields.optString(i);
                // Only non-empty entries are kept here. Whitespace-only strings still pass, unlike
                // gateways and plugins, which use isBlank.
                if (value != null && !value.isEmpty()) {
                    nonAnonymizedFields.add(value);
                }
            }
        }
        broadcastReceiverClassName = json.optString("broadcastReceiverClassName", DEFAULT_BROADCAST_RECEIVER_CLASS_NAME);
        configurationVersion = json.optInt("configurationVersion", -1);
        alertingCube = json.optBoolean("alertingCube", true);
        userInterfaceCube = json.optBoolean("userInterfaceCube", true);
        foregroundNotification = json.optBoolean("foregroundNotification", false);
        // The JSON key is spelled hiddenDisableIP, differing in case from the field.
        hiddenDisableIp = json.optBoolean("hiddenDisableIP", false);
        hiddenDisableCertificateValidation = json.optBoolean("hiddenDisableCertificateValidation", false);

        // An absent key leaves gateways null, whereas plugins and nonAnonymizedFields become empty
        // lists, so callers of getGateways must handle null.
        JSONArray gateways = json.optJSONArray("gateways");
        if (gateways != null) {
            List gateways2 = new ArrayList();
            for (int i1 = 0; i1 < gateways.length(); i1++) {
                String value = gateways.optString(i1);
                if (value != null && !value.isBlank()) {
                    gateways2.add(value);
                }
            }
            this.gateways = gateways2;
        } else {
            this.gateways = null;
        }

        plugins = new ArrayList();
        JSONArray val = json.optJSONArray("plugins");
        if (val != null) {

            for (int i1 = 0; i1 < val.length(); i1++) {
                String value = val.optString(i1);
                if (value != null && !value.isBlank()) {
                    plugins.add(value);
                }
            }
        }
        cipherCompatibilityVersion = json.optInt("cipherCompatibilityVersion", DEFAULT_CIPHER_COMPATIBILITY_VERSION);
    }

    /**
     * getIdentifier returns 0 when no raw resource of that name exists, which gives null here; the
     * returned stream is closed by readJson.
     */
    InputStream openConfigStream(Context context) {
        int id = context.getResources().getIdentifier(
                "equalone_config", "raw",
                context.getPackageName());
        if (id <= 0) {
            return null;
        }
        return context.getResources().openRawResource(id);
    }

    /**
     * Returns the live list, so changes made by callers are visible to every later reader.
     */
    public List getNonAnonymizedFields() {
        return nonAnonymizedFields;
    }

    /**
     * Ordinals below DISABLED's or past the last constant map to DISABLED. IMEI at SDK level 29 or
     * higher becomes SSAID, so IMEI with 28 stays IMEI and with 29 gives SSAID.
     */
    protected MultiAppMode toMultiAppMode(int ordinal, final int sdkVersion) {
        MultiAppMode[] values = MultiAppMode.values();
        if (ordinal < MultiAppMode.DISABLED.ordinal() || ordinal >= values.length) {
            return MultiAppMode.DISABLED;
        }
        if (ordinal == MultiAppMode.IMEI.ordinal() && sdkVersion >= 29) {
            return MultiAppMode.SSAID;
        }
        return values[ordinal];
    }

    /**
     * Lines are joined without separators, which JSON tolerates outside string values. An
     * unsupported encoding gives an empty object, which then fails requireFields in the
     * constructor. Malformed JSON or a read failure becomes IllegalStateException, and the stream
     * is closed in every case.
     */
    JSONObject readJson(InputStream inputStream) {
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return new JSONObject(builder.toString());
        } catch (UnsupportedEncodingException ex) {
            Log2.error(TAG, "Cannot read " + CONFIG_FILE + "(" + ex + ")");
            return new JSONObject();
        } catch (JSONException | IOException ex) {
            throw new IllegalStateException("Mal-formatted JSON "
                    + ex.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Checks key presence only, so a key holding JSON null still passes; the first missing key
     * aborts with IllegalStateException.
     */
    void requireFields(JSONObject json, String... fieldNames) {
        for (String key : fieldNames) {
            if (!json.has(key)) {
                throw new IllegalStateException("Missing value: " + key
                        + " in file :" + CONFIG_FILE);
            }

        }
    }


    public URL getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Accepts only "sha1/" followed by 27 Base64 characters and "=", the 28-character Base64 form
     * of a 20-byte SHA-1 digest. Anything else, including the empty default, throws
     * ConsumerException.
     */
    public String getCertificatePin() throws ConsumerException {
        if (this.certificatePinning == null || !this.certificatePinning.matches("^sha1\\/[A-Za-z0-9+\\/]{27}=$")) {
            throw new ConsumerException(17002, "The certificate pin is null or not valid: " + this.certificatePinning);
        }
        return this.certificatePinning;
    }

    public int getCipherCompatibilityVersion() {
        return cipherCompatibilityVersion;
    }

    public MultiAppMode getMultiAppMode() {
        return this.multiAppMode;
    }

    public int getConfigurationVersion() {
        return this.configurationVersion;
    }

    /**
     * The primitive field is boxed on return.
     */
    public Boolean getDataCollect() {
        return this.dataCollect;
    }

    public String getFolder() {
        return this.folder;
    }

    public List getGateways() {
        return this.gateways;
    }

    /**
     * Returns the live list, which is empty rather than null when the key was absent.
     */
    public List getPlugins() {
        return this.plugins;
    }

    public String getBroadcastReceiverClassName() {
        return broadcastReceiverClassName;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isBatteryProtection() {
        return batteryProtection;
    }

    public boolean isBestUserTechno() {
        return bestUserTechno;
    }

    public boolean isHiddenDisableCertificateValidation() {
        return hiddenDisableCertificateValidation;
    }

    public boolean isHiddenDisableIp() {
        return hiddenDisableIp;
    }

    public boolean isForegroundNotification() {
        return foregroundNotification;
    }

    public boolean isHttpEncryption() {
        return httpEncryption;
    }

    public boolean isKpiCompression() {
        return kpiCompression;
    }

    public boolean isPersistDataInIdleMode() {
        return persistDataInIdleMode;
    }

    public boolean isUserInterfaceCube() {
        return userInterfaceCube;
    }
}
