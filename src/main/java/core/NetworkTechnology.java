package core;

public class NetworkTechnology {


    public NetworkTechnology() {
    }

}
