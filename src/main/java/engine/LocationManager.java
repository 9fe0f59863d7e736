package engine;

import scheduling.RequestScheduler;

public class LocationManager {

    private RequestScheduler mRequestScheduler;

    public LocationManager() {
    }

    public RequestScheduler getRequestScheduler() {
        return mRequestScheduler;
    }

}
