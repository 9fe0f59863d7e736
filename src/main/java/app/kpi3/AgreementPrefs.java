/*
 * Stores agreement and licence values as string, int and boolean entries in the preferences object
 * inherited from LicensePreferences. Every write goes through an editor and apply(), so values are
 * visible in memory at once and written to disk asynchronously. saveClusterId alone depends on the
 * optional loader given at construction. saveLicense2 copies a whole LicenseInfo at once, under
 * the same keys that the single-value setters use.
 */
package app.kpi3;

import util.log.Log2;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URL;

public class AgreementPrefs extends LicensePreferences {
    private final LicenceConfigLoader agreementGate;

    public AgreementPrefs(Context context) {
        // Leaves the loader null, so saveClusterId on an object built this way always returns
        // false and writes nothing.
        this(context, null);
    }

    public AgreementPrefs(Context context, LicenceConfigLoader dqaLicenseGate) {
        super(context);
        this.agreementGate = dqaLicenseGate;
    }

    public boolean saveClusterId(String clusterId) {
        LicenceConfigLoader dqaLicenseGate = this.agreementGate;
        // Without a loader nothing is stored and false is reported. The loader is only tested for
        // null and is not otherwise used.
        if (dqaLicenseGate == null) {
            return false;
        }
        SharedPreferences.Editor editorEdit = this.preferences.edit();
        editorEdit.putString("cluster_id", clusterId);
        editorEdit.apply();
        return true;
    }

    public void saveDqaVersion(String version) {
        SharedPreferences.Editor editorEdit = this.preferences.edit();
        editorEdit.putString("dqa_version", version);
        editorEdit.apply();
    }

    public void saveServerUrl(URL serverUrl) {
        SharedPreferences.Editor editorEdit = this.preferences.edit();
        // The URL is stored as its toString() text, so a null serverUrl throws
        // NullPointerException before anything is written.
        editorEdit.putString("server", serverUrl.toString());
        editorEdit.apply();
    }

    public void saveLicense2(LicenseInfo license) {
        Log2.verbose("ACME-EQ-AGREEMENT", "saveLicense(" + license + ")");
        SharedPreferences.Editor editorEdit = this.preferences.edit();
        editorEdit.putString("v3d_id", license.getDqaId());
        editorEdit.putString("cluster_id", license.getClusterId());
        // String.valueOf stores the text "null" for a missing URL instead of throwing. The same
        // text is also written under "base_url" a few lines below.
        editorEdit.putString("server", String.valueOf(license.getServerUrl()));
        editorEdit.putInt("eula_version", license.getRetryCount());
        editorEdit.putBoolean("isAnonymous", license.isAnonymous());
        editorEdit.putString("folder", license.getFolder());
        editorEdit.putString("base_url", String.valueOf(license.getServerUrl()));
        editorEdit.putString("dqa_version", license.getDqaVersion());
        editorEdit.apply();
    }
}
