/*
 * Builds the current LicenseInfo from the licence preferences and, once at construction, carries a
 * licence forward from an older XML preference file. The constructor reads the legacy file, builds
 * the current licence, and saves the legacy one through AgreementPrefs when only the legacy copy
 * has a DQA id. Missing values fall back to defaults taken from SdkConfig, namely its base URL and
 * folder.
 */
package app.kpi3;

import util.log.Log2;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

public class LicenceConfigLoader extends LicensePreferences {
    private final SdkConfig settings;
    private final AgreementPrefs store;

    public LicenceConfigLoader(Context context, SdkConfig config) {
        super(context);

        // settings and store must be assigned before readLicence and buildLicence run. Both read
        // SdkConfig defaults, and getServerUrl may write a repaired URL through store.
        settings = config;
        store = new AgreementPrefs(context);

        final LicenseInfo oldLicence = readLicence(context);
        final LicenseInfo newLicence = buildLicence();

        // The legacy licence is saved only when it has a DQA id that the current one lacks, so an
        // existing current id is not replaced here.
        if (oldLicence != null && oldLicence.getDqaId() != null && newLicence.getDqaId() == null) {
            store.saveLicense2(oldLicence);
        }
    }

    private LicenseInfo readLicence(Context context) {
        final XmlSharedPreferences prefs = new XmlSharedPreferences(context, "licence", "lic");
        // With no legacy file, null is returned and the constructor skips the carry-over.
        if (!prefs.fileExists()) {
            return null;
        }

        String serverUrl = prefs.getString("server", null);
        URL converted = settings.getBaseUrl();

        // A stored server string that cannot be parsed leaves the SdkConfig base URL in place
        // instead of failing.
        if (serverUrl != null) {
            try {
                converted = new URL(serverUrl);
            } catch (MalformedURLException ignored) {
            }
        }

        // The legacy file supplies no cluster id, so that argument is null. The eula version
        // defaults to -1 and anonymity to true.
        return new LicenseInfo(
                prefs.getString("v3d_id", null),
                null,
                converted,
                prefs.getString("folder", settings.getFolder()),
                prefs.getInt("eula_version", -1),
                prefs.getBoolean("isAnonymous", true),
                prefs.getString("dqa_version", null)
        );
    }

    private String getV3dId() {
        return preferences.getString("v3d_id", null);
    }

    private String getDqaVersion() {
        return preferences.getString("dqa_version", null);
    }

    private int getEulaVersion() {
        return preferences.getInt("eula_version", -1);
    }

    private String getFolder() {
        return preferences.getString("folder", settings.getFolder());
    }

    private URL getServerUrl() {
        URL fallback = settings.getBaseUrl();
        // A missing entry defaults to the base URL string, so the parse below normally succeeds
        // without any write.
        String saved = preferences.getString("server", fallback.toString());
        URL converted = null;
        if (saved != null) {
            try {
                converted = new URL(saved);
            } catch (MalformedURLException ex) {
                converted = fallback;
                store.saveServerUrl(fallback);
                Log2.warning("V3D-AGENT-INFO", saved + " is not a valid URL. Replacing with " + converted + "(" + ex + ")");
            }
        }
        return converted;
    }

    private boolean isAnonymous() {
        return preferences.getBoolean("isAnonymous", true);
    }

    /**
     * Each field is read from preferences at call time, so repeated calls reflect values saved in
     * between.
     */
    public LicenseInfo buildLicence() {
        return new LicenseInfo(
                getV3dId(),
                getClusterId(),
                getServerUrl(),
                getFolder(),
                getEulaVersion(),
                isAnonymous(),
                getDqaVersion()
        );
    }

    String getClusterId() {
        return preferences.getString("cluster_id", null);
    }
}
