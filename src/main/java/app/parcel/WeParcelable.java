package app.parcel;

import app.kpi3.Event2;

public interface WeParcelable extends Event2 {
}
