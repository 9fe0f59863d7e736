package app.parcel;

import app.kpi3.Session;

public interface ZParcelable extends Session, VoiceAlertingParcelable {
}
