package core;

public class LocationActivityRequester {


    public LocationActivityRequester() {
    }

}
