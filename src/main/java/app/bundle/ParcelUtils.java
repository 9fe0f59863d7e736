package app.bundle;

public class ParcelUtils {


    public ParcelUtils() {
    }

}
