/*
 * Empty marker interface whose only contract is Parcelable's.
 */
package app.kpi.parts;

import android.os.Parcelable;

public interface KpiPartMarker extends Parcelable {
}
