/*
 * Holds a platform name and a map of identifier strings. fromJson builds it from a value's
 * platform_name and identifiers entries, and a() writes it back under the same two keys. The
 * entries are copied into a fresh HashMap, or the map is left null when the identifiers entry
 * yields no d_2.
 */
package app.channel.attributes;

import app.fieldmap.d_2;
import app.fieldmap.g_2;
import app.fieldmap.i_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IdentifiersPayload implements g_2 {
    private final String platformName;
    private final Map identifiers;

    private IdentifiersPayload(String platformName, Map identifiers) {
        this.platformName = platformName;
        this.identifiers = identifiers;
    }

    static IdentifiersPayload fromJson(i_2 jsonValue) {
        String platformName = jsonValue.A().i("platform_name").G();
        d_2 identifiersJsonMap = jsonValue.A().i("identifiers").l();
        Map identifiers = null;
        // With no identifiers map the field stays null, and a() then passes that null on under
        // identifiers.
        if (identifiersJsonMap != null) {
            identifiers = new HashMap();
            for (Map.Entry value : (Set<Map.Entry>) identifiersJsonMap.c()) {
                identifiers.put((String) value.getKey(), ((i_2) value.getValue()).G());
            }
        }
        return new IdentifiersPayload(platformName, identifiers);
    }

    @Override
    public i_2 a() {
        return d_2.h().f("platform_name", this.platformName).i("identifiers", this.identifiers).a().a();
    }

    Map getIdentifiers() {
        return this.identifiers;
    }

    String getPlatformName() {
        return this.platformName;
    }
}
