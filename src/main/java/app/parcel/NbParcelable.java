package app.parcel;

import app.kpi3.Cell;

public interface NbParcelable extends Cell, MobileVolumeParcelable {
}
