package engine;

import scheduling.RequestScheduler;

public class LocationRequester {

    private RequestScheduler mScheduler;

    public LocationRequester() {
    }

    public RequestScheduler getScheduler() {
        return mScheduler;
    }

}
