package data;

import app.kpi3.DateFilter;

/**
 * A KPI as the cubes read it (VoiceDatabase, the cube dimensions); KpiRecordHandler extends it.
 */
public interface DataRecord extends DateFilter {
}
