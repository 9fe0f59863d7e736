package device.identity;

public interface Callback2 {

    void onLocationChanged(LocationInformation prev, LocationInformation next);

    void onRequestFinished2(LocationRequest2 request, LocationInformation lastLocation, ActivityInformation activity);

    void onActivityChanged(ActivityInformation activityInfo);

}
