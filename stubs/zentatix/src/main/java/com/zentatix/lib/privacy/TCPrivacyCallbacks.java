// Stand-in for the tag and consent library (com.zentatix.lib), which no registry serves (README, Stand-ins).
package com.zentatix.lib.privacy;

import java.util.Map;

/** Stand-in (stubs/zentatix): what the consent library tells the app. */
public interface TCPrivacyCallbacks {
    void significantChangesInPrivacy();

    void consentCategoryChanged();

    void consentOutdated();

    void consentUpdated(Map<String, String> categories);
}
