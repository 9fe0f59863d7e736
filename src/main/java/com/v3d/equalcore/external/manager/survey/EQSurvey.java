package com.v3d.equalcore.external.manager.survey;

public interface EQSurvey {

    int describeContents();

    void writeToParcel(Parcel dest, int flags);

}
