package common;

public class CubeTable {


    public CubeTable() {
    }

}
