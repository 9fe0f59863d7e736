package app.parcel;

import app.kpi3.Alert;

public interface XcParcelable extends Alert, AppStatisticsParcelable {
}
