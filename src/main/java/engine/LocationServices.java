package engine;

import scheduling.RequestScheduler;

public class LocationServices {

    private RequestScheduler mRequestScheduler;

    public LocationServices() {
    }

    public RequestScheduler getRequestScheduler() {
        return mRequestScheduler;
    }

}
