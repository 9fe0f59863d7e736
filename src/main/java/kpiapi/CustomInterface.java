package kpiapi;

import java.io.Serializable;

/**
 * The custom fields of a KPI, as the KPI hands them out.
 */
public interface CustomInterface extends Serializable {
}
