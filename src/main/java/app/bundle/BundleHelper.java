package app.bundle;

public class BundleHelper {


    public BundleHelper() {
    }

}
