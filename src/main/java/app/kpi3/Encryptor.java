package app.kpi3;

public class Encryptor {


    public Encryptor() {
    }

}
