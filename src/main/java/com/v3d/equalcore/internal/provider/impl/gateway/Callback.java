package com.v3d.equalcore.internal.provider.impl.gateway;

import app.keys.api.GatewayDataFetcher;
import locationrequest.ActivityLocationCall;

public interface Callback {

    void onComplete(GatewayDataFetcher pFetcher, Object pResult);

    void onActivity(ActivityInformation pInformation);

    void onLocationAndActivity(ActivityLocationCall pCall, LocationInformation pLocationInformation, ActivityInformation pInformationActivity);

}
