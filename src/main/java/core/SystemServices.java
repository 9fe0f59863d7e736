package core;

public class SystemServices {

    private Unk__SystemServices__Instance mInstance;

    public SystemServices() {
    }

    public Unk__SystemServices__Instance getInstance() {
        return mInstance;
    }

    public static class Unk__SystemServices__Instance implements java.io.Serializable {
    }

}
