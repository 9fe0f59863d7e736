package core;

public class CubeWriter {


    public CubeWriter() {
    }

}
