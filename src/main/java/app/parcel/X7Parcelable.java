package app.parcel;

import app.kpi3.Config;

public interface X7Parcelable extends Config, ApplicationsStatisticsParcelable {
}
