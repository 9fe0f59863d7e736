package app.kpi3;

import android.text.TextUtils;

/**
 * Validates the phone number (MSISDN) that a chain reads: any non-empty number is kept.
 */
public class ServiceStats implements PairMatcher {

    @Override
    public boolean matches(Object msisdn, Object state) {
        return !TextUtils.isEmpty((String) msisdn);
    }
}
