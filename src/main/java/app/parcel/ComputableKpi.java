package app.parcel;

public interface ComputableKpi {
}
