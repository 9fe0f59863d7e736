package qc;

public class DatConfiguration {


    public DatConfiguration() {
    }

}
