/*
 * Turns one split configuration record into a parameter map keyed by column name, with two
 * trailing fields and the host's query parameters added.
 */
package app.kpi3;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ServerConfigParser extends UrlQueryParser implements KpiColumns2 {
    private final ShooterKpiPopulator configFactory = new ShooterKpiPopulator();

    public ParameterMap parseConfig(String[] configData) {
        // The last field is never mapped to a column; e.g. 10 fields and 12 columns map the first
        // 9, each trimmed.
        int columnCount = Math.min(configData.length - 1, COLUMNS.length);
        Map<String, String> config = new LinkedHashMap<>();
        for (int i = 0; i < columnCount; i++) {
            config.put(COLUMNS[i], configData[i].trim());
        }
        // Fewer than three fields makes the DA_FIELDS index negative, so the array access throws.
        config.put("MSCORE_VERSION", configData[configData.length - 2]);
        config.put("DA_FIELDS", configData[configData.length - 3]);
        // Query parameters of the host are added as upper-case keys
        for (Map.Entry<String, String> entry : ((Map<String, String>) parseQuery(config.get("HOST"))).entrySet()) {
            config.put(entry.getKey().toUpperCase(Locale.ROOT), entry.getValue());
        }
        return new ParameterMap(config, configFactory);
    }
}
