package qc;

public class DatProvider {


    public DatProvider() {
    }

}
