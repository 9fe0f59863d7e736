package app.kpi3;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses an "IFS" result line of the mScore server: its values, comma-separated and in the order of
 * ReportColumns' names, read by ShooterKpiMapper.
 */
public class IfsParser implements ReportColumns {
    private final ShooterKpiMapper mapper = new ShooterKpiMapper();

    /**
     * Maps values to the column names by position; the last value, after the line's final comma, is not one.
     */
    public ParameterMap parseConfig(String[] configData) {
        int columnCount = Math.min(configData.length - 1, columnNames.length);
        Map<String, String> config = new LinkedHashMap<>();
        for (int i = 0; i < columnCount; i++) {
            config.put(columnNames[i], configData[i].trim());
        }
        return new ParameterMap(config, mapper);
    }
}
