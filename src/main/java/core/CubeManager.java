package core;

public class CubeManager {


    public CubeManager() {
    }

}
