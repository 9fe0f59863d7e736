package engine;

import scheduling.RequestScheduler;

public class Components {

    private RequestScheduler mScheduler;

    public Components() {
    }

    public RequestScheduler getScheduler() {
        return mScheduler;
    }

}
