package app.kpi3;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads three call-related integer settings and turns each into an enum constant by using the
 * stored number as its ordinal. A missing setting, or a number outside the enum's range, returns
 * that enum's NOT_AVAILABLE constant instead of throwing.
 */
public class CallSettingsReader {
    private final ContentResolver contentResolver;

    public CallSettingsReader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public CallSettings.ProviderStatus getVoiceCallType() {
        try {
            // The stored value is an ordinal, so 2 returns the third constant, and reordering the
            // enum changes the result. A negative or too large value raises
            // ArrayIndexOutOfBoundsException, which is caught below.
            return CallSettings.ProviderStatus.values()[Settings.System.getInt(this.contentResolver, "voicecall_type")];
        } catch (ArrayIndexOutOfBoundsException | Settings.SettingNotFoundException e) {
            return CallSettings.ProviderStatus.NOT_AVAILABLE;
        }
    }

    public CallSettings.ProviderPolicy getWifiCallMode() {
        try {
            // The voice call type comes from Settings.System, while this value and the preference
            // below come from Settings.Global.
            return CallSettings.ProviderPolicy.values()[Settings.Global.getInt(this.contentResolver, "wifi_call_enable")];
        } catch (ArrayIndexOutOfBoundsException | Settings.SettingNotFoundException e) {
            return CallSettings.ProviderPolicy.NOT_AVAILABLE;
        }
    }

    public ProviderSource getWifiCallPreference() {
        try {
            return ProviderSource.values()[Settings.Global.getInt(this.contentResolver, "wifi_call_preferred")];
        } catch (ArrayIndexOutOfBoundsException | Settings.SettingNotFoundException e) {
            return ProviderSource.NOT_AVAILABLE;
        }
    }
}
