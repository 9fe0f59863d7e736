package common;

public class DqaProvider {

    private Dqa mDqa;
    private Unk__DqaProvider__Location mLocation;

    public DqaProvider() {
    }

    public Dqa getDqa() {
        return mDqa;
    }

    public Unk__DqaProvider__Location getLocation() {
        return mLocation;
    }

    public static class Unk__DqaProvider__Location implements java.io.Serializable {
    }

}
